package cn.dorrivio.vod.api;

import app.net.interceptor.LoggingInterceptor;
import app.net.interceptor.ParamInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's ApiService. The server's address is the setting {@link #BASE_URL} (a system property),
 * this machine's port 8080 when unset; the service is built again when the setting changes.
 */
public final class Api {
    public static final String BASE_URL = "vod.api.url";
    private static String builtFor;
    private static ApiService service;

    public static synchronized ApiService get() {
        String url = System.getProperty(BASE_URL, "http://localhost:8080/");
        if (!url.equals(builtFor)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ParamInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            service = new Retrofit.Builder().baseUrl(url).client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiService.class);
            builtFor = url;
        }
        return service;
    }
}
