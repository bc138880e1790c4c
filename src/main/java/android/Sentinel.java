/*
 * Abstract base whose EMPTY constant is one shared EmptySentinel instance.
 */
package android;

public abstract class Sentinel {
    public static final Sentinel EMPTY = new EmptySentinel();
}
