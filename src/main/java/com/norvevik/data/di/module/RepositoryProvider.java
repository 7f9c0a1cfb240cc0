/*
 * Supplies the DataService by asking its RestApi provider for the API, passing that to
 * DataModule.createRepository, and refusing a null result.
 */
package com.norvevik.data.di.module;

import com.norvevik.data.api.RestApi;
import com.norvevik.data.service.DataService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryProvider implements Factory<DataService> {
    private final DataModule module;

    private final Provider<RestApi> restApiProvider;

    public RepositoryProvider(DataModule module, Provider<RestApi> restApiProvider) {
        assert module != null;
        this.module = module;
        assert restApiProvider != null;
        this.restApiProvider = restApiProvider;
    }

    @Override
    public DataService get() {
        // Calling restApiProvider.get() here is what builds the client, Retrofit and RestApi chain
        // the first time. Without DoubleCheck around these providers, each get() would create a
        // new repository.
        DataService provided = module.createRepository(restApiProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataService> create(DataModule module, Provider<RestApi> restApiProvider) {
        return new RepositoryProvider(module, restApiProvider);
    }
}
