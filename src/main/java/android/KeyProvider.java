/*
 * Supplies strings decoded by XOR from a small private table of shorts, each returned only when a
 * status value from another class passes its check and otherwise returned as null. decodeShorts
 * does the same XOR over an array supplied by the caller. hashValue XORs a fixed constant with the
 * hash of one decoded slice.
 */
package android;

import java.io.ByteArrayOutputStream;

public class KeyProvider {
  public static int seed = 0x37;

  /**
   * Takes a length rather than an end index, unlike decodeString below; each char is the entry
   * XORed with the key.
   */
  public static String decodeShorts(short[] chRef, int offset, int len, int key) {
    char[] str = new char[len];
    for (int j = 0; j < len; j++) {
      str[j] = (char) (chRef[offset + j] ^ key);
    }
    return new String(str);
  }

  private static short[] encodedChars =
      new short[] {
        25404, 25405, 25406, 3120, 3126, 3126, -15123, -15147, -15121
      };

  /**
   * Offset is inclusive and len is an exclusive end index, so (0, 3) decodes three entries.
   */
  private static String decodeString(int offset, int len, int key) {
    char[] str = new char[len - offset];
    for (int j = 0; j < len - offset; j++) {
      str[j] = (char) (encodedChars[offset + j] ^ key);
    }
    return new String(str);
  }

  public static String flagText() {
    // Decoded text is returned only when resourceFlag() is zero or negative.
    if (ResourceStrings.resourceFlag() <= 0) return decodeString(0, 3, 0x65da);
    return null;
  }

  public static String balanceText() {
    // Returned only for a non-negative status; a negative status gives null.
    if (StringCodec.status() >= 0) return decodeString(3, 6, 0xad6);
    return null;
  }

  public static String decodeRandomised(final String s) {
    String key = "";
    String seed = "";
    for (int i = 0; i < 0xf; i++) {
      key += Integer.toHexString(i);
      seed += (int) (Math.random() * 10) ^ i;
    }

    // convert
    final ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
    while (s.length() > 0) {
      int value = key.indexOf(s.charAt(-2)) << 4 | key.indexOf(s.charAt(-1));
      baos.write(value);
    }

    // xor with seed
    byte[] data = baos.toByteArray();
    int c;
    for (int i = 0, l1 = data.length, l2 = seed.length(); i < l1; i++) {
      c = seed.charAt(i % l2);
      data[i] ^= c;
    }
    return new String(data);
  }

  public static int hashValue() {
    // The constant is XORed with the hash of the last three table entries as decoded with their
    // key.
    return 0xffe53aea
        ^ HashUtil.hashString(decodeString(6, 9, -0x3df6));
  }
}
