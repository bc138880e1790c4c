/*
 * Static helpers for main-thread checks, collection building, hashing and equality, bitmap byte
 * sizes and byte-to-hex formatting. HEX_DIGITS and the exception messages are built at run time by
 * decodeString from slices of encodedChars. bytesToHex writes the static hexBuffer and holds its
 * lock while doing so.
 */
package android;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

import com.bumptech.glide.load.model.Model;

public final class Utils {
  // Declared before HEX_DIGITS, which is decoded from it while the class initialises.
  private static short[] encodedChars = {4722, 4723, 4720, 4721, 4726, 4727, 4724, 4725, 4730, 4731, 4643, 4640, 4641, 4646, 4647, 4644,
          6554, 6584, 6583, 6583, 6582, 6573, 6649, 6582, 6587, 6573, 6584, 6576, 6583, 6649, 6570, 6576, 6563, 6588, 6649, 6591, 6582, 6571,
          6649, 6571, 6588, 6586, 6560, 6586, 6581, 6588, 6589, 6649, 6555, 6576, 6573, 6580, 6584, 6569, 6627, 6649, 7072, 7163, 5352,
          5269, 4883, 4901, 4927, 4970, 4903, 4927, 4921, 4926, 4970, 4905, 4907, 4902, 4902, 4970, 4926, 4898, 4899, 4921, 4970, 4903, 4911, 4926,
          4898, 4901, 4910, 4970, 4901, 4900, 4970, 4926,4898, 4911, 4970, 4903, 4907, 4899, 4900, 4970, 4926, 4898, 4920, 4911,4907, 4910
  };
  /**
   * bytesToHex indexes this with nibbles 0 to 15, so it needs all 16 decoded entries.
   */
  public static final char[] HEX_DIGITS = decodeString(0, 16,4674).toCharArray();
  /**
   * Shared output buffer for bytesToHex, two characters per input byte.
   */
  public static final char[] hexBuffer = new char[64];

  public static void assertMainThread() {
    if (!isOnMainThread()) {
      throw new IllegalArgumentException(decodeString(60, 104, 4938));
    }
  }

  public static boolean isOnMainThread() {
    // A thread without a Looper gets null from myLooper, so it counts as off the main thread.
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static boolean isNotOnMainThread() {
    return !isOnMainThread();
  }

  public static <T> Queue<T> createQueue(int size) {
    // The size is only an initial capacity; the deque grows past it.
    return new ArrayDeque<>(size);
  }

  public static <T> List<T> getNonNullList(Collection<T> collection) {
    // Sized for the whole collection; nulls are skipped and order is kept.
    List<T> result = new ArrayList<>(collection.size());
    for (T item : collection) {
      if (item != null) {
        result.add(item);
      }
    }
    return result;
  }

  public static int combineHash(Object o, int hashCode) {
    // E.g. hashCode 1 with a null object gives 31; with an object hashing to 5 it gives 36.
    return (hashCode * 31) + (o == null ? 0 : o.hashCode());
  }

  @TargetApi(19)
  public static int getBitmapSize(Bitmap bitmap) {
    // A recycled bitmap is rejected with a message listing it, its width, its height and its
    // config.
    if (bitmap.isRecycled()) {
      throw new IllegalStateException(decodeString(16,56,6617)
              + bitmap + decodeString(56,57,7163)
              + bitmap.getWidth() + decodeString( 57,58,7043)
              + bitmap.getHeight() + decodeString(58,60,5301)
              + bitmap.getConfig());
    }
    try {
      return bitmap.getAllocationByteCount();
    } catch (NullPointerException npe) {
      // Falls back to the size computed from the row length.
      return bitmap.getHeight() * bitmap.getRowBytes();
    }
  }

  public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
    int bytesPerPixel;
    // A missing config is sized as ARGB_8888.
    if (config == null) {
      config = Bitmap.Config.ARGB_8888;
    }
    switch (config) {
      case ALPHA_8:
        bytesPerPixel = 1;
        break;
      case RGB_565:
      case ARGB_4444:
        bytesPerPixel = 2;
        break;
      case ARGB_8888:
      // Any config not listed here is counted at 4 bytes.
      default:
        bytesPerPixel = 4;
        break;
      case RGBA_F16:
        bytesPerPixel = 8;
        break;
    }
    // E.g. 100 by 50 in RGB_565 gives 100 * 50 * 2 = 10000 bytes.
    return width * height * bytesPerPixel;
  }

  /** Returns true if both dimensions are positive or equal to Integer.MIN_VALUE. */
  public static boolean areDimensionsValid(int width, int height) {
    return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
  }

  /**
   * Returns true if the two objects are equal, using {@link Model#isEquivalentTo(Object)} for {@link
   * Model} objects.
   */
  public static boolean areEqual(
          Object first, Object second) {
    if (first == null) {
      return second == null;
    }
    // Only the first argument's type decides, so the result can differ when the arguments are
    // swapped.
    if (first instanceof Model) {
      return ((Model) first).isEquivalentTo(second);
    } else {
      return first.equals(second);
    }
  }

  /** Same as {@link Object#equals(Object)}, but null-safe. */
  public static boolean equalsNullSafe(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  public static int floatHash(float f) {
    // 31 * 17 = 527 plus the raw bits; 0.0f gives 527, and -0.0f hashes differently because its
    // bits differ.
    return 31 * 17 + Float.floatToIntBits(f);
  }

  public static String bytesToHex(byte[] bytes) {
    synchronized (hexBuffer) {
      for (int i = 0; i < bytes.length; ++i) {
        // Masking makes the byte unsigned: -85 becomes 171 (0xAB), giving digit indices 10 and 11.
        int currentByte = bytes[i] & 0xFF;
        hexBuffer[i * 2] = HEX_DIGITS[currentByte >>> 4];
        hexBuffer[i * 2 + 1] = HEX_DIGITS[currentByte & 0xF];
      }
      return new String(hexBuffer);
    }
  }

  /**
   * XORs entries strStart to strEnd-1 with the key; the result has strEnd - strStart characters.
   */
  private static String decodeString(int strStart, int strEnd, int charXorKey) {
    char[] decodedChars = new char[strEnd - strStart];
    for (int i = 0; i < strEnd - strStart; i++) {
      decodedChars[i] = (char) (encodedChars[strStart + i] ^ charXorKey);
    }
      return new String(decodedChars);
    }
}
