package app.net.scheduler;

import i.a.j0;

import m.q2.t.i0;

/**
 * Subscribes on the scheduler from i.a.e1.b.a() and delivers on i.a.s0.d.a.a(), the same delivery
 * scheduler every fixed-pair subclass uses.
 */
public final class ComputationTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {9003, 8987, 8976, 8989, 8988, 8973, 8980, 8989, 8970, 8971, 9046, 8987, 8983, 8981,
            8968, 8973, 8972, 8985, 8972, 8977, 8983, 8982, 9040, 9041, 2559, 2512, 2522, 2508, 2513, 2519, 2522, 2541,
            2525, 2518, 2523, 2522, 2507, 2514, 2523, 2508, 2509, 2448, 2515, 2527, 2519, 2512, 2538, 2518, 2508, 2523,
            2527, 2522, 2454, 2455};

    public ComputationTransformer() {
        super(checkScheduler(i.a.e1.b.a(), decode(0, 24, 9080)), checkScheduler(i.a.s0.d.a.a(), decode(24, 54, 2494)));
    }

    /**
     * Static because it runs inside the super(...) argument list, before the instance exists. It
     * returns its argument so it can be used inline.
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
