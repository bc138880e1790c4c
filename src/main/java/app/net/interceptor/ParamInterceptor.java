package app.net.interceptor;

import m.q2.t.i0;

import p.h0;
import p.z;

import r.e.a.d_2;

public final class ParamInterceptor implements z {
    private static short[] encoded = {8197, 8206, 8199, 8207, 8200};

    @Override
    @d_2
    public h0 a(@d_2 z.a chain) {
        i0.f(chain, decode(0, 5, 8294));

        // The request handed on is derived from the incoming one through l() and a(). This class
        // adds no parameters of its own.
        return chain.a(chain.request().l().a());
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
