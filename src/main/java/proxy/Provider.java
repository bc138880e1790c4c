package proxy;

public interface Provider<S> {
    static short[] encoded = new short[]{37, 39, 54, 1, 55, 48, 48, 39, 44, 54, 17, 54, 35, 54, 39, 5819, 5810, 5807, 5822, 5816, 5774, 5801, 5820, 5801, 5816};
    /**
     * Each name is a slice of the table, start inclusive and end exclusive, unmasked with its own
     * XOR key; the two slices split the table.
     */
    public static final String keyName = Provider.decode(0, 15, 66);
    public static final String valueName = Provider.decode(15, 25, 5853);

    public void register(Class<? extends S> implClass);

    public S getTarget();

    // Decodes an XOR-masked string from the table above.
    private static String decode(int n, int n2, int n3) {
        char[] arrc = new char[n2 - n];
        int n4 = 0;
        while (n4 < n2 - n) {
            arrc[n4] = (char)(Provider.encoded[n + n4] ^ n3);
            ++n4;
        }
        return new String(arrc);
    }
}
