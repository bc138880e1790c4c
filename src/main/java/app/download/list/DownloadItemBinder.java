/*
 * Binds rows for downloads that are waiting or running, showing the cover, the title or a
 * placeholder when it is empty, and a starting state text, with speed and progress hidden.
 * Selection works as in DoneItemBinder: selectionMode shows checkboxes, allSelected pulls each
 * bound row into selectedItems, and counts go to the item's DownloadActions. Those actions also
 * tie rows to tasks: each bind registers a listener made by createTaskListener, a tap outside
 * selection mode starts the download with another one, and a long press asks them to remove the
 * item. The listener writes task callbacks into the captured holder and, on completion, moves the
 * URL to history and drops the row from the adapter after 200 ms.
 */
package app.download.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jaygoo.library.m3u8downloader.R;

import app.download.DownloadListener;
import app.m3u8.manager.TaskHelper;
import app.playlist.model.Album;
import app.playlist.model.DownloadInfo;

import me.drakeet.multitype.ItemViewBinder;

public class DownloadItemBinder extends ItemViewBinder<DownloadItem, DownloadItemBinder.DownloadViewHolder> {
    /**
     * Supplied per item by getActions; with none, a row can still be shown and selected but
     * reports no count, starts nothing and registers no listener.
     */
    public interface DownloadActions {
        void bindTaskListener(DownloadListener listener, DownloadItem item);
        void removeItem(DownloadItem item);
        void startDownload(String url, String title, String cover, DownloadListener listener);
        void onCountChanged(int count);
    }

    /**
     * Entries 0 to 3 form the empty-title placeholder and entries 4 to 6 the initial state text.
     */
    private static short[] scrambledKeys = {29687, 25400, 25064, 19372, 22347, 27707, 23269};
    // Restores a string kept XOR-scrambled in scrambledKeys.
    private static String decrypt(int start, int end, int key) {
        StringBuilder result = new StringBuilder();
        // XORs each entry from start up to end minus one with key, so decrypt(4, 7, k) yields
        // three chars from entries 4, 5 and 6.
        for (int i = 0; i < end - start; i++) {
            result.append((char) (scrambledKeys[start + i] ^ key));
        }
        return result.toString();
    }

    public boolean selectionMode = false;
    public boolean allSelected = false;
    /**
     * Live list, also handed out by getSelectedItems.
     */
    public List<DownloadItem> selectedItems = new ArrayList<>();

    public List<DownloadItem> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Removes one matching item; an absent item or an empty list leaves the list unchanged.
     */
    public void removeItem(DownloadItem items) {
        if (selectedItems.size() > 0 && selectedItems.contains(items)) {
            selectedItems.remove(items);
        }
    }

    /**
     * Clearing even when selecting all means the list fills again only as rows are bound.
     */
    public void setAllSelected(boolean selected) {
        selectedItems.clear();
        allSelected = selected;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_m3u8_item, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, @NonNull DownloadItem item) {
        Glide.with(holder.itemView.getContext()).load(item.getCover()).into(holder.iconView);
        // TextUtils.isEmpty is true for both a null and an empty title.
        holder.titleText.setText(TextUtils.isEmpty(item.getTitle()) ? decrypt(0, 4, 5341) : item.getTitle());

        holder.stateText.setText(decrypt(4, 7, 2745));
        // INVISIBLE keeps the layout space; onProgress shows both views again.
        holder.speedText.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.INVISIBLE);

        // Holders are recycled, so the checkbox state is reset on every bind, from allSelected or
        // else from the selection. onCountChanged gets the current count each time.
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        if (allSelected) {
            holder.checkBox.setChecked(true);
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
            if (item.getActions() != null) {
                item.getActions().onCountChanged(selectedItems.size());
            }
        } else {
            holder.checkBox.setChecked(selectedItems.contains(item));
            if (item.getActions() != null) {
                item.getActions().onCountChanged(selectedItems.size());
            }
        }

