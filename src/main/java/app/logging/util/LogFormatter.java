package app.logging.util;

import org.fourthline.cling.model.meta.Device;

public class LogFormatter {

    /** A device for the log: its name, type and UDN. */
    public static String describe(Device device) {
        return device.getDetails().getFriendlyName() + " (" + device.getType() + ", "
                + device.getIdentity().getUdn() + ")";
    }
}
