/*
 * Passed to RxJava's retryWhen, it turns each upstream error into a timer that resubscribes after
 * delaySeconds, until the retry budget runs out and an error ends the chain. The count lives in
 * the instance and is never reset, so one instance shared across subscriptions spends a single
 * budget.
 */
package app.rx;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    public long retryCount;

    public long maxRetries = 1;

    public int delaySeconds = 5;

    public RetryWithDelay() {
        this.retryCount = 0;
    }

    public RetryWithDelay(long maxRetries) {
        this.maxRetries = maxRetries;
        this.retryCount = 0;
    }

    public RetryWithDelay(long maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
        this.retryCount = 0;
    }

    /**
     * With maxRetries 1, errors arrive at counts 0 and 1, both pass the <= check and are retried,
     * and the third error emits a terminal Throwable; -1 skips counting entirely.
     */
    @Override
    public ObservableSource<?> apply(Observable<Throwable> inputObservable) {
        return inputObservable
          .flatMap((Function<Throwable, Observable<?>>) throwable -> {
                // -1 means retry forever
                if (maxRetries == -1) {
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                }

                if (retryCount <= maxRetries) {
                    String message= decode(0, 8, 2769) + retryCount + decode(8, 12, 2671);
                    Log.e(decode(12, 21, 5066),message);
                    retryCount++;
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                } else {
                    return Observable.error(new Throwable(decode(21, 33, 8692)));
                }
            }
          );
    }

    private static short[] encodedChars = {-32474, 26259, -30892, 28455, -2595, 21969, 21274, 29181, 24910, -25694, -32326, -2706, 5016, 5039, 5054, 5048, 5043, 5021, 5026, 5039, 5028, 8582, 8593, 8576, 8582, 8589, 8611, 8604, 8593, 8602, 24380, 19094, 29842, 6851, 6900, 6885, 6883, 6888, 6854, 6905, 6900, 6911};
    /**
     * Must stay below encodedChars, because static fields initialize in source order and decode
     * would otherwise read a null array.
     */
    public static String TAG= decode(33, 42, 6801);
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
