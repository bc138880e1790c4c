package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

/**
 * Stands in for Cling's RemoteDevice (Cling is not served): the description of a device found on
 * the network (here a stand-in renderer, stubs/standin/Renderer).
 */
public class RemoteDevice extends Device {
    public RemoteDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, ServiceType... serviceTypes) {
        super(identity, type, details, serviceTypes);
    }
}
