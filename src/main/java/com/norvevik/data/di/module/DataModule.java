/*
 * Builds the networking stack behind the data layer from an Android Context and a base URL. First
 * comes an OkHttp client with a disk cache, in-memory cookies, timeouts and a header-adding
 * interceptor. Then comes a Retrofit instance on that client using Gson and the RxJava adapter,
 * and finally the RestApi proxy and the DataServiceImpl around it. The providers call these
 * methods in that order, each feeding its result into the next, so changing one step's return type
 * ripples down the chain.
 */
package com.norvevik.data.di.module;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvevik.data.api.RestApi;
import com.norvevik.data.service.DataService;
import com.norvevik.data.service.DataServiceImpl;
import com.norvevik.data.util.DeviceUtil;
import com.norvevik.data.util.NetworkUtil;
import com.norvevik.data.util.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataModule {

  /**
     * 配置Gson
     */
    public final Gson gson = new GsonBuilder().create();

    private Context context;

    public final String baseUrl;

    public DataModule(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * provide OkHttp's client
     * 配置OkHttp
     */
    public OkHttpClient createOkHttpClient() {
        // Responses are cached in a response_cache folder under the app cache directory, capped
        // below at 10 * 1024 * 1024 = 10,485,760 bytes.
        File cacheFile = new File(context.getCacheDir(), "response_cache");

        // adds the token and device headers; when offline the request is served from the cache only
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // The token is read from preferences on every request, so a new login or logout
                // takes effect without rebuilding the client.
                String token = PreferenceUtils.getString(context,"token");

                // With an empty token only the device number header is sent; otherwise the token
                // header is added before it.
                if(token.equals("")){
                    request = request.newBuilder()
                            .addHeader("no", DeviceUtil.getDeviceNo(context))
                            .build();
                }else{
                    request = request.newBuilder()
                            .addHeader("token", token)
                            .addHeader("no", DeviceUtil.getDeviceNo(context))
                            .build();
                }



                // When offline, FORCE_CACHE tells OkHttp to answer only from the cache. If nothing
                // usable is stored, OkHttp returns a 504 response rather than touching the
                // network.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                     request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                             .addHeader("token", PreferenceUtils.getString(context,"token"))
                             .addHeader("no", DeviceUtil.getDeviceNo(context))
                            .build();
                }


                Response response = chain.proceed(request);
                // Connectivity is checked again after the call, so the branch taken here can
                // differ from the one above if the network changed in the meantime.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    String responseCacheControl = response.cacheControl().toString();
                    response = response.newBuilder()
                            .header("Cache-Control", responseCacheControl)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds, so offline responses may be up to 28
                    // days stale.
                    int maxStale = 60 * 60 * 24 * 28;
                   response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };


        X509TrustManager xtm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };

        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };


        // The header interceptor is an application interceptor and runs once per call, while
        // Stetho's network interceptor sees only the requests that actually reach the network.
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    // Cookies live only in memory under one fixed key, so each saveFromResponse
                    // replaces the whole list whatever the URL. Every request to any host gets
                    // that same list, or an empty one before the first save.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put("Lawyer_Cookies", cookies);
                    }
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get("Lawyer_Cookies");
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).cache(new Cache(cacheFile, 10 * 1024 * 1024))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(cacheInterceptor);
        return okBuilder.build();
    }

    /**
     * provide retrofit  创建 Restfit
     */
    public Retrofit createRetrofit(OkHttpClient client) {

        // Gson here is the module's own instance. Retrofit rejects a base URL whose path does not
        // end in a slash, so a wrong baseUrl fails at this call.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**  创建 RestApi
     * provide RestApi
     */
    public RestApi createRestApi(Retrofit retrofit) {
        // Retrofit returns a proxy that maps each RestApi method to a request on this Retrofit's
        // client.
        return retrofit.create(RestApi.class);
    }



    /**
     * provide DataService
     */
    public DataService createRepository(RestApi api) {
        return new DataServiceImpl(api);
    }
}
