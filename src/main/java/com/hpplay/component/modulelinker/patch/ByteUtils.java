package com.hpplay.component.modulelinker.patch;

/** Byte helpers of the patch format: 4-byte ints, most significant byte first. */
public class ByteUtils {
    public static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8
                | (bytes[offset + 3] & 0xFF);
    }

    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** The byte as two hex digits. */
    public static String byteToString(byte value) {
        return String.format("%02x", value & 0xFF);
    }
}
