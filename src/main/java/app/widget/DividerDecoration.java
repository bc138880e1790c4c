/*
 * Reserves room after each list item and paints the drawable into it. getItemOffsets and onDraw
 * both ask hasDivider for each child, so the space laid out and the divider drawn agree. Offsets
 * are set during layout, and onDraw then paints beneath the item views using each child's current
 * bounds. One drawable is shared by all items, so its bounds are reset for each child just before
 * it is drawn.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable after each item of a list: a line under it for orientation 0, beside it for 1.
 * The last item gets one only when drawLast. The theme's list divider until setDrawable.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final boolean drawLast;
    private Drawable drawable;

    public DividerDecoration(Context context, int orientation, boolean drawLast) {
        this.orientation = orientation;
        this.drawLast = drawLast;
        // Reads the theme's android:listDivider and recycles the attributes at once; a theme
        // without one leaves drawable null, which hasDivider treats as no divider.
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        drawable = attrs.getDrawable(0);
        attrs.recycle();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * False for a child whose adapter position is not known, so it gets neither space nor line.
     * With 5 items and drawLast false, positions 0 to 3 get a divider and position 4 none.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return drawable != null && position != RecyclerView.NO_POSITION
                && (drawLast || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == 0) {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == 0) {
                // Spans the item's width just below its bottom edge, inside the space
                // getItemOffsets reserved; any orientation other than 0 takes the side branch.
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + drawable.getIntrinsicHeight());
            } else {
                drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + drawable.getIntrinsicWidth(), child.getBottom());
            }
            // Bounds were set for this child on the line above, so each child is drawn at its own
            // place.
            drawable.draw(canvas);
        }
    }
}
