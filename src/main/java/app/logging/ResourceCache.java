package app.logging;

import app.logging.base.CacheBase;

import org.fourthline.cling.model.types.DeviceType;

public interface ResourceCache extends CacheBase {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * value.
     */
    int MAX_PENDING = 60;

    void initialize();

    void loadPage(DeviceType log, int currentPageIndex);

    void clear();
}