        // A fresh listener is registered on every bind so task callbacks update this holder. A row
        // without actions shows its item and has no task to follow.
        if (item.getActions() != null) {
            item.getActions().bindTaskListener(createTaskListener(holder, item), item);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Six entries decoded together give the state shown right after a start is requested.
            private final short[] scrambledKeys = {3936, -7397, -12653, -32624, -32624, -32624};

            private String decrypt(int start, int end, int key) {
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < end - start; i++) {
                    result.append((char) (scrambledKeys[start + i] ^ key));
                }
                return result.toString();
            }

            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    // The toggle follows the checkbox, which the last bind set from selectedItems.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        selectedItems.remove(item);
                    } else {
                        holder.checkBox.setChecked(true);
                        selectedItems.add(item);
                    }
                    if (item.getActions() != null) {
                        item.getActions().onCountChanged(selectedItems.size());
                    }
                } else if (item.getActions() != null) {
                    // A new listener for this start, tied to the same holder and item as the one
                    // registered at bind.
                    DownloadListener listener = createTaskListener(holder, item);
                    item.getActions().startDownload(item.getUrl(), item.getTitle(), item.getCover(), listener);
                    // Set right away, before any task callback can replace it.
                    holder.stateText.setText(decrypt(0, 6, -32578));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Removal is left to the actions, if any. Returning true stops the click listener
                // from also firing.
                if (item.getActions() != null) {
                    item.getActions().removeItem(item);
                }
                return true;
            }
        });
    }

    /**
     * The listener captures this holder and item; every update it makes goes to that holder's
     * views and the item's URL.
     */
    private DownloadListener createTaskListener(DownloadViewHolder holder, DownloadItem item) {
        return new DownloadListener() {
            // Ranges: 0 to 9 the completion text, 9 to 19 the progress prefix, format and suffix,
            // 19 to 22 cancel, 22 to 30 pause, 30 to 38 error.
            private final short[] scrambledKeys = {19935, -29527, 22616, 25028, 1012, 997, 996, 996, 1009, 28665,
                    -20849, 28639, -8472, 2102, 2109, 2082, 2165, 2099, 7410, 31691, 16571, 30309, -29583, 23820,
                    -32739, 20604, 19847, 900, 900, 900, -13263, 3399, -11328, 5923, 32054, 2509, 5111, 2543};

            private String decrypt(int start, int end, int key) {
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < end - start; i++) {
                    result.append((char) (scrambledKeys[start + i] ^ key));
                }
                return result.toString();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Album album) {
                holder.stateText.setText(decrypt(0, 9, 980));
                // postDelayed runs the removal on the main thread after 200 ms, so the completion
                // text shows briefly first.
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The history move and the change notice go through TaskHelper before the
                        // row leaves this adapter.
                        TaskHelper.moveToHistory(item.getUrl());
                        TaskHelper.notifyChanged();
                        // The position must be read before removal, because removing shifts the
                        // indices after it; an item removed meanwhile has none (-1).
                        int position = getAdapter().getItems().indexOf(item);
                        getAdapter().getItems().remove(item);
                        if (position >= 0) {
                            getAdapter().notifyItemRemoved(position);
                        }
                    }
                }, 200);
            }

            @Override
            public void onError(Throwable throwable) {
                holder.stateText.setText(decrypt(30, 38, -32198));
            }


            @Override
            public void onPause() {
                holder.stateText.setText(decrypt(22, 30, 938));
            }

            @Override
            public void onCancel(DownloadInfo info) {
                holder.stateText.setText(decrypt(19, 22, 9785));
                // Speed is hidden; the progress bar keeps its last value and visibility.
                holder.speedText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onProgress(DownloadInfo info, long downloaded, long totalBytes, int total, int progress, String speed) {
                // Float division: progress 30 of total 120 gives 0.25, and a total of 0 gives
                // Infinity or NaN rather than an exception.
                float percent = progress * 1.0f / total;
                // Views change only for status 2; callbacks with any other status leave the row as
                // it is.
                if (info.getStatus() == 2) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The text is a decoded prefix, the percent formatted with a decoded pattern
                    // in the default locale, and a decoded suffix.
                    holder.stateText.setText(decrypt(9, 13, 8690) + String.format(decrypt(13, 18, 2067), percent * 100) + decrypt(18, 19, 7383));
                    // The cast truncates, so 25.7 percent sets the bar to 25.
                    holder.progressBar.setProgress((int) (percent * 100));
                    holder.speedText.setText(info.formatLength() + "");
                    holder.speedText.setVisibility(View.VISIBLE);
                    // The info is also passed on to TaskHelper.updateProgress.
                    TaskHelper.updateProgress(info);
                }
            }

            @Override
            public void onRangeChanged(int range, int value) {

            }

            @Override
            public void onInfoUpdated(DownloadInfo info) {

            }
        };
    }

    /**
     * Caches the views of the inflated item_m3u8_item row.
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView controlButton;
        public ProgressBar progressBar;
        public TextView speedText;
        public TextView stateText;
        public TextView titleText;
        public ImageView iconView;
        public CheckBox checkBox;

        public DownloadViewHolder(View view) {
            super(view);
            controlButton = view.findViewById(R.id.item_control);
            progressBar = view.findViewById(R.id.update_progress);
            speedText = view.findViewById(R.id.state_speed);
            stateText = view.findViewById(R.id.state_tv);
            titleText = view.findViewById(R.id.m3u8_title);
            iconView = view.findViewById(R.id.item_icon);
            checkBox = view.findViewById(R.id.cb);
        }
    }
}
