/*
 * Handles a tap on a row of the speed list. A tap on a row other than the current one stores the
 * new index on the dialog and passes that row's string to the caller's callback. It then redraws
 * the list so the highlight moves, and closes the dialog.
 */
package app.detail;

import android.view.View;

import app.detail.SpeedListDialog.SelectionAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionItemClickListener implements OnItemClickListener {
   @Override
   public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
      // A tap on the row that is already selected does nothing, so the dialog stays open and the
      // callback does not fire a second time.
      if (this.factory.dialog.getUrlIndex() != position) {
         this.factory.dialog.setUrlIndex(position);
         OnSpeedItemClickListener speedListener = this.factory.listener;
         Object selected = this.factory.dialog.getPlayList().get(position);
         Intrinsics.checkExpressionValueIsNotNull(selected, decodeString(0, 18, -30094));
         speedListener.onSpeedItemClick((String)selected);
         // The redraw comes after setUrlIndex, so convert recolours every row against the new
         // index before dismiss closes the dialog.
         this.selectionAdapter.notifyDataSetChanged();
         this.factory.dialog.dismiss();
      }
   }

      private static short[] encodedChars = new short[] {-30206,-30178,-30189,-30197,-30146,-30181,-30207,-30202,-30167,-30206,-30179,-30207,-30181,-30202,-30181,-30179,-30180,-30161};

    private static String decodeString(int start, int end, int key) {
        char[] str = new char[end-start];
        for (int i = 0; i < (end-start); i++) {
            str[i] = (char) (encodedChars[start+i] ^ key);
        }
        return new String(str);
    }

   public SelectionItemClickListener(SelectionAdapter selectionAdapter, SelectionAdapterFactory factory) {
      this.selectionAdapter = selectionAdapter;
      this.factory = factory;
   }

    public final SelectionAdapter selectionAdapter;
    public final SelectionAdapterFactory factory;
}
