/*
 * Wraps one shared OkHttp client for asynchronous GET and form-encoded POST requests. getInstance
 * lazily builds a single HttpClient under a lock. The constructor sets 10-second timeouts, a
 * direct connection with no proxy, an SSL socket factory from createSslSocketFactory and the
 * default hostname verifier. get and both post overloads build a Request, enqueue it and forward
 * each OkHttp callback unchanged to the caller's Callback, so results arrive on OkHttp's
 * dispatcher threads. isNetworkConnected is a separate static connectivity check, and string
 * constants are rebuilt at run time by decode from a short table.
 */
package app.date;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.Proxy;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class HttpClient {

    /**
     * Empty array used only as the monitor for getInstance; being static final, every caller locks
     * the same object.
     */
    public static final byte[] lock = {};
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * client.
     */
    public static volatile HttpClient instance;

    /**
     * Built once per HttpClient; all requests sent through this wrapper share its connection pool
     * and timeouts.
     */
    public OkHttpClient client;

    /**
     * Each new HttpClient builds its own OkHttpClient, so getInstance is the only path here that
     * reuses one.
     */
    public HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 设置超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        // 设置代理、SSL和主机名验证
        builder.proxy(Proxy.NO_PROXY);
        // createSslSocketFactory returns null when building the SSL context throws, and that value
        // is passed here as is. The platform's default trust manager goes with it (OkHttp refuses
        // the one-argument form on JDK 9+).
        builder.sslSocketFactory(createSslSocketFactory(), Util.platformTrustManager());
        // The platform's default verifier decides whether a certificate's names match the
        // requested host.
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        // 创建客户端实例
        client = builder.build();
    }

    // 获取单例实例
    public static HttpClient getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    // 请求结果回调
    public interface Callback {
        /**
         * Called when the call fails before a response exists, for example on a timeout, a
         * connection error or a cancellation.
         */
        void onFailure(Call call, IOException e);

        /**
         * Called for any HTTP response, including 4xx and 5xx codes; the receiver owns the
         * Response and must close its body.
         */
        void onResponse(Call call, Response response);
    }

    // GET请求
    public void get(String url, Callback callback) {
        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL, so nothing is enqueued in that case.
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // enqueue returns at once; the wrapper callback only relays to the caller's Callback.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(call, response);
            }
        });
    }

    // POST请求
    public void post(String url, Map<String, String> postParams, Callback callback) {
        // A null map yields an empty form body rather than an error.
        RequestBody requestBody = buildFormBody(postParams);

        Request request = new Request.Builder()
                .post(requestBody)
                .url(url)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(call, response);
            }
        });
    }

    // POST请求
    public void post(String url, Map<String, String> postParams, Map<String, String> header, Callback callback) {
        RequestBody requestBody = buildFormBody(postParams);

        Request.Builder builder = new Request.Builder().post(requestBody).url(url);

        // 把header加入
        for (Map.Entry<String, String> entry : header.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        Request request = builder.build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(call, response);
            }
        });
    }

    // 构建POST请求的Form表单数据
    private RequestBody buildFormBody(Map<String, String> postParams) {
        // Fields are added in the map's key iteration order, and every key (never its value, which
        // may be a password or token) is also written to the debug log.
        FormBody.Builder formBody = new FormBody.Builder();

        // A null map adds no fields.
        if (postParams != null) {
            for (String key : postParams.keySet()) {
                String postValueString = key.toString();
                formBody.add(postValueString, postParams.get(postValueString));
                // The log line is two decoded fragments around the key.
                String s = decode(0, 14, 6278) + postValueString + decode(14, 18, 1564);
                Log.d(decode(18, 27, 9854), s);
            }
        }

        return formBody.build();
    }

    // 判断网络连接是否可用
    public static boolean isNetworkConnected(Context context) {
        // A null manager or a null network array both give false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(decode(27, 39, 2012));
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfos = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfos != null) {
                // Returns true for the first network of any type found CONNECTED, not only the
                // active one.
                for (int i = 0; i < mNetworkInfos.length; i++) {
                    if (mNetworkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 创建使用系统默认信任库的SSLSocketFactory
    public SSLSocketFactory createSslSocketFactory() {
        // Stays null if any step below throws.
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance(decode(39, 42, 5963));
            // Null key and trust managers make the context use the installed default ones.
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {

        }
        return socketFactory;
    }

    // 信任所有证书
    public class TrustAllManager implements X509TrustManager {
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
    }

    /**
     * One table for every decode call in this class; each call reads only its slice.
     */
    private static short[] encodedStrings = {6390, 6377, 6389, 6386, 6361, 6358, 6375, 6388, 6375, 6379, 6389, 6331, 6331, 6331, 1569, 1569, 1569, 1569, 9742, 9745, 9741, 9738, 9822, 9750, 9738, 9738, 9742, 1983, 1971, 1970, 1970, 1977, 1983, 1960, 1973, 1962, 1973, 1960, 1957, 5919, 5895, 5912};

    /**
     * Builds end - start characters, each being encodedStrings[start + i] XOR key, so decode(0,
     * 14, k) yields 14 characters; end must not be below start or past the table's length.
     */
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
