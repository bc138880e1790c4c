package app.logging;

import app.logging.base.CacheBase;

import r.c.a.l.a0.l_2;

public interface ResourceCache extends CacheBase {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * value.
     */
    int MAX_PENDING = 60;

    void initialize();

    void loadPage(l_2 log, int currentPageIndex);

    void clear();
}
