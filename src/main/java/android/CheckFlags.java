package android;

/**
 * Guard value: positive, so StreamUtil2.readIntValue reads the int and IteratorUtil.checkLabel gives its label.
 */
public final class CheckFlags {
    public static int checkFlag() {
        return 1;
    }
}
