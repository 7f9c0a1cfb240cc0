/*
 * Supplies Retrofit by handing the OkHttpClient from its provider to DataModule.createRetrofit.
 */
package com.norvevik.data.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
    private final DataModule module;

    private final Provider<OkHttpClient> clientProvider;

    public RetrofitProvider(DataModule module, Provider<OkHttpClient> clientProvider) {
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // Asking clientProvider first means the OkHttpClient is built before Retrofit. A null
        // Retrofit is rejected with a NullPointerException, and DataComponent's DoubleCheck keeps
        // the first instance so later calls reuse it.
        Retrofit provided = module.createRetrofit(clientProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Retrofit> create(DataModule module, Provider<OkHttpClient> clientProvider) {
        return new RetrofitProvider(module, clientProvider);
    }
}
