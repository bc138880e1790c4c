/*
 * Cache contract with setup, a search by UPnP device type with a seconds value, and clearing.
 */
package app.logging;

import app.logging.base.CacheBase;

import org.fourthline.cling.model.types.DeviceType;

public interface ResourceCache extends CacheBase {
    int SEARCH_MX_SECONDS = 60;

    void initialize();

    void search(DeviceType type, int mxSeconds);

    void clear();
}
