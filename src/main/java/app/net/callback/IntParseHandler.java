package app.net.callback;

import r.c.a.j.a;
import r.c.a.l.a0.g0;
import r.c.a.l.a0.n_2;
import r.c.a.l.t.d_2;
import r.c.a.l.t.f_2;
import r.c.a.l.w.o_2;

public abstract class IntParseHandler extends a {

    private static short[] STRING_DATA = {3838, 3804, 3789, 3835, 3787, 3792, 3806, 3793, 3789, 3799, 3804, 3786, 3786, 4765,
            4794, 4775, 4768, 4789, 4794, 4791, 4785, 4765, 4752, 8206, 8248, 8255, 8255, 8232, 8227, 8249, 8207, 8255,
            8228, 8234, 8229, 8249, 8227, 8232, 8254, 8254, 9543, 9573, 9578, 9507, 9584, 9508, 9588, 9573, 9590, 9591,
            9569, 9508, 9556, 9590, 9579, 9584, 9579, 9575, 9579, 9576, 9549, 9578, 9570, 9579, 9508, 9590, 9569, 9591,
            9588, 9579, 9578, 9591, 9569, 9534, 9508};

    public IntParseHandler(o_2 context) {
        super(new f_2(context.a(decodeString(0, 13, 3769))));
        a().a(decodeString(13, 23, 4820), new g0(0L));
    }

    @Override
    public void a(f_2 request) {
        boolean valid = true;
        int result = 0;
        // Any exception is caught, not just a bad number format. That covers a missing field,
        // non-numeric text and text beyond the int range such as "2147483648". All of these report
        // through b(request, null), and onParsed is not called.
        try {
            result = Integer.valueOf(request.c(decodeString(23, 40, 8269)).b().toString());
        } catch (Exception e) {
            valid = false;
            request.a(new d_2(n_2.e,
                    decodeString(40, 75, 9476) + e,
                    e));
            b(request, null);
        }
        // Calling onParsed outside the try means an exception thrown by the subclass is not caught
        // and reported as a parse failure.
        if (valid) {
            onParsed(request, result);
        }
    }

    // XOR-decodes STRING_DATA[start, end) with the given key.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (STRING_DATA[start + index] ^ key);
        }
        return new String(chars);
    }

    public abstract void onParsed(f_2 request, int value);
}
