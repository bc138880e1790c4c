/*
 * Shows one Device row with name, description and a selection checkbox, and forwards check changes
 * to the adapter's OnItemCheckedListener. Tapping anywhere on the row flips the checkbox, which
 * fires onCheckedChanged; bind raises suppressCallback around its own setChecked so rebinding a
 * recycled row reports no change the user never made.
 */
package app.device.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;

import app.logging.model.Device;

public class DeviceViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener{

    public TextView nameView;
    public TextView descriptionView;
    public CheckBox selectorBox;
    public DeviceListAdapter.OnItemCheckedListener listener;
    public Device device;
    /**
     * True only while bind runs, keeping programmatic checkbox updates away from the listener.
     */
    public boolean suppressCallback = false;

    public DeviceViewHolder(View itemView,
                            DeviceListAdapter.OnItemCheckedListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        nameView = itemView.findViewById(R.id.device_name);
        descriptionView = itemView.findViewById(R.id.device_description);
        selectorBox = itemView.findViewById(R.id.device_selector);
        selectorBox.setOnCheckedChangeListener(this);
    }

    /**
     * Expects a non-null Device, since its name and description are read directly.
     */
    public void bind(Device d, boolean selected) {
        suppressCallback = true;
        device = d;
        nameView.setText(d.getName());
        descriptionView.setText(d.getDescription());
        selectorBox.setChecked(selected);
        suppressCallback = false;
    }

    @Override
    public void onClick(View v) {
        // Goes through the checkbox rather than the listener, so a row click and a box tap report
        // alike.
        selectorBox.setChecked(!selectorBox.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(listener != null && !suppressCallback) {
            listener.onItemChecked(device, isChecked);
        }
    }
}
