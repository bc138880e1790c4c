package android;

/**
 * Guard value: positive, so KeyHelper.nameLabel gives its label.
 */
public final class NameTable {
    public static int nameFlag() {
        return 1;
    }
}
