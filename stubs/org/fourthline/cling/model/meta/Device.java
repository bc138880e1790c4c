package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

/**
 * Stands in for Cling's Device (Cling is not served): a device's identity, type, details and
 * services.
 */
public abstract class Device {
    protected final DeviceIdentity identity;
    protected final DeviceType type;
    protected final DeviceDetails details;
    protected final Service[] services;

    protected Device(DeviceIdentity identity, DeviceType type, DeviceDetails details, ServiceType... serviceTypes) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        services = new Service[serviceTypes.length];
        for (int i = 0; i < serviceTypes.length; i++) services[i] = new Service(serviceTypes[i], this);
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** The service of that type, or null when the device has none. */
    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) return service;
        }
        return null;
    }
}
