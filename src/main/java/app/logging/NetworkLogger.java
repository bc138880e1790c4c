/*
 * Listens to a UPnP registry and logs each device event with a description from LogFormatter. For
 * added or removed devices it wraps the library device in the app's Device model and hands it to
 * registered listeners on the main thread. Log prefixes come from four back-to-back slices of a
 * private XOR-masked table.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.logging.model.Device;
import app.logging.util.LogFormatter;
import app.util.Logger;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Logs each registry event on the calling thread. Devices added and removed are also
 * forwarded to listeners on the main thread.
 */
public class NetworkLogger extends DefaultRegistryListener {
    /**
     * Bound to this instance; added and updated events log at debug, removals at info, failed
     * discovery at warn.
     */
    public Logger logger = new Logger.DefaultLogger(this);
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ordered and free of duplicates and nulls when filled only through addListener; callbacks run
     * in insertion order.
     */
    public List<NetworkListener> listeners = new ArrayList<>();

    /**
     * Returns the live list itself, untyped, so edits through it change who is notified.
     */
    public static List getListeners(NetworkLogger networkLogger) {
        return networkLogger.listeners;
    }

    @Override
    public void deviceRemoved(Registry registry, final org.fourthline.cling.model.meta.Device device) {
        logger.info(decodeString(37, 54, 7189) + LogFormatter.describe(device));

        // The Device is built and listeners run on the main looper, after this method has
        // returned, so listeners may touch UI.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Device info = new Device(device);

                for (NetworkListener listener : listeners) {
                    // Null entries, which addListener never adds, are skipped rather than
                    // throwing.
                    if (listener != null) listener.onDeviceRemoved(info);
                }
            }
        });
    }

    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        logger.debug(decodeString(54, 70, 3223) + LogFormatter.describe(device));
    }

    /**
     * Failures are only logged and are never forwarded to listeners, and neither are the events
     * from remoteDeviceUpdated.
     */
    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception error) {
        logger.warn(decodeString(15, 37, 9215) + LogFormatter.describe(device));
    }

    @Override
    public void deviceAdded(Registry registry, final org.fourthline.cling.model.meta.Device device) {
        logger.debug(decodeString(0, 15, 6665) + LogFormatter.describe(device));

        // Same main-looper hand-off as deviceRemoved, but calling onDeviceAdded; the log line runs
        // first, on the registry's calling thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Device info = new Device(device);

                for (NetworkListener listener : listeners) {
                    if (listener != null) listener.onDeviceAdded(info);
                }
            }
        });
    }

    public void removeListener(NetworkListener listener) {
        if (listeners == null || listener == null) return;

        // contains and remove both go by equals, so an equal but distinct listener object is
        // removed as well.
        if (listeners.contains(listener)) listeners.remove(listener);
    }

    public void addListener(NetworkListener listener) {
        if (listeners == null || listener == null) return;

        // The contains check keeps one entry per listener, so adding it twice still yields one
        // callback per event.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    private static short[] charTable = new short[]{
            (short)6690, (short)6690, (short)6697, (short)6765, (short)6764, (short)6783, (short)6752, (short)6762, (short)6764, (short)6728, (short)6765, (short)6765, (short)6764, (short)6765, (short)6707, (short)9147, (short)9114, (short)9097, (short)9110, (short)9116, (short)9114, (short)9147, (short)9110, (short)9100, (short)9116, (short)9104, (short)9097, (short)9114, (short)9101, (short)9094, (short)9145, (short)9118, (short)9110, (short)9107, (short)9114, (short)9115, (short)9157, (short)7224, (short)7224, (short)7221, (short)7281, (short)7280, (short)7267, (short)7292, (short)7286, (short)7280, (short)7239, (short)7280, (short)7288, (short)7290, (short)7267, (short)7280, (short)7281, (short)7215, (short)3283, (short)3314, (short)3297, (short)3326, (short)3316, (short)3314, (short)3283, (short)3326, (short)3300, (short)3316, (short)3320, (short)3297, (short)3314, (short)3301, (short)3310, (short)3245
    };
    /**
     * XORs entries start to end minus 1 with key; the slices 0-15, 15-37, 37-54 and 54-70 give the
     * added, failed, removed and updated prefixes.
     */
    private static String decodeString(int start, int end, int key){
        char decodedChars[] = new char[end - start];
        for(int i = 0; i < end - start; i++){
            decodedChars[i] = (char)(charTable[i + start] ^ key);
        }
        return new String(decodedChars);
    }

    public interface NetworkListener {
        void onDeviceRemoved(Device info);

        void onDeviceAdded(Device info);
    }
}
