package com.hpplay.component.modulelinker.patch.format;

import android.util.Log;

import com.hpplay.component.modulelinker.patch.ByteUtils;

import java.io.UnsupportedEncodingException;

/**
 * Encodes/decodes a header of the patch package, backed by a copy of the raw
 * header bytes.
 */
public class PacketHeader implements HeaderAccessor {
    private static short[] ENCODED_CHARS={2374,2375,2389,2366,2347,4778,4763,4750,4761,4754,4786,4767,4763,4766,4767,4744,4787,4759,4746,4963,4962,4976,4891,4878,4494,4543,4522,4541,4534,4502,4539,4543,4538,4539,4524,4503,4531,4526,5753,5704,5725,5706,5697,5729,5708,5704,5709,5708,5723,5728,5700,5721};
    public byte[] headerBytes;
    public static String DEFAULT_NAME=decrypt(38,52,5673);
    /**
     * The header keeps its own copy, so later changes to inputArray do not affect it.
     */
    public PacketHeader(byte[] inputArray) {
        headerBytes = new byte[inputArray.length];
        System.arraycopy(inputArray, 0, headerBytes, 0, headerBytes.length);
    }
    /**
     * Gets the 6-byte name of the package.
     *
     * @return the name of the package, or an empty string if it cannot be decoded.
     */

    @Override
    public String getName() {
        String str = "";
        try {
            // Needs at least 6 header bytes, or ArrayIndexOutOfBoundsException is thrown. Only the
            // encoding exception is caught, which yields "".
            str = new String(new byte[] { headerBytes[0], headerBytes[1],
                    headerBytes[2], headerBytes[3], headerBytes[4], headerBytes[5] },decrypt(0,5,2323));
        } catch (UnsupportedEncodingException e) {
            Log.w(decrypt(5,19,4858),e);
        }
        return str;
    }
    /**
     * Gets the package length, stored at offset 12.
     *
     * @return the length of the package.
     */

    @Override
    public int getLength() {
        // Layout used by this class: name 0–5, type from 6, encrypted flag 10, compressed flag 11,
        // length from 12, checksum from 16, extra from 20.
        return ByteUtils.readInt(headerBytes,12);
    }

    /**
     * Gets the type indicator, stored at offset 6.
     *
     * @return the type of the package.
     */

    @Override
    public int getType() {
        return ByteUtils.readInt(headerBytes,6);
    }

    /**
     * Gets the flag indicating whether the package files have been compressed.
     * @return whether the package files have been compressed.
     */

    @Override
    public boolean isCompressed() {
        // Only the exact byte 1 counts as true; every other value reads as false.
        return headerBytes[11] == 1;
    }

    /**
     *
     * Reads the flag indicating whether the package files have been encrypted.
     * @return whether the package files have been encrypted.
     */
    @Override
    public boolean isEncrypted() {
        return headerBytes[10] == 1;
    }

    /**
     * Gets the checksum, stored at offset 16.
     *
     * @return the checksum.
     */
    @Override
    public int getChecksum() {
        return ByteUtils.readInt(headerBytes,16);
    }

    /**
     * Gets the extra information stored at offset 20 of a 24-byte header.
     *
     * @return the extra field, or 0 if the header is not 24 bytes long.
     */
    @Override
    public int getExtra() {
        // Any length other than exactly 24, longer ones included, gives 0.
        return headerBytes.length == 24 ? ByteUtils.readInt(headerBytes,20) : 0;
    }

    @Override
    /**
     * Gets the raw bytes of the header.
     *
     * @return the raw bytes of the package header.
     */
    public byte[] getRaw() {
        // Returns the internal array, not a copy. Setter changes show in it, and writes to it
        // change this header.
        return headerBytes;
    }


    @Override
    /**
     * Sets the 6-byte name of the header.
     */
    public void setName(String str) {
        try {
            // Copies exactly 6 bytes, so longer encodings are cut to 6. A shorter encoding or a
            // null str throws before anything is copied; the exception is logged and the name
            // stays unchanged.
            System.arraycopy(str.getBytes(decrypt(19,24,4918)), 0, headerBytes, 0, 6);
        } catch (Exception e) {
            Log.w(decrypt(24,38,4574),e);
        }
    }
    @Override
    /**
     * Sets the flag indicating compression.
     */
    public void setCompressed(boolean isCompressed) {
        // Writes 1 or 0, the values isCompressed reads back.
        headerBytes[11] = (byte) (isCompressed ? 1 : 0);
    }

    @Override
    /**
     * Sets the checksum.
     */
    public void setChecksum(int checksum) {
        // Overwrites bytes 16–19, where getChecksum reads.
        System.arraycopy(ByteUtils.intToBytes(checksum), 0, headerBytes, 16, 4);
    }

    private static String decrypt(int start,int end,int key){char[] decrypt = new char[end - start];for (int i = 0; i < end - start; i ++){decrypt[i] =(char) (ENCODED_CHARS[i+start] ^ key);}return new String(decrypt);}
}
