package standin;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionArgumentValue;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ErrorCode;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.TransportState;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the DLNA renderers (TVs) on the network, which the Cling stand-in
 * (stubs/org/fourthline/cling) finds and controls. Each is a MediaRenderer with an AVTransport and
 * a RenderingControl service, and keeps its own state: the address set and its metadata, the
 * transport state, the position (advancing while it plays) and the rendering-control variables
 * (Volume 20 and Mute false at first); Get&lt;X&gt; answers variable X as Current&lt;X&gt; (empty
 * when never set) and Set&lt;X&gt; sets it from Desired&lt;X&gt;, as UPnP's RenderingControl
 * names them. Every action is answered from that state; a renderer that has gone answers none.
 * The renderers are named by the setting dlna.renderers (a system property, names split by ","),
 * "Living room TV,Bedroom TV" when unset. Control points (the registries of live
 * UpnpServiceImpls) hear a renderer go (leave) and come again (come, with a new description).
 */
public class Renderer {
    public static final String SETTING = "dlna.renderers";
    static final String UPNP = "schemas-upnp-org";
    static final DeviceType MEDIA_RENDERER = new DeviceType(UPNP, "MediaRenderer");
    static final ServiceType AV_TRANSPORT = new ServiceType(UPNP, "AVTransport");
    static final ServiceType RENDERING_CONTROL = new ServiceType(UPNP, "RenderingControl");

    private static List<Renderer> network;
    private static final List<Registry> registries = new CopyOnWriteArrayList<>();

    private final UDN udn;
    private RemoteDevice device;
    private boolean online = true;
    private String uri = "";
    private String metadata = "";
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private long positionMs;
    private long playingSince;
    private final Map<String, String> variables = new LinkedHashMap<>();
    private final List<GENASubscription> subscriptions = new CopyOnWriteArrayList<>();

