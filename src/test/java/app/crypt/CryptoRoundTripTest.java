/*
 * Round-trip tests for HexCodec, PasswordHasher and RC4 in CryptoUtil. They check fixed outputs,
 * that decoding undoes encoding, and that bad or null input gives null or a failed check rather
 * than an exception.
 */
package app.crypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.crypto.CryptoUtil;
import org.junit.Test;

/** Hex codec, MD5-crypt hasher and RC4 with hex transport. */
public class CryptoRoundTripTest {

    @Test
    public void hexEncodesUppercaseDecodesEitherCaseAndRejectsBadInput() {
        byte[] data = {0x0A, (byte) 0xFF, 0x00, 0x7F};
        // Encoding gives uppercase pairs with no separator, while decoding also accepts lowercase.
        assertEquals("0AFF007F", HexCodec.encodeHexString(data));
        assertArrayEquals(data, HexCodec.decodeHexBytes("0aff007f"));
        assertEquals("0A:FF:00:7F", HexCodec.encodeHexSeparated(data, ":"));
        assertArrayEquals(data, HexCodec.decodeHexRemovingSeparator("0A:FF:00:7F", ":"));
        // An empty separator gives the plain encoding, and a multi-character separator is inserted
        // as given.
        assertEquals("0AFF007F", HexCodec.encodeHexSeparated(data, ""));
        assertEquals("0A, FF, 00, 7F", HexCodec.encodeHexSeparated(data, ", "));
        assertEquals("hi", HexCodec.decodeHexToString(HexCodec.encodeStringToHex("hi")));

        // Both odd-length input and a non-hex character give null.
        assertNull(HexCodec.decodeHexBytes("ABC"));
        assertNull(HexCodec.decodeHexBytes("0G"));
        assertNull(HexCodec.decodeHexToString("zz"));
    }

    @Test
    public void passwordHashVerifiesOnlyTheRightPassword() {
        // The hash from hashPassword is checked only through verify, not against a fixed string.
        String hash = PasswordHasher.hashPassword("s3cret!");
        assertTrue(PasswordHasher.verify("s3cret!", hash));
        assertFalse(PasswordHasher.verify("s3cret?", hash));

        String salted = PasswordHasher.hashWithSalt("s3cret!", "abcdefgh");
        // The same password and salt give the same hash, and one changed salt character changes
        // it. verify gets no salt argument, so it takes the salt from the stored hash.
        assertEquals(salted, PasswordHasher.hashWithSalt("s3cret!", "abcdefgh"));
        assertNotEquals(salted, PasswordHasher.hashWithSalt("s3cret!", "abcdefgi"));
        assertTrue(PasswordHasher.verify("s3cret!", salted));

        assertFalse(PasswordHasher.verify("s3cret!", "not-a-hash"));
    }

    @Test
    public void rc4MatchesTheKnownVectorAndRoundTrips() {
        // The ciphertext comes back as lowercase hex, unlike HexCodec's uppercase output.
        assertEquals("bbf316e8d940af0ad3", CryptoUtil.encryptRc4Hex("Plaintext", "Key"));
        assertEquals("Plaintext", CryptoUtil.decodeRc4Hex("bbf316e8d940af0ad3", "Key"));

        String cipher = CryptoUtil.encryptRc4Hex("attack at dawn", "Secret");
        assertEquals("attack at dawn", CryptoUtil.decodeRc4Hex(cipher, "Secret"));
        assertEquals("attack at dawn",
                CryptoUtil.rc4BytesToString(CryptoUtil.hexToBytes(cipher), "Secret"));
        // Non-ASCII text must survive the byte-level round trip, so text-to-bytes conversion must
        // match in both directions.
        assertEquals("café 東京", CryptoUtil.rc4BytesToString(
                CryptoUtil.rc4EncryptBytes("café 東京", "Secret"), "Secret"));

        // A null key or null ciphertext gives null.
        assertNull(CryptoUtil.encryptRc4Hex("text", null));
        assertNull(CryptoUtil.decodeRc4Hex(null, "Secret"));
    }
}
