/*
 * Checks that IoTransformer runs work on RxJava's io threads and ComputationTransformer on its
 * computation threads, recognised by thread-name prefixes, and that both deliver results on the
 * test's own thread once MainLooper is pumped. It also checks RetryWithDelay as a retryWhen
 * handler: a limited budget ends with a plain Throwable of its own, and -1 retries until the
 * source succeeds.
 */
package app.net.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.rx.RetryWithDelay;
import cn.dorrivio.vod.MainLooper;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/** Scheduler pairs for two stream kinds, and retry after a delay. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerTransformerTest {

    @Test
    public void workRunsOnThePairsFirstSchedulerAndArrivesOnTheMainThread() throws Exception {
        // Slots 0 and 2 hold the threads that ran the work; slots 1 and 3 hold the threads that
        // received the results.
        String[] seen = new String[4];
        Observable.fromCallable(() -> Thread.currentThread().getName()).compose(new IoTransformer<>())
                .subscribe(name -> { seen[0] = name; seen[1] = Thread.currentThread().getName(); });
        Single.fromCallable(() -> Thread.currentThread().getName()).compose(new ComputationTransformer<>())
                .subscribe(name -> { seen[2] = name; seen[3] = Thread.currentThread().getName(); });
        // Results are posted to the main looper, so slots 1 and 3 stay null until it is pumped.
        MainLooper.runUntil(() -> seen[1] != null && seen[3] != null);

        assertTrue(seen[0], seen[0].startsWith("RxCachedThreadScheduler"));
        assertTrue(seen[2], seen[2].startsWith("RxComputationThreadPool"));
        assertEquals(Thread.currentThread().getName(), seen[1]);
        assertEquals(Thread.currentThread().getName(), seen[3]);
    }

    @Test
    public void retryWithDelayRetriesWithinItsBudgetOrForever() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        TestObserver<Integer> limited = Observable.<Integer>fromCallable(() -> {
            attempts.incrementAndGet();
            throw new IOException("down");
        }).retryWhen(new RetryWithDelay(1, 0)).test();
        limited.awaitTerminalEvent(5, TimeUnit.SECONDS);
        // maxRetries 1 retries at counts 0 and 1, then gives up with its own error
        assertEquals(3, attempts.get());
        // The final error is exactly Throwable, not the source's IOException.
        assertEquals(Throwable.class, limited.errors().get(0).getClass());

        AtomicInteger tries = new AtomicInteger();
        // The source fails four times and succeeds on the fifth try; -1 sets no limit on retries.
        TestObserver<Integer> forever = Observable.fromCallable(() -> {
            if (tries.incrementAndGet() < 5) {
                throw new IOException("down");
            }
            return 7;
        }).retryWhen(new RetryWithDelay(-1, 0)).test();
        forever.awaitTerminalEvent(5, TimeUnit.SECONDS);
        forever.assertResult(7);
        assertEquals(5, tries.get());
    }
}
