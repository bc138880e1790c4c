package android;

/**
 * Key type that adds no fields or methods of its own.
 */
public final class NoOpKey implements Key {
}
