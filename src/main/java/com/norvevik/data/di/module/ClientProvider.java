/*
 * Supplies the OkHttpClient by calling DataModule.createOkHttpClient on each get(), and throws a
 * NullPointerException if that returns null. DataComponent wraps this factory so only one client
 * is kept.
 */
package com.norvevik.data.di.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class ClientProvider implements Factory<OkHttpClient> {
    private final DataModule module;

    @Override
    public OkHttpClient get() {
        OkHttpClient provided = module.createOkHttpClient();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public ClientProvider(DataModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<OkHttpClient> create(DataModule module) {
        return new ClientProvider(module);
    }
}
