/*
 * Adapts found cast receivers for a ListView. Each row is the platform's one-line item layout
 * showing the receiver's name, and row ids are plain positions.
 */
package cn.dorrivio.vod.ui.lecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

/**
 * The TVs found by the search, one name a row. The list is the screen's own, so its changes show
 * after notifyDataSetChanged.
 */
public class BrowseTvAdapter extends BaseAdapter {
    private final ArrayList<LelinkServiceInfo> infos;
    private final Context context;

    public BrowseTvAdapter(ArrayList<LelinkServiceInfo> infos, Context context) {
        this.infos = infos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public LelinkServiceInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes and do not identify a
        // receiver.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused with only its text replaced; the cast holds because the root of
        // simple_list_item_1 is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).getName());
        return row;
    }
}
