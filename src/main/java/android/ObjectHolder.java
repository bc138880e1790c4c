/*
 * Holds a single Object reference that is set once in the constructor and never replaced.
 */
package android;

public class ObjectHolder {
    public final Object value;
    public ObjectHolder(Object object) {
        this.value = object; }
}
