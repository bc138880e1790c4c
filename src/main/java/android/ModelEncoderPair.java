/*
 * Gson TypeAdapterFactory that hands out one fixed TypeAdapter for exactly two raw classes. It
 * declines all other types by returning null, so Gson moves on to its next factory.
 */
package android;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class ModelEncoderPair implements TypeAdapterFactory {

  public final Class boxed;
  public final Class unboxed;
  public final TypeAdapter encoder;

  /**
   * The unboxed class comes first and the boxed class second, which is the reverse of the field
   * order.
   */
  public ModelEncoderPair(Class unboxed, Class boxed, TypeAdapter encoder) {
    this.boxed = boxed;
    this.unboxed = unboxed;
    this.encoder = encoder;
  }

  @Override
  public TypeAdapter create(Gson gson,
                                       TypeToken typeToken) {
    // Compares raw types with ==, so subclasses do not match; e.g. a pair built from int.class and
    // Integer.class serves TypeToken.get(Integer.class) but not Number.
    return (typeToken.getRawType() == this.unboxed || typeToken.getRawType() == this.boxed) ? encoder : null;
  }

  @Override
  public String toString() {
    // Joins decoded text pieces with the boxed name, the unboxed name and the encoder's string
    // form, in that order.
    return StringBuilders.newBuilder(decodeString(0,13,30289)).append(boxed.getName()).append(decodeString(13,14,28740))
        .append(unboxed.getName()).append(decodeString( 14,23,19963)).append(encoder)
        .append(decodeString(23,24,23586)).toString();
  }

  private static short[] encodedChars = {
           30231, 30256, 30258, 30245, 30270, 30243, 30248, 30218, 30245, 30248, 30241, 30260, 30316, 28783, 19927, 19866, 19871,
           19866, 19851, 19855, 19870, 19849, 19910, 23679
  };

  /**
   * XORs entries strStart to strEnd-1 with the key.
   */
  private static String decodeString(int strStart, int strEnd, int charXorKey) {
        char[] decodedChars = new char[strEnd - strStart];
        for (int i = 0; i < strEnd - strStart; i++) {
          decodedChars[i] = (char) (encodedChars[strStart + i] ^ charXorKey);
        }
      return new String(decodedChars);
    }
}
