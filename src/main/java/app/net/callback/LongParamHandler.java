package app.net.callback;

import r.c.a.j.a;
import r.c.a.l.a0.g0;
import r.c.a.l.a0.k0;
import r.c.a.l.t.f_2;
import r.c.a.l.w.o_2;

public abstract class LongParamHandler extends a {

    private static short[] STRING_DATA = {6839, 6785, 6800, 6822, 6806, 6797, 6787, 6796, 6800, 6794, 6785, 6807, 6807, 6659,
            6692, 6713, 6718, 6699, 6692, 6697, 6703, 6659, 6670, 8383, 8350, 8328, 8338, 8329, 8350, 8351, 8377, 8329,
            8338, 8348, 8339, 8335, 8341, 8350, 8328, 8328};

    /**
     * The int passed in by ValueFactory is widened to long here.
     */
    public LongParamHandler(o_2 context, long value) {
        super(new f_2(context.a(decodeString(0, 13, 6884))));
        a().a(decodeString(13, 23, 6730), new g0(0L));
        // value is stored on a() as a k0, after the g0 entry fixed at zero.
        a().a(decodeString(23, 40, 8443), new k0(value));
    }

    // XOR-decodes STRING_DATA[start, end) with the given key.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (STRING_DATA[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Does nothing on success unless a subclass overrides it, as ValueFactory does.
     */
    @Override
    public void a(f_2 request) {

    }
}
