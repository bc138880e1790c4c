package app.logging.model;

/**
 * A renderer as the device list shows it: the Cling device found (its snapshot), with its id (the
 * UDN), its name and its description (its device type).
 */
public class Device {
    private final org.fourthline.cling.model.meta.Device snapshot;

    public Device(org.fourthline.cling.model.meta.Device snapshot) {
        this.snapshot = snapshot;
    }

    public org.fourthline.cling.model.meta.Device getSnapshot() {
        return snapshot;
    }

    public String getId() {
        return snapshot.getIdentity().getUdn().getIdentifierString();
    }

    public String getName() {
        return snapshot.getDetails().getFriendlyName();
    }

    public String getDescription() {
        return snapshot.getType().getDisplayString();
    }
}
