package app.net.observer;

import app.error.ErrorInfo;

import com.blankj.utilcode.util.ToastUtils;

import i.a.i0;
import i.a.u0.c;

import m.q2.t.v;

import r.e.a.d_2;

/**
 * Sends each item to onSuccess and each error to onFailure. When showErrorToast is set, the error
 * message is shown as a short toast first.
 */
public abstract class BaseObserver<E> implements i0<E> {
    private static short[] encoded = {3487, 3474, 3464, 3467, 3476, 3464, 3482, 3481, 3479, 3486, -19562, 5413};
    public final boolean showErrorToast;
    public c disposable;

    /**
     * Bit 1 of defaultValue forces showErrorToast to true. The no-arg constructor passes 1, so it
     * always shows toasts.
     */
    public BaseObserver(boolean showErrorToast, int defaultValue, v defaultValue2) {
        this((defaultValue & 1) != 0 ? true : showErrorToast);
    }

    @Override
    public void onComplete() {

    }

    public BaseObserver(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    @d_2
    public final c getDisposable() {
        // Stays null until onSubscribe has run.
        c disposable = this.disposable;
        if (disposable == null) {
            m.q2.t.i0.k(decode(0, 10, 3579));
        }
        return disposable;
    }

    public BaseObserver() {
        this(false, 1, (v) null);
    }

    public abstract void onSuccess(E result);
    public abstract void onFailure(@d_2 ErrorInfo error);

    @Override
    public void onError(@d_2 Throwable throwable) {
        m.q2.t.i0.f(throwable, decode(10, 11, -19469));
        // Every error reaching this observer must be an ErrorInfo. Any other throwable fails this
        // cast with ClassCastException before onFailure is called.
        ErrorInfo error = (ErrorInfo) throwable;
        if (showErrorToast) {
            ToastUtils.showShort(error.getMessage(), new Object[0]);
        }
        onFailure(error);
    }

    @Override
    public void onSubscribe(@d_2 c disposable) {
        m.q2.t.i0.f(disposable, decode(11, 12, 5441));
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
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
