package cn.dorrivio.vod;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the launcher's tab fragments and the texts of a list's rows. */
final class ListViews {

    /** The fragment of tab {@code index}, shown. */
    @SuppressWarnings("unchecked")
    static <T> T tab(Activity launcher, int index) {
        ViewPager pager = launcher.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The laid-out row views of a list, top to bottom. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of view {@code id} in each laid-out row of a list that has one. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView text = row.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
