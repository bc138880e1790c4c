/*
 * Stateless Sentinel subclass; Sentinel.EMPTY holds its shared instance.
 */
package android;

public final class EmptySentinel extends Sentinel {
    public EmptySentinel() {
    }
}
