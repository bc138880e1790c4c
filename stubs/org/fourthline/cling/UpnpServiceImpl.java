package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

import standin.Renderer;

/**
 * Stands in for Cling's UPnP service (Cling is not served): a registry and a control point on the
 * stand-in network of renderers (stubs/standin/Renderer), whose comings and goings the registry
 * hears until shutdown. Only the members the app calls.
 */
public class UpnpServiceImpl {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public UpnpServiceImpl() {
        Renderer.addRegistry(registry);
    }

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public void shutdown() {
        Renderer.removeRegistry(registry);
    }
}
