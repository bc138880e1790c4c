package cn.dorrivio.vod;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: runs the main looper's tasks until a condition holds (at most about 10 s). */
public final class MainLooper {

    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
