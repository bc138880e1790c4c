/*
 * Builds a SchedulerTransformer from two fixed schedulers, each passed through checkScheduler, so
 * a null from either factory fails at construction. The computation scheduler runs on a pool sized
 * to the CPU count, which suits CPU-bound work rather than blocking calls.
 */
package app.net.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscribes on the scheduler from Schedulers.computation() and delivers on AndroidSchedulers.mainThread(), the same delivery
 * scheduler every fixed-pair subclass uses.
 */
public final class ComputationTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {9003, 8987, 8976, 8989, 8988, 8973, 8980, 8989, 8970, 8971, 9046, 8987, 8983, 8981,
            8968, 8973, 8972, 8985, 8972, 8977, 8983, 8982, 9040, 9041, 2559, 2512, 2522, 2508, 2513, 2519, 2522, 2541,
            2525, 2518, 2523, 2522, 2507, 2514, 2523, 2508, 2509, 2448, 2515, 2527, 2519, 2512, 2538, 2518, 2508, 2523,
            2527, 2522, 2454, 2455};

    public ComputationTransformer() {
        super(checkScheduler(Schedulers.computation(), decode(0, 24, 9080)), checkScheduler(AndroidSchedulers.mainThread(), decode(24, 54, 2494)));
    }

    /**
     * Returns its argument unchanged after the null check, so it can be used inside the super(...)
     * call, where no statement may come first.
     */
    private static Scheduler checkScheduler(Scheduler scheduler, String message) {
        Intrinsics.checkExpressionValueIsNotNull(scheduler, message);
        return scheduler;
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each entry is XORed with key and narrowed to char.
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
