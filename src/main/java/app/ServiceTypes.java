package app;

import org.fourthline.cling.model.types.ServiceType;

/**
 * The renderer's services that the factories control: AVTransport (casting and playback) and
 * RenderingControl (volume and mute).
 */
public class ServiceTypes {
    public static final ServiceType AV_TRANSPORT = new ServiceType("schemas-upnp-org", "AVTransport");
    public static final ServiceType RENDERING_CONTROL = new ServiceType("schemas-upnp-org", "RenderingControl");
}
