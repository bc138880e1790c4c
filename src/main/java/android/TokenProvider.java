/*
 * Supplies a two-character string decoded by XOR from a private table of shorts, returned only
 * when KeyFactoryProvider reports a positive status. decodeShorts applies the same XOR to an array
 * supplied by the caller. hashValue combines a fixed constant with the hash of the table's other
 * slice.
 */
package android;

import java.io.ByteArrayOutputStream;

public class TokenProvider {
  public static int offset = 0xffffffc6;

  /**
   * Len is a count of entries starting at offset, not an end index.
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
        -6735, -6772, 30161, 30165
      };

  /**
   * Offset is inclusive and len is exclusive, so (0, 2) and (2, 4) split the four entries evenly.
   */
  private static String decodeString(int offset, int len, int key) {
    char[] str = new char[len - offset];
    for (int j = 0; j < len - offset; j++) {
      str[j] = (char) (encodedChars[offset + j] ^ key);
    }
    return new String(str);
  }

  public static String ratioText() {
    // A status of zero or less gives null.
    if (KeyFactoryProvider.status() > 0) return decodeString(0, 2, -0x1cad);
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
    // The hash comes from entries 2 and 3 decoded with this key, then XORed with the constant.
    return 0xffff2375
        ^ HashUtil.hashString(decodeString(2, 4, 0x7334));
  }
}
