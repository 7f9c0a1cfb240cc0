/*
 * Supplies the RestApi by passing the Retrofit from its provider to DataModule.createRestApi.
 */
package com.norvevik.data.di.module;

import com.norvevik.data.api.RestApi;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class RestApiProvider implements Factory<RestApi> {
    private final DataModule module;

    private final Provider<Retrofit> retrofitProvider;

    public RestApiProvider(DataModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RestApi get() {
        // Each get() calls createRestApi again and so makes a new proxy, which is why
        // DataComponent wraps this factory in DoubleCheck so that only the first call runs. A null
        // result becomes a NullPointerException instead of reaching callers.
        RestApi provided = module.createRestApi(retrofitProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RestApi> create(DataModule module, Provider<Retrofit> retrofitProvider) {
        return new RestApiProvider(module, retrofitProvider);
    }
}
