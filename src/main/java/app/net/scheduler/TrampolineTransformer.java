/*
 * Pairs Schedulers.trampoline() for subscription with the main thread for delivery, each checked
 * for null at construction. Trampoline runs work on the current thread, queued behind any work
 * already running there. Subscription therefore happens on the thread that subscribes, and only
 * delivery moves.
 */
package app.net.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscribes on the scheduler from Schedulers.trampoline() and delivers on AndroidSchedulers.mainThread(), matching the other
 * fixed-pair subclasses.
 */
public final class TrampolineTransformer<T> extends SchedulerTransformer<T> {
    private static short[] encoded = {3535, 3583, 3572, 3577, 3576, 3561, 3568, 3577, 3566, 3567, 3506, 3567, 3573, 3570,
            3579, 3568, 3577, 3508, 3509, 8176, 8159, 8149, 8131, 8158, 8152, 8149, 8162, 8146, 8153, 8148, 8149, 8132,
            8157, 8148, 8131, 8130, 8095, 8156, 8144, 8152, 8159, 8165, 8153, 8131, 8148, 8144, 8149, 8089, 8088};

    public TrampolineTransformer() {
        super(checkScheduler(Schedulers.trampoline(), decode(0, 19, 3484)), checkScheduler(AndroidSchedulers.mainThread(), decode(19, 49, 8113)));
    }

    /**
     * Passes the scheduler through after the null check, which lets it run inside the super(...)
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
