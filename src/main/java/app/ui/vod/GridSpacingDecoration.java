package app.ui.vod;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the items of a grid or list: the given dp (0 for none) after each item, to its
 * right and below it.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GridSpacingDecoration(int spaceDp, Context context) {
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
