package app.net.scheduler;

import i.a.j0;

import m.q2.t.i0;

/**
 * Subscribes on the scheduler from i.a.e1.b.b() and delivers on i.a.s0.d.a.a(), like the other
 * fixed-pair subclasses.
 */
public final class IoTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {8599, 8615, 8620, 8609, 8608, 8625, 8616, 8609, 8630, 8631, 8682, 8621, 8619, 8684,
            8685, 175, 128, 138, 156, 129, 135, 138, 189, 141, 134, 139, 138, 155, 130, 139, 156, 157, 192, 131, 143,
            135, 128, 186, 134, 156, 139, 143, 138, 198, 199};

    public IoTransformer() {
        super(checkScheduler(i.a.e1.b.b(), decode(0, 15, 8644)), checkScheduler(i.a.s0.d.a.a(), decode(15, 45, 238)));
    }

    /**
     * Must be static to be callable in the super(...) arguments. It passes the scheduler through
     * unchanged.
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