    private Renderer(String name) {
        udn = new UDN(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
        device = describe(name);
        variables.put("Volume", "20");
        variables.put("Mute", "false");
    }

    /** The renderers of the setting, made on first use. */
    public static synchronized List<Renderer> network() {
        if (network == null) {
            network = new ArrayList<>();
            for (String name : System.getProperty(SETTING, "Living room TV,Bedroom TV").split(",")) {
                network.add(new Renderer(name.trim()));
            }
        }
        return network;
    }

    /** A new network from the setting, heard by no control point yet. */
    public static synchronized void reset() {
        network = null;
        registries.clear();
    }

    public static void addRegistry(Registry registry) {
        registries.add(registry);
    }

    public static void removeRegistry(Registry registry) {
        registries.remove(registry);
    }

    /** The renderer whose UDN the device has, if it is on the network now. */
    private static Renderer reachable(Device device) {
        for (Renderer renderer : network()) {
            if (renderer.online && renderer.udn.equals(device.getIdentity().getUdn())) return renderer;
        }
        return null;
    }

    /**
     * Sends an action to its renderer: HTTP 200 when done, 500 with the UPnP error set on the
     * invocation when refused, and no response (null) with a failure when the renderer has gone.
     */
    public static UpnpResponse send(ActionInvocation invocation) {
        Renderer renderer = reachable(invocation.getAction().getService().getDevice());
        if (renderer == null) {
            invocation.setFailure(new ActionException(ErrorCode.ACTION_FAILED, "Connection error or no response received"));
            return null;
        }
        try {
            renderer.execute(invocation);
            return new UpnpResponse(200, "OK");
        } catch (ActionException e) {
            invocation.setFailure(e);
            return new UpnpResponse(500, "Internal Server Error");
        }
    }

    /** Subscribes to the service's events and sends its current values; false when unreachable. */
    public static boolean subscribe(GENASubscription subscription) {
        Renderer renderer = reachable(subscription.getService().getDevice());
        if (renderer == null) return false;
        renderer.subscriptions.add(subscription);
        subscription.established();
        subscription.receive(renderer.values(subscription.getService().getServiceType()));
        return true;
    }

    public static boolean unsubscribe(GENASubscription subscription) {
        Renderer renderer = reachable(subscription.getService().getDevice());
        return renderer != null && renderer.subscriptions.remove(subscription);
    }

    private RemoteDevice describe(String name) {
        return new RemoteDevice(new DeviceIdentity(udn), MEDIA_RENDERER, new DeviceDetails(name),
                AV_TRANSPORT, RENDERING_CONTROL);
    }

    /** Its description as control points see it now. */
    public synchronized RemoteDevice device() {
        return device;
    }

    /** Whether it answers a search for that value (its device type). */
    public synchronized boolean answers(Object type) {
        return online && MEDIA_RENDERER.equals(type);
    }

    /** Goes off the network: control points remove it, and its subscriptions end. */
    public void leave() {
        RemoteDevice gone;
        synchronized (this) {
            online = false;
            gone = device;
        }
        for (Registry registry : registries) registry.removeDevice(gone);
        for (GENASubscription subscription : subscriptions) subscription.ended(CancelReason.DEVICE_WAS_REMOVED, null);
        subscriptions.clear();
    }

    /** Comes (again) under that name, with a new description that control points add. */
    public void come(String name) {
        RemoteDevice described;
        synchronized (this) {
            online = true;
            described = device = describe(name);
        }
        for (Registry registry : registries) registry.addDevice(described);
    }

    public synchronized String uri() {
        return uri;
    }

    public synchronized TransportState transportState() {
        return state;
    }

    public synchronized long positionMs() {
        return state == TransportState.PLAYING ? positionMs + now() - playingSince : positionMs;
    }

    public synchronized String variable(String name) {
        return variables.get(name);
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    private static String input(ActionInvocation invocation, String name) {
        ActionArgumentValue value = invocation.getInput(name);
        return value == null ? "" : value.toString();
    }

    private Map<String, String> values(ServiceType type) {
        if (type.equals(RENDERING_CONTROL)) return new LinkedHashMap<>(variables);
        Map<String, String> values = new LinkedHashMap<>();
        values.put("TransportState", state.getValue());
        values.put("AVTransportURI", uri);
        return values;
    }

    private void changed(ServiceType type, String name, String value) {
        for (GENASubscription subscription : subscriptions) {
            if (subscription.getService().getServiceType().equals(type)) {
                subscription.receive(Collections.singletonMap(name, value));
            }
        }
    }

    private void transport(TransportState next) {
        state = next;
        changed(AV_TRANSPORT, "TransportState", next.getValue());
    }

    private synchronized void execute(ActionInvocation invocation) throws ActionException {
        String action = invocation.getAction().getName();
        if (invocation.getAction().getService().getServiceType().equals(RENDERING_CONTROL)) {
            String variable = action.substring(3);
            if (action.startsWith("Get")) {
                invocation.setOutput("Current" + variable, variables.getOrDefault(variable, ""));
            } else if (action.startsWith("Set") && invocation.getInput("Desired" + variable) != null) {
                variables.put(variable, input(invocation, "Desired" + variable));
                changed(RENDERING_CONTROL, variable, variables.get(variable));
            } else {
                throw new ActionException(ErrorCode.INVALID_ACTION, action);
            }
            return;
        }
        if (!action.equals("SetAVTransportURI") && !action.startsWith("Get") && state == TransportState.NO_MEDIA_PRESENT) {
            throw new ActionException(701, "Transition not available");
        }
        switch (action) {
            case "SetAVTransportURI":
                uri = input(invocation, "CurrentURI");
                metadata = input(invocation, "CurrentURIMetaData");
                positionMs = 0;
                changed(AV_TRANSPORT, "AVTransportURI", uri);
                transport(uri.isEmpty() ? TransportState.NO_MEDIA_PRESENT : TransportState.STOPPED);
                break;
            case "Play":
                if (state != TransportState.PLAYING) playingSince = now();
                transport(TransportState.PLAYING);
                break;
            case "Pause":
                if (state != TransportState.PLAYING) throw new ActionException(701, "Transition not available");
                positionMs = positionMs();
                transport(TransportState.PAUSED_PLAYBACK);
                break;
            case "Stop":
                positionMs = 0;
                transport(TransportState.STOPPED);
                break;
            case "Seek":
                if (!input(invocation, "Unit").equals("REL_TIME")) throw new ActionException(710, "Seek mode not supported");
                try {
                    positionMs = ModelUtil.fromTimeString(input(invocation, "Target")) * 1000;
                } catch (RuntimeException e) {
                    throw new ActionException(711, "Illegal seek target");
                }
                playingSince = now();
                break;
            case "GetMediaInfo":
                invocation.setOutput("CurrentURI", uri);
                invocation.setOutput("CurrentURIMetaData", metadata);
                break;
            case "GetPositionInfo":
                invocation.setOutput("TrackURI", uri);
                invocation.setOutput("RelTime", ModelUtil.toTimeString(positionMs() / 1000));
                break;
            case "GetTransportInfo":
                invocation.setOutput("CurrentTransportState", state.getValue());
                break;
            default:
                throw new ActionException(ErrorCode.INVALID_ACTION, action);
        }
    }
}
