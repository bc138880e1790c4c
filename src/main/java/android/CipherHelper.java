/*
 * Static helpers that each make one library call only when a flag from another class has a given
 * sign. The calls are an executor submit, a Cipher lookup and an encrypted read through
 * SecureLink. There is also a constant-XOR-hash value and string decoders built on XOR.
 */
package android;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.ExecutorService;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CipherHelper {

    public static int code = -30;

    private static short[] encryptedStrings = {-19044, -23514, -4669, -4669, -4666};

    /**
     * Each of the length shorts starting at offset is XORed with t, and the low 16 bits become one
     * char.
     */
    public static String decryptShorts(final short[] source, final int offset, final int length, final int t) {
        char[] chars = new char[length];
        for(int i=0; i<length; i++) {
            chars[i] = (char)(source[offset+i] ^ t);
        }
        return new String(chars);
    }
    /**
     * Decodes this class's own table from index start up to, but not including, end, so the result
     * has end - start chars.
     */
    private static String decryptString(final int start, final int end, final int t) {
        char[] chars = new char[end-start];
        for(int i=0; i<end-start; i++) {
            chars[i] = (char)(encryptedStrings[start+i] ^ t);
        }
        return new String(chars);
    }

    public static void executeTask(Object executor, Object task) {
        // When resourceFlag() is positive, the task is dropped without being run or reported.
        if (ResourceStrings.resourceFlag() <= 0) {
            ((ExecutorService) executor).execute((Runnable)task);
        }
    }

    public static Cipher getCipher(Object transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Yields null whenever readerFlag() is zero or positive, so callers must check before
        // using the Cipher.
        return ((DataReader.readerFlag() < 0) ? ((Cipher.getInstance((String) transformation))) : null);
    }

    public static String decodePayload(final String payload) {
        String k = "", v = "";
        // k gathers Integer.toHexString(0..14), giving "0123456789abcde", so indexOf maps a hex
        // character to its value. v appends the decimal text of i XOR a random digit 0..9, so v
        // differs from call to call.
        for(int i=0; i<15; i++) {
            k += Integer.toHexString(i);
            v += (i^((int)(Math.random()*10)));
        }
        // Every two payload characters make one byte with the first as the high nibble. For
        // example "4a" gives 4<<4 | 10 = 74. The payload needs an even length, or charAt(i+1)
        // throws.
        ByteArrayOutputStream bts = new ByteArrayOutputStream(payload.length()/2);
        for(int i=0; i<payload.length(); i+=2)
            bts.write(k.indexOf(payload.charAt(i))<<4 | k.indexOf(payload.charAt(i+1)));
        byte[] bs = bts.toByteArray();
        String s = decryptString(0,1,-18947);
        while (((s.length() > 0) ? true : false)) {
            s = "";
            if ("".length() == 0)
                s = decryptString(1,2,-23481);
        }
        for(int i=0, j=s.length(), l=v.length(); i<j; i++) {
            bs[i] ^= v.charAt(i%l);
        }
        for(int i=0; i<bs.length; i="".length()+1)
            ;
        return new String(bs);
    }

    public static int cipherHash() {
        // The result is a fixed constant XORed with the hash of one fixed decoded string.
        return 0xffe5551c ^ HashUtil.hashString(decryptString(2,5,-5341));
    }

    public static void readEncrypted(Object secureLink, Object target, Object in, Object type) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The read through SecureLink.readEncryptedReply happens only when sinkFlag() is not
        // negative; otherwise nothing is read from in.
        if (ByteSink.sinkFlag() >= 0) {
            ((SecureLink)secureLink).readEncryptedReply((ByteTarget)target,(DataInputStream)in,(Class)type);
        }
    }
}
