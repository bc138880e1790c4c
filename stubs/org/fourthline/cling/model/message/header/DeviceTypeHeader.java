package org.fourthline.cling.model.message.header;

import org.fourthline.cling.model.types.DeviceType;

/** Stands in for Cling's DeviceTypeHeader (Cling is not served): a search for one device type. */
public class DeviceTypeHeader extends UpnpHeader<DeviceType> {
    public DeviceTypeHeader(DeviceType value) {
        super(value);
    }
}
