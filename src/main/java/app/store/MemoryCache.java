package app.store;

import app.cache.CacheEntry;

/**
 * Cache that keeps nothing: put is ignored and get always returns null.
 */
public class MemoryCache implements Cache
{
    public MemoryCache() {
        
    }
    
    @Override
    public void put(String key, CacheEntry entry) {
        
    }
    
    @Override
    public CacheEntry get(String key) {
        // Always null, even right after a put with the same key.
        return null;
    }
    
    @Override
    public void release() {
        
    }
}
