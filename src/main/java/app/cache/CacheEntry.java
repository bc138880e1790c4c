package app.cache;

/**
 * A value kept by an app.store.Cache under a key. Its callers only store and hand it back.
 */
public class CacheEntry {
}
