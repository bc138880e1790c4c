package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for Cling's registry (Cling is not served): the renderers known, by UDN, and its
 * listeners, told on the caller's thread. A description already held is "updated"; a new one, or a
 * new description of a renderer that came again under the same UDN, is "added" (and replaces the
 * old one); a renderer that goes is "removed".
 */
public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<UDN, RemoteDevice> devices = new LinkedHashMap<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void addDevice(RemoteDevice device) {
        RemoteDevice known;
        synchronized (devices) {
            known = devices.put(device.getIdentity().getUdn(), device);
        }
        for (RegistryListener listener : listeners) {
            if (known == device) listener.remoteDeviceUpdated(this, device);
            else listener.remoteDeviceAdded(this, device);
        }
    }

    public boolean removeDevice(RemoteDevice device) {
        synchronized (devices) {
            if (devices.remove(device.getIdentity().getUdn()) == null) return false;
        }
        for (RegistryListener listener : listeners) listener.remoteDeviceRemoved(this, device);
        return true;
    }
}
