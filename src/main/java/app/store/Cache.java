package app.store;

import app.cache.CacheEntry;

/**
 * Stores cache entries by key.
 */
public interface Cache {

    public void put(String key, CacheEntry entry);

    /**
     * May return null. MemoryCache always does.
     */
    public CacheEntry get(String key);

    public void release();
}
