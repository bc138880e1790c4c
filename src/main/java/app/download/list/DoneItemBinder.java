/*
 * Binds rows for finished downloads in a multitype RecyclerView list, each showing the item's
 * title, a fixed state text and a cover loaded with Glide. One binder instance keeps the selection
 * state for all its rows: selectionMode shows the checkboxes, allSelected pulls every bound row
 * into selectedItems, and each change reports the count to the item's listener. Outside selection
 * mode, a tap starts an activity named by class, passing the parent folder of the item's saved
 * path and the item's title as extras. A long press hands the item and its adapter index to the
 * listener.
 */
package app.download.list;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jaygoo.library.m3u8downloader.R;

import app.download.DownloadManager;

import me.drakeet.multitype.ItemViewBinder;

public class DoneItemBinder extends ItemViewBinder<DoneItem, DoneItemBinder.DoneViewHolder> {
    // Restores a string kept XOR-scrambled in scrambledKeys.
    private static String decrypt(int start, int end, int key) {
        StringBuilder result = new StringBuilder();
        // Copies end minus start entries from index start, XORing each with key, so decrypt(0, 3,
        // k) reads entries 0, 1 and 2; an end past the table throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < end - start; i++) {
            result.append((char) (scrambledKeys[start + i] ^ key));
        };
        return result.toString();
    }
    /**
     * Read only for the state text in onBindViewHolder; the click listener uses its own table.
     */
    private static short[] scrambledKeys = {17796, 17402, 31334};
    /**
     * Callbacks an item holds in its listener field; with a null listener no counts or long
     * presses are reported.
     */
    public interface SelectionListener {
        void onSelectionChanged(int count);
        void onItemLongClick(DoneItem item, int position);
    }

    public boolean selectionMode = false;
    public boolean allSelected = false;
    /**
     * Live list, also returned by getSelectedItems; contains and remove match items by
     * DoneItem.equals.
     */
    public List<DoneItem> selectedItems = new ArrayList<>();

    public List<DoneItem> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void removeItem(DoneItem items) {
        selectedItems.remove(items);
    }

    /**
     * The list is emptied even when selecting all, so after setAllSelected(true) it holds only
     * items whose rows are bound again, not every item in the adapter.
     */
    public void setAllSelected(boolean selected) {
        selectedItems.clear();
        allSelected = selected;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Holders are recycled, so the checkbox state is reset on every bind, from allSelected or
     * else from the selection. The listener gets the current count each time.
     */
    @Override
    public void onBindViewHolder(@NonNull DoneViewHolder holder, @NonNull DoneItem item) {
        holder.title.setText(item.getInfo().getTitle());
        holder.state.setText(decrypt(0, 3, 6262));
        Glide.with(holder.itemView.getContext()).load(item.getInfo().getCover()).into(holder.icon);

        // GONE rather than INVISIBLE, so outside selection mode the row takes no space for the
        // checkbox.
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        if (allSelected) {
            holder.checkBox.setChecked(true);
            // The check keeps a row that is bound again, for example after scrolling back, from
            // being added twice.
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
            if (item.listener != null) {
                item.listener.onSelectionChanged(selectedItems.size());
            }
        } else {
            holder.checkBox.setChecked(selectedItems.contains(item));
            if (item.listener != null) {
                item.listener.onSelectionChanged(selectedItems.size());
            }
        }


        // A new listener is set on each bind, so a recycled holder acts on the item it now shows,
        // not on the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // This table shadows the outer one, and the decrypt below reads only it.
            private final short[] scrambledKeys = {-32746, -32746, -32746, -32746, -32746, -32746, -32746, -32746, -32746,
                    -29460, -29550, -29484, -29543, -29467, -29490, -29489, -29500, -29464, -29483, -29500, -29492,
                    -29449, -29496, -29500, -29482, -29469, -29496, -29489, -29499, -29500, -29485, -29087, -29087,
                    -26996, -27007, -26943, -27006, -26994, -27001, -26982, -26994, -26943, -26983, -27008, -26997,
                    -26943, -26982, -27002, -26943, -26977, -27005, -26994, -26986, -26943, -26948, -26981, -27008,
                    -26979, -26998, -26945, -27005, -26994, -26986, -26962, -26996, -26981, -27002, -26983, -27002,
                    -26981, -26986, -32682, -32694, -32697, -32673, -32647, -32685, -32684, -32694, -28782, -28786,
                    -28797, -28773, -28739, -28788, -28797, -28785, -28793};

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
                    // The checkbox, kept in step with selectedItems by onBindViewHolder, decides
                    // which way the toggle goes.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        selectedItems.remove(item);
                    } else {
                        holder.checkBox.setChecked(true);
                        selectedItems.add(item);
                    }
                    if (item.listener != null) {
                        item.listener.onSelectionChanged(selectedItems.size());
                    }
                } else {
                    String savePath = DownloadManager.getInstance().getPath(item.getInfo().getUrl());
                    String logPath = savePath + decrypt(0, 9, -32729);
                    Log.d(decrypt(9, 31, -29535), logPath);
                    Log.d(decrypt(9, 31, -29535), item.getInfo().getUrl());
                    Log.d(decrypt(9, 31, -29535), "" + item.getInfo());
                    // Cuts at the last separator to get the parent folder, so /a/b/c gives /a/b; a
                    // path with no separator makes lastIndexOf return -1 and substring throw
                    // StringIndexOutOfBoundsException.
                    String lastFolderPath = savePath.substring(0, savePath.lastIndexOf(File.separator));
                    Log.d(decrypt(9, 31, -29535), lastFolderPath + decrypt(31, 33, -29122));
                    Intent intent = new Intent();
                    // Explicit intent: the class name is resolved in the package of the view's
                    // context.
                    intent.setClassName(holder.itemView.getContext(), decrypt(33, 71, -26897));
                    intent.putExtra(decrypt(71, 79, -32730), lastFolderPath);
                    intent.putExtra(decrypt(79, 88, -28702), item.getInfo().getTitle());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even if the view's context
                    // is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    holder.itemView.getContext().startActivity(intent);

                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.listener != null) {
                    // indexOf gives -1 when the item is no longer in the adapter's list.
                    item.listener.onItemLongClick(item, getAdapter().getItems().indexOf(item));
                }
                // Returning true consumes the long press so the click listener does not also run.
                return true;
            }
        });

    }



    @NonNull
    @Override
    public DoneViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_m3u8_done_item, parent, false);
        return new DoneViewHolder(view);
    }

    /**
     * Looks up the row's views once, so later binds reuse them.
     */
    public static class DoneViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView state;
        public CheckBox checkBox;

        public DoneViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.m3u8_item_icon);
            title = view.findViewById(R.id.m3u8_title);
            state = view.findViewById(R.id.m3u8_state);
            checkBox = view.findViewById(R.id.cb);
        }
    }
}
