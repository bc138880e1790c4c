/*
 * Converts any error in a stream into a new error stream that carries the ErrorInfo built by
 * ExceptionHandler.Companion.toErrorInfo. Used as a resume function, it keeps the stream ending in
 * an error, but of the converted type that BaseObserver's onError casts to.
 */
package app.net.response;

import app.error.ExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import org.json.JSONException;

import org.jetbrains.annotations.NotNull;

public final class ErrorResumeFunc<E>
        implements Function<Throwable, ObservableSource<? extends E>> {
    private static short[] encoded = {2798, 2802, 2792, 2805, 2797, 2811, 2808, 2806, 2815, 2797, 2752, 2769, 2759, 2768,
            2772, 2755, 2752, 2766, 2759, 2700, 2759, 2768, 2768, 2765, 2768, 2698, 2791, 2778, 2753, 2759, 2770, 2774,
            2763, 10884, 2755, 2764, 2758, 2766, 2759, 2768, 2700, 2762, 2755, 2764, 2758, 2766, 2759, 2698, 2774, 2762,
            2768, 2765, 2773, 2755, 2752, 2766, 2759, 2699, 2699};

    @Override
    @NotNull
    public ObservableSource<? extends E> apply(@NotNull Throwable throwable) throws JSONException, IOException {
        Intrinsics.checkParameterIsNotNull(throwable, decode(0, 9, 2714));
        // Observable.error emits no item and signals only the converted error to each subscriber.
        Observable<? extends E> observable = Observable.error(ExceptionHandler.Companion.toErrorInfo(throwable));
        Intrinsics.checkExpressionValueIsNotNull(observable, decode(9, 59, 2722));
        return observable;
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Entries from start up to end are XORed with key, one char each.
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
