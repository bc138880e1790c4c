/*
 * Extends BaseObserver so that a ProgressDialog, built once in the constructor, is shown when the
 * subscription starts and dismissed on an item, an error or completion, before the base handling
 * runs. The dialog's message is a string resource read through the context, and the context must
 * be a BaseActivity. Dismissing also clears the weak context reference, so the context is used
 * only while the dialog is built.
 */
package app.net.observer;

import android.app.ProgressDialog;
import android.content.Context;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a progress dialog from subscription until the first item, an error or the end. The context
 * is held only weakly.
 */
public abstract class ProgressObserver<E> extends BaseObserver<E> {
    private static short[] encoded = {6197, 6201, 6200, 6178, 6195, 6190, 6178, 7096, 7075, 7098, 7098, 7158, 7093, 7095,
            7096, 7096, 7097, 7074, 7158, 7092, 7091, 7158, 7093, 7095, 7077, 7074, 7158, 7074, 7097, 7158, 7096, 7097,
            7096, 7163, 7096, 7075, 7098, 7098, 7158, 7074, 7087, 7078, 7091, 7158, 7093, 7096, 7160, 7099, 7095, 7102,
            7075, 7095, 7160, 7072, 7097, 7090, 7160, 7092, 7095, 7077, 7091, 7160, 7060, 7095, 7077, 7091, 7063, 7093,
            7074, 7103, 7072, 7103, 7074, 7087, -17286, 4063};
    /**
     * Null when showProgress was false; showDialog and dismissDialog then do nothing.
     */
    public ProgressDialog progressDialog;
    public final int messageResId;
    public final WeakReference<Context> contextRef;

    /**
     * Bits in mask replace arguments: 2 swaps in R.string.loading_msg as the message, 4
     * forces showProgress, and 8 forces showErrorToast. For example, 6 shows a dialog with the
     * default message.
     */
    public ProgressObserver(Context context, int messageResId, boolean showProgress, boolean showErrorToast, int mask, DefaultConstructorMarker marker) {
        // Mask 0 passes every argument through unchanged. Mask 14 replaces all three, giving the
        // default message with both the dialog and error toasts turned on.
        this(context, (mask & 2) != 0 ? R.string.loading_msg : messageResId, (mask & 4) != 0 ? true : showProgress, (mask & 8) != 0 ? true : showErrorToast);
    }

    public ProgressObserver(@NotNull Context context, int messageResId, boolean showProgress, boolean showErrorToast) {
        super(showErrorToast);
        Intrinsics.checkParameterIsNotNull(context, decode(0, 7, 6230));
        this.messageResId = messageResId;
        this.contextRef = new WeakReference<>(context);
        // The dialog is built here in the constructor, so showDialog later needs no context.
        if (showProgress) {
            this.progressDialog = createDialog();
        }
    }

    private final void showDialog() {
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    @Override
    public void onError(@NotNull Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, decode(74, 75, -17377));
        // Dismissing first closes the dialog before the base class shows its toast and calls
        // onFailure.
        this.dismissDialog();
        super.onError(throwable);
    }

    @Override
    public void onComplete() {
        // A stream that ends without an item closes the dialog here.
        this.dismissDialog();
        super.onComplete();
    }

    @Override
    public void onNext(E result) {
        // This runs on every item, not only the first. After the first call the reference is
        // already cleared, and only dismiss is repeated.
        this.dismissDialog();
        super.onNext(result);
    }

    @Override
    public void onSubscribe(@NotNull Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, decode(75, 76, 4027));
        // The dialog is shown before the disposable is stored, so it appears at the moment of
        // subscription.
        this.showDialog();
        super.onSubscribe(disposable);
    }

    private final ProgressDialog createDialog() {
        Object context = this.contextRef.get();
        if (context == null) {
            // A cleared reference fails here. A context that is not a BaseActivity fails the cast
            // below with ClassCastException.
            throw new TypeCastException(decode(7, 74, 7126));
        } else {
            BaseActivity activity = (BaseActivity) context;
            ProgressDialog progressDialog = new ProgressDialog(activity);
            // The reference is read a second time to look up the message, so it is checked again.
            context = this.contextRef.get();
            if (context == null) {
                throw new TypeCastException(decode(7, 74, 7126));
            } else {
                progressDialog.setMessage(((BaseActivity) context).getString(this.messageResId));
                return progressDialog;
            }
        }
    }

    private final void dismissDialog() {
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // After this call no context is held, even if the observer itself stays reachable.
        this.contextRef.clear();
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each entry is XORed with key and kept as its low 16 bits.
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

}
