/*
 * Callback interface that reports a single chosen Device.
 */
package app.device.list;

import app.logging.model.Device;

public interface DeviceSelectListener {
    void onSelected(Device d);
}
