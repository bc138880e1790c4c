package android;

/**
 * Guard value: not positive, so CipherHelper.executeTask runs its task and KeyProvider.flagText gives its label.
 */
public final class ResourceStrings {
    public static int resourceFlag() {
        return -1;
    }
}
