package cn.dorrivio.av.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The sort area of the play-list row; PlayListBinder looks it up and puts nothing in it. */
public class SortVodView extends LinearLayout {

    public SortVodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
