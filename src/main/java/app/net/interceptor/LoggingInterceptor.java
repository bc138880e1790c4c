package app.net.interceptor;

import m.q2.t.i0;

import p.f0;
import p.h0;
import p.z;

import r.e.a.d_2;

public final class LoggingInterceptor implements z {
    private static short[] encoded = {802, 809, 800, 808, 815};

    @Override
    @d_2
    public h0 a(@d_2 z.a chain) {
        i0.f(chain, decode(0, 5, 833));

        f0 requestBuilder = chain.request();
        // The request proceeds before anything else. The string built from n() afterwards is
        // discarded, and the response is returned exactly as the chain produced it.
        h0 response = chain.a(requestBuilder);
        requestBuilder.n().toString();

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
