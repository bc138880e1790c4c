package app.adapter;

import android.view.View;

/**
 * Receives a tap on a list item: the tapped view and the item bound to it.
 */
public interface ItemClickListener {
    void onItemClick(View view, Object data);
}
