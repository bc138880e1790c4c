/*
 * An empty class with no state, passed as the second argument to AbstractSource's constructor.
 */
package android;

public class Placeholder {
}
