/*
 * Builds the speed dialog's list adapter on first use: SpeedListDialog hands this object to a lazy
 * delegate, which calls invoke once.
 */
package app.detail;

import app.detail.SpeedListDialog.SelectionAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SelectionAdapterFactory extends Lambda<SelectionAdapter> implements Function0<SelectionAdapter> {
   @Override
   @NotNull
   public final SelectionAdapter invoke() {
      SelectionAdapter adapter = this.dialog.new SelectionAdapter(this.dialog.getPlayList());
      // The listener keeps this factory to reach both the dialog's state and the caller's
      // callback.
      adapter.setOnItemClickListener(new SelectionItemClickListener(adapter, this));
      return adapter;
   }

   public SelectionAdapterFactory(SpeedListDialog dialog, OnSpeedItemClickListener listener) {
      super(0);
      this.dialog = dialog;
      this.listener = listener;
   }

   public final SpeedListDialog dialog;
   public final OnSpeedItemClickListener listener;
}
