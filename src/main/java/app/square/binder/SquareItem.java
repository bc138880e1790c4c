package app.square.binder;

import android.view.View;

/** One numbered square: an episode, whether it is downloading or downloaded, and what a tap does. */
public class SquareItem {
    public final int number;
    public boolean downloading;
    public boolean succeeded;
    public final View.OnClickListener clickListener;

    public SquareItem(int number, View.OnClickListener clickListener) {
        this.number = number;
        this.clickListener = clickListener;
    }
}
