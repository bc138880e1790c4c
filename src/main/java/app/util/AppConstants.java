/*
 * Holds nine public string constants, each decoded once when the class loads. They are decoded
 * from its own short table by XOR with a per-constant key. The fields are public and non-final, so
 * any code can reassign them after load.
 */
package app.util;

public class AppConstants {
    /**
     * Must be declared above the constants. Static initializers run in source order, so the table
     * has to exist before the constantA to constantI initializers call $.
     */
    private static short[] $ = {8266, 8262, 8260, 8199, 8262, 8283, 8270, 8199, 8275, 8261, 8199, 8301, 8262, 8286,
            8263, 8293, 8262, 8264, 8269, 8301, 8268, 8260, 8262, 1873, 1885, 1887, 1820, 1885, 1856, 1877, 1820, 1864,
            1886, 1820, 1881, 1879, 1867, 5583, 5571, 5569, 5506, 5571, 5598, 5579, 5506, 5590, 5568, 5506, 5615, 5593,
            5598, 5598, 5577, 5570, 5592, 5600, 5573, 5599, 5592, 5631, 5573, 5590, 5577, 7838, 7835, 7840, 7830, 7825,
            7835, 7834, 7815, 8288, 8293, 8286, 8290, 8288, 8307, 8309, 8302, 8302, 8303, 145, 148, 175, 131, 153, 132,
            147, 159, 157, 6660, 6657, 6714, 6675, 6666, 6657, 6635, 6638, 6613, 6649, 6639, 6635, 6648, 6633, 6626,
            6639, 6648, 5255, 5250, 5305, 5264, 5255, 5268, 5263, 5251, 5266, 5279};
    /**
     * Each constant takes a contiguous slice of the table. The slices run back to back from 0 to
     * 117, so resizing one shifts the start indices of all later ones.
     */
    public static String constantA = $(0, 23, 8233);
    public static String constantB = $(23, 37, 1842);
    public static String constantC = $(37, 63, 5548);
    public static String constantD = $(63, 71, 7935);
    public static String constantE = $(71, 81, 8193);
    public static String constantF = $(81, 90, 240);
    public static String constantG = $(90, 96, 6757);
    public static String constantH = $(96, 107, 6538);
    public static String constantI = $(107, 117, 5350);

    /**
     * Decodes table[start..end) by XOR with key into a new string of end - start characters.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }
}
