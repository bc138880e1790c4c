package app;

import org.fourthline.cling.model.types.ServiceType;

/**
 * The renderer's services that the factories control: AVTransport (casting and playback) and
 * RenderingControl (volume and mute).
 */
public class ServiceTypes {
    public static final ServiceType CALL_SERVICE = new ServiceType("schemas-upnp-org", "AVTransport");
    public static final ServiceType VALUE_SERVICE = new ServiceType("schemas-upnp-org", "RenderingControl");
}
