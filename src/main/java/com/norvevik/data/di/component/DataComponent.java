/*
 * Wires the data layer together from one DataModule: an OkHttp client feeds Retrofit, Retrofit
 * creates the RestApi proxy, and that proxy goes into the DataService handed out by repository().
 * Each step is wrapped in Dagger's DoubleCheck, so nothing is built until the first repository()
 * call. After that, each object is created once and reused for the life of the component.
 */
package com.norvevik.data.di.component;

import com.norvevik.data.api.RestApi;
import com.norvevik.data.di.module.ClientProvider;
import com.norvevik.data.di.module.DataModule;
import com.norvevik.data.di.module.RepositoryProvider;
import com.norvevik.data.di.module.RestApiProvider;
import com.norvevik.data.di.module.RetrofitProvider;
import com.norvevik.data.service.DataService;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DataComponent implements RepositoryComponent{

    private Provider<OkHttpClient> clientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<RestApi> restApiProvider;

    private Provider<DataService> repositoryProvider;

    private DataComponent(Builder builder) {
        // Java assertions are usually disabled at run time, so build() is the check that actually
        // keeps the module non-null.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are made in dependency order because each factory stores the provider reference it
     * receives. If they were built out of order, a factory would capture a field that is still
     * null.
     */
    private void initialize(final Builder builder) {
        this.clientProvider =
                DoubleCheck.provider(ClientProvider.create(builder.dataModule));

        this.retrofitProvider =
                DoubleCheck.provider(RetrofitProvider.create(builder.dataModule, clientProvider));

        this.restApiProvider =
                DoubleCheck.provider(RestApiProvider.create(builder.dataModule, retrofitProvider));

        this.repositoryProvider =
                DoubleCheck.provider(RepositoryProvider.create(builder.dataModule, restApiProvider));
    }

    @Override
    public DataService repository() {
        return repositoryProvider.get();
    }

    public static final class Builder {
        private DataModule dataModule;

        private Builder() {}

        public RepositoryComponent build() {
            if (dataModule == null) {
                throw new IllegalStateException("dataModule must be set");
            }
            return new DataComponent(this);
        }

        public Builder setDataModule(DataModule dataModule) {
            if (dataModule == null) {
                throw new NullPointerException("dataModule");
            }
            this.dataModule = dataModule;
            return this;
        }
    }

}
