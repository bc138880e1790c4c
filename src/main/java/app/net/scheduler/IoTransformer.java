/*
 * Pairs Schedulers.io() for subscription with the main thread for delivery, each checked for null
 * through checkScheduler at construction. The io scheduler uses a pool that grows as needed and
 * reuses idle threads, which suits blocking network and disk calls.
 */
package app.net.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscribes on the scheduler from Schedulers.io() and delivers on AndroidSchedulers.mainThread(), like the other
 * fixed-pair subclasses.
 */
public final class IoTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {8599, 8615, 8620, 8609, 8608, 8625, 8616, 8609, 8630, 8631, 8682, 8621, 8619, 8684,
            8685, 175, 128, 138, 156, 129, 135, 138, 189, 141, 134, 139, 138, 155, 130, 139, 156, 157, 192, 131, 143,
            135, 128, 186, 134, 156, 139, 143, 138, 198, 199};

    public IoTransformer() {
        super(checkScheduler(Schedulers.io(), decode(0, 15, 8644)), checkScheduler(AndroidSchedulers.mainThread(), decode(15, 45, 238)));
    }

    /**
     * Passes the scheduler back unchanged, so the check can sit inside the super(...) arguments.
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
