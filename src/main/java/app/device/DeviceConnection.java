package app.device;

import org.fourthline.cling.model.meta.Device;

/**
 * Gives the device that the factories of FactoryProvider are built on.
 */
public interface DeviceConnection {
    Device getDevice();
}
