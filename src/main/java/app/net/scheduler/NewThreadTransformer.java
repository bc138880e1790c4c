/*
 * Pairs Schedulers.newThread() for subscription with the main thread for delivery, each checked
 * for null at construction. The newThread scheduler starts a fresh thread for each worker, so
 * every subscription gets its own thread, which is never shared.
 */
package app.net.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscribes on the scheduler from Schedulers.newThread() and delivers on AndroidSchedulers.mainThread(), matching the other
 * fixed-pair subclasses.
 */
public final class NewThreadTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {123, 75, 64, 77, 76, 93, 68, 77, 90, 91, 6, 70, 77, 95, 124, 64, 90, 77, 73, 76, 0, 1,
            7211, 7172, 7182, 7192, 7173, 7171, 7182, 7225, 7177, 7170, 7183, 7182, 7199, 7174, 7183, 7192, 7193, 7236,
            7175, 7179, 7171, 7172, 7230, 7170, 7192, 7183, 7179, 7182, 7234, 7235};

    public NewThreadTransformer() {
        super(checkScheduler(Schedulers.newThread(), decode(0, 22, 40)), checkScheduler(AndroidSchedulers.mainThread(), decode(22, 52, 7274)));
    }

    /**
     * Returns its argument after the null check, which lets the check run inside the super(...)
     * call.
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
