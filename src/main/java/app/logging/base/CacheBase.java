package app.logging.base;

/**
 * The base of ResourceCache; its members are ResourceCache's own.
 */
public interface CacheBase {
}
