/*
 * Adapts an RxJava Observer into two callbacks: each item from onNext is passed to onSuccess, and
 * an error is passed to onFailure, after an optional toast. onSubscribe stores the Disposable that
 * getDisposable returns, so getDisposable can only be used after subscription.
 */
package app.net.observer;

import app.error.ErrorInfo;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class BaseObserver<E> implements Observer<E> {
    private static short[] encoded = {3487, 3474, 3464, 3467, 3476, 3464, 3482, 3481, 3479, 3486, -19562, 5413};
    public final boolean showErrorToast;
    public Disposable disposable;

    /**
     * Bit 1 of mask forces showErrorToast to true. The no-arg constructor passes 1, so it
     * always shows toasts.
     */
    public BaseObserver(boolean showErrorToast, int mask, DefaultConstructorMarker marker) {
        // Mask 0 keeps the flag as passed, and any odd mask gives true. For example, false with
        // mask 1 still yields true.
        this((mask & 1) != 0 ? true : showErrorToast);
    }

    @Override
    public void onComplete() {

    }

    public BaseObserver(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    @NotNull
    public final Disposable getDisposable() {
        Disposable disposable = this.disposable;
        // The field stays null until onSubscribe runs, so a read before that throws instead of
        // returning null.
        if (disposable == null) {
            Intrinsics.throwUninitializedPropertyAccessException(decode(0, 10, 3579));
        }
        return disposable;
    }

    public BaseObserver() {
        this(false, 1, null);
    }

    public abstract void onSuccess(E result);
    public abstract void onFailure(@NotNull ErrorInfo error);

    @Override
    public void onError(@NotNull Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, decode(10, 11, -19469));
        // The cast requires every error that reaches this observer to be an ErrorInfo, such as the
        // errors ErrorResumeFunc emits. Any other Throwable ends in ClassCastException before the
        // toast or onFailure runs.
        ErrorInfo error = (ErrorInfo) throwable;
        if (showErrorToast) {
            ToastUtils.showShort(error.getErrorMessage(), new Object[0]);
        }
        onFailure(error);
    }

    @Override
    public void onSubscribe(@NotNull Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, decode(11, 12, 5441));
        this.disposable = disposable;
    }

    @Override
    public void onNext(E result) {
        onSuccess(result);
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each entry is XORed with key and narrowed to a 16-bit char, which gives end - start
            // characters from the half-open range start to end.
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
