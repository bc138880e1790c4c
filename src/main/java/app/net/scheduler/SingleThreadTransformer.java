/*
 * Pairs Schedulers.single() for subscription with the main thread for delivery, each checked for
 * null at construction. The single scheduler is one shared background thread, so work from every
 * subscription that uses it runs one task at a time, in submission order.
 */
package app.net.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscribes on the scheduler from Schedulers.single() and delivers on AndroidSchedulers.mainThread(), the delivery
 * scheduler shared by every fixed-pair subclass.
 */
public final class SingleThreadTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {5681, 5633, 5642, 5639, 5638, 5655, 5646, 5639, 5648, 5649, 5708, 5654, 5648, 5635,
            5647, 5650, 5645, 5646, 5643, 5644, 5639, 5706, 5707, 8469, 8506, 8496, 8486, 8507, 8509, 8496, 8455, 8503,
            8508, 8497, 8496, 8481, 8504, 8497, 8486, 8487, 8570, 8505, 8501, 8509, 8506, 8448, 8508, 8486, 8497, 8501,
            8496, 8572, 8573};

    public SingleThreadTransformer() {
        super(checkScheduler(Schedulers.single(), decode(0, 23, 5730)), checkScheduler(AndroidSchedulers.mainThread(), decode(23, 53, 8532)));
    }

    /**
     * Returns the scheduler unchanged after the null check, so the check can be part of the
     * super(...) arguments.
     */
    private static Scheduler checkScheduler(Scheduler scheduler, String message) {
        Intrinsics.checkExpressionValueIsNotNull(scheduler, message);
        return scheduler;
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each entry is XORed with key and narrowed to a 16-bit char.
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
