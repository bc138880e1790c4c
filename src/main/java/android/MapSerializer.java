package android;

/**
 * Guard value: negative, so IteratorUtil.mapLabel and StatusHelper.checkMapSerializer give their labels.
 */
public final class MapSerializer {
    public static int mapFlag() {
        return -1;
    }
}
