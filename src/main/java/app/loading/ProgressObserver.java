package app.loading;

import android.app.ProgressDialog;
import android.content.Context;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;

import app.net.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Observer that dismisses an optional progress dialog once a value, an error or the end arrives.
 * The context is held weakly so a pending request does not keep the activity reachable.
 */
public abstract class ProgressObserver<E> extends BaseObserver<E> {
   public final int messageResId;
   public final WeakReference<Context> contextRef;
   public ProgressDialog progressDialog;

   /**
    * The dialog is null when showProgress was false. The context reference is cleared afterwards, so
    * createDialog cannot run successfully after this.
    */
   private final void dismissDialog() {
      ProgressDialog dialog = this.progressDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

      this.contextRef.clear();
   }

   private final void release() {
   }

   /**
    * The context must still be reachable and must be a BaseActivity, or the cast fails.
    */
   private final ProgressDialog createDialog() {
      BaseActivity context = (BaseActivity)this.contextRef.get();
      ProgressDialog dialog = new ProgressDialog(context);
      dialog.setMessage(this.contextRef.get().getString(this.messageResId));
      return dialog;
   }

   @Override
   public void onError(@NotNull Throwable e) {
      this.dismissDialog();
      super.onError(e);
   }

   @Override
   public void onComplete() {
      this.dismissDialog();
      super.onComplete();
   }

   @Override
   public void onNext(E t) {
      // The dialog is dismissed before the value is passed on, so it is already gone when result
      // handling runs.
      this.dismissDialog();
      super.onNext(t);
   }

   @Override
   public void onSubscribe(@NotNull Disposable d) {
      // The dialog built for showProgress is shown here, while the request runs.
      if (this.progressDialog != null) {
         this.progressDialog.show();
      }
      super.onSubscribe(d);
   }

   public ProgressObserver(@NotNull Context context, int messageResId, boolean showProgress, boolean showErrorToast) {
      super(showErrorToast);
      this.messageResId = messageResId;
      this.contextRef = new WeakReference(context);
      if (showProgress) {
         this.progressDialog = this.createDialog();
      }

   }

   // Applies the default values for the arguments whose bits are set in mask
   public ProgressObserver(Context context, int messageResId, boolean showProgress, boolean showErrorToast, int mask, DefaultConstructorMarker marker) {
      // Example: mask 6 (bits 2 and 4) uses loading_msg, forces showProgress to true and keeps the given
      // showErrorToast.
      this(context,
              (mask & 2) != 0 ? R.string.loading_msg : messageResId,
              (mask & 4) != 0 ? true : showProgress,
              (mask & 8) != 0 ? true : showErrorToast);
   }
}
