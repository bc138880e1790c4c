package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

/**
 * Stands in for Cling's Service (Cling is not served): a service of a device. Its actions are
 * named by the caller; the renderer that runs one answers an action it lacks with an error.
 */
public class Service {
    private final ServiceType serviceType;
    private final Device device;

    public Service(ServiceType serviceType, Device device) {
        this.serviceType = serviceType;
        this.device = device;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }

    public Action getAction(String name) {
        return new Action(name, this);
    }
}
