/*
 * Lists Device objects for a RecyclerView, fed by NetworkLogger device callbacks, and highlights
 * the selected device with a checked box. Entries are matched by id: a known id is replaced, an
 * unknown one appended, and removal drops the first match. Redraws run on the main looper, posted
 * through mainHandler when a callback arrives on another thread.
 */
package app.device.list;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;

import androidx.annotation.NonNull;

import app.logging.NetworkLogger;
import app.logging.model.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceViewHolder>
        implements NetworkLogger.NetworkListener {

    public List<Device> items = new ArrayList<>();
    public LayoutInflater inflater;
    public OnItemCheckedListener listener;
    public Device selectedItem;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public DeviceListAdapter(Activity activity, OnItemCheckedListener listener) {
        inflater = activity.getLayoutInflater();
        this.listener = listener;
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    private Device getItem(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            return items.get(pos);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        holder.bind(getItem(position), isItemSelected(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A row counts as selected when it is the same object as selectedItem or has an equal id, so
     * an entry replaced by onDeviceAdded stays selected.
     */
    private boolean isItemSelected(int pos) {
        Device d = getItem(pos);
        return  d != null && selectedItem != null
                && (d == selectedItem
                || d.getId().equals(selectedItem.getId()));
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_device_list, parent, false);
        return new DeviceViewHolder(v, listener);
    }

    /**
     * Null clears the selection; every row is rebound because the old selected position is not
     * tracked.
     */
    public void setSelectedItem(Device d) {
        selectedItem = d;
        notifyDataSetChanged();
    }

    @Override
    public void onDeviceAdded(final Device device) {
        // E.g. a second callback for a listed id replaces that entry with a new Device built from
        // the snapshot instead of adding a duplicate.
        boolean found = false;
        for(Device d : items) {
            if(d.getId().equals(device.getId())) {
                items.set(items.indexOf(d), new Device(device.getSnapshot()));
                found = true;
                break;
            }
        }
        if(!found) {
            items.add(device);
        }

        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(() -> notifyDataSetChanged());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        Device removed = null;
        for(Device d : items) {
            if(d.getId().equals(device.getId())) {
                removed = d;
                break;
            }
        }
        // A device whose id is not listed leaves the list untouched and triggers no redraw.
        if(removed != null) {
            items.remove(removed);
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> notifyDataSetChanged());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Gets the row's Device and its new checked state when the row's box changes outside binding.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(Device d, boolean isChecked);
    }


}
