package app.net.interceptor;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import org.jetbrains.annotations.NotNull;

public final class LoggingInterceptor implements Interceptor {
    private static short[] encoded = {802, 809, 800, 808, 815};

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, decode(0, 5, 833));

        Request request = chain.request();
        // The request proceeds before anything else. The string built from url() afterwards is
        // discarded, and the response is returned exactly as the chain produced it.
        Response response = chain.proceed(request);
        request.url().toString();

        return response;
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
