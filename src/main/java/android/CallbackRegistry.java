/*
 * Keeps CallbackEntry objects under string keys so that closeAll can dispose every stored value
 * and then empty the map.
 */
package android;

import arm.CallbackEntry;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

public class CallbackRegistry {

    public final HashMap<String, CallbackEntry> callbacks = new HashMap<String, CallbackEntry>();

    public final void closeAll() {

        for (Iterator iterator = this.callbacks.values().iterator(); iterator.hasNext();) {
            // Each stored value must also be a Disposable at runtime, or this cast throws
            // ClassCastException.
            final Disposable callback = (Disposable) iterator.next();
            callback.dispose();
        }
        // The map is cleared only after the loop, so if one dispose throws, later entries stay
        // undisposed and the map keeps all its entries.
        this.callbacks.clear();
    }
}
