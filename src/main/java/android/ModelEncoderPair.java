package android;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class ModelEncoderPair implements TypeAdapterFactory {

  public final Class dataClass;
  public final Class modelClass;
  public final TypeAdapter encoder;

  /**
   * The model class comes first and the data class second, which is the reverse of the field
   * order.
   */
  public ModelEncoderPair(Class modelClass, Class dataClass, TypeAdapter encoder) {
    this.dataClass = dataClass;
    this.modelClass = modelClass;
    this.encoder = encoder;
  }

  @Override
  public TypeAdapter create(Gson dataClass,
                                       TypeToken modelClass) {
    // The second argument's rawType is compared by identity with both stored classes, so
    // subclasses never match.
    return (modelClass.getRawType() == this.modelClass || modelClass.getRawType() == this.dataClass) ? encoder : null;
  }

  @Override
  public String toString() {
    return StringBuilders.newBuilder(decodeString(0,13,30289)).append(dataClass.getName()).append(decodeString(13,14,28740))
        .append(modelClass.getName()).append(decodeString( 14,23,19963)).append(encoder)
        .append(decodeString(23,24,23586)).toString();
  }

  private static short[] encodedChars = {
           30231, 30256, 30258, 30245, 30270, 30243, 30248, 30218, 30245, 30248, 30241, 30260, 30316, 28783, 19927, 19866, 19871,
           19866, 19851, 19855, 19870, 19849, 19910, 23679
  };

  /**
   * strStart is inclusive and strEnd exclusive; each element is XORed with the key.
   */
  private static String decodeString(int strStart, int strEnd, int charXorKey) {
        char[] decodedChars = new char[strEnd - strStart];
        for (int i = 0; i < strEnd - strStart; i++) {
          decodedChars[i] = (char) (encodedChars[strStart + i] ^ charXorKey);
        }
      return new String(decodedChars);
    }
}
