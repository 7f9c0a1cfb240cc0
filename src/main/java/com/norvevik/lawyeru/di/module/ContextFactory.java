/*
 * Supplies the Context held by an AppModule through Dagger's Factory interface; get() delegates to
 * provideContext, which reads the module each call.
 */
package com.norvevik.lawyeru.di.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        Context context = module.getContext();
        // A module built with a null Context fails here on first use, not at construction.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
