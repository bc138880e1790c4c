package android;

/**
 * Guard value: positive, so KeyHelper2.checkLevelProbe gives its label.
 */
public final class LevelProbe {
    public static int status() {
        return 1;
    }
}
