package app.net.interceptor;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import okhttp3.Response;
import okhttp3.Interceptor;

import org.jetbrains.annotations.NotNull;

public final class ParamInterceptor implements Interceptor {
    private static short[] encoded = {8197, 8206, 8199, 8207, 8200};

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, decode(0, 5, 8294));

        // The request handed on is derived from the incoming one through newBuilder() and build().
        // This class adds no parameters of its own.
        return chain.proceed(chain.request().newBuilder().build());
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
