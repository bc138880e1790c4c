package android;

import java.io.DataInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * An encrypted link: each reply on it is an int length followed by that many bytes encrypted
 * with the link's key.
 */
public class SecureLink {
    public final String transformation;
    public final Key key;

    public SecureLink(String transformation, Key key) {
        this.transformation = transformation;
        this.key = key;
    }

    /**
     * Reads one reply from in, decrypts it and hands the plain bytes to target.
     */
    public void readEncryptedReply(ByteTarget target, DataInputStream in, Class type) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        target.receive(type, cipher.doFinal(data));
    }
}
