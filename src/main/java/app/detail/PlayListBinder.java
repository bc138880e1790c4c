/*
 * Binds PlayList items into rows for a MultiType list: onCreateViewHolder inflates item_playlist
 * and caches its child views in a PlayListViewHolder, and onBindViewHolder copies the item's
 * title, hit count and score into those cached views each time a row is shown or recycled.
 */
package app.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.av.widget.view.SortVodView;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.PlayList;

import me.drakeet.multitype.ItemViewBinder;

public class PlayListBinder extends ItemViewBinder<PlayList, PlayListBinder.PlayListViewHolder> {

    @NonNull
    @Override
    public PlayListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while
        // parent still supplies the layout params.
        View v = inflater.inflate(R.layout.item_playlist, parent, false);
        PlayListViewHolder holder = new PlayListViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListViewHolder holder, @NonNull PlayList item) {
        holder.titleView.setText(item.title);
        // String.valueOf turns hits into text before it reaches setText.
        holder.hitsView.setText(String.valueOf(item.hits));
        holder.scoreView.setText(item.score);
    }

    public static class PlayListViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView hitsView;
        public final TextView scoreView;
        public final SortVodView sortView;

        public PlayListViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each child view is looked up once per holder, so binding a recycled row does not
            // repeat findViewById.
            titleView = itemView.findViewById(R.id.item_tv_playinfo_title);
            hitsView = itemView.findViewById(R.id.item_tv_playinfo_hits);
            scoreView = itemView.findViewById(R.id.item_tv_playinfo_score);
            sortView = itemView.findViewById(R.id.item_svv_playinfo);
        }

    }

}
