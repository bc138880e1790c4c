package app.detail;

import app.detail.SpeedListDialog.SelectionAdapter;

import m.q2.s.a;
import m.q2.t.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the dialog's adapter over its current play list and routes row taps to the given
 * listener.
 */
public final class SelectionAdapterFactory extends j0<SelectionAdapter> implements a<SelectionAdapter> {
   @Override
   @NotNull
   public final SelectionAdapter j() {
      // Inner instance bound to this dialog, so its rows read this dialog's urlIndex.
      SelectionAdapter adapter = this.dialog.new SelectionAdapter(this.dialog.getPlayList());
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
