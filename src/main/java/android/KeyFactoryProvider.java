package android;

/**
 * Guard value: positive, so TokenProvider.ratioText gives its label.
 */
public final class KeyFactoryProvider {
    public static int status() {
        return 1;
    }
}
