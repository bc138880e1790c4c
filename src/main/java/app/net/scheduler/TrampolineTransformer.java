package app.net.scheduler;

import i.a.j0;

import m.q2.t.i0;

/**
 * Subscribes on the scheduler from i.a.e1.b.e() and delivers on i.a.s0.d.a.a(), matching the other
 * fixed-pair subclasses.
 */
public final class TrampolineTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {3535, 3583, 3572, 3577, 3576, 3561, 3568, 3577, 3566, 3567, 3506, 3567, 3573, 3570,
            3579, 3568, 3577, 3508, 3509, 8176, 8159, 8149, 8131, 8158, 8152, 8149, 8162, 8146, 8153, 8148, 8149, 8132,
            8157, 8148, 8131, 8130, 8095, 8156, 8144, 8152, 8159, 8165, 8153, 8131, 8148, 8144, 8149, 8089, 8088};

    public TrampolineTransformer() {
        super(checkScheduler(i.a.e1.b.e(), decode(0, 19, 3484)), checkScheduler(i.a.s0.d.a.a(), decode(19, 49, 8113)));
    }

    /**
     * Static so it can run in the super(...) arguments before construction. It hands the same
     * scheduler back.
     */
    private static j0 checkScheduler(j0 scheduler, String message) {
        i0.a(scheduler, message);
        return scheduler;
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
