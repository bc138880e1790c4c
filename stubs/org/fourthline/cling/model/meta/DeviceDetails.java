package org.fourthline.cling.model.meta;

/** Stands in for Cling's DeviceDetails (Cling is not served): the device's friendly name. */
public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
