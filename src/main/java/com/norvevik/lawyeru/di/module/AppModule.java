package com.norvevik.lawyeru.di.module;

import android.content.Context;

import com.norvevik.lawyeru.util.Model;

/**
 * 提供app一级数据管理
 *
 */
public class AppModule {

    /**
     * The Context is stored as given; null is only rejected later, in ContextFactory.
     */
    Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns a new Model each call; caching happens in the component's DoubleCheck.
     */
    public Model provideModel() {
        return new Model();
    }

}
