package app.crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class PasswordHasher {

	private static short[] encodedChars = {
		6191, 6190, 6193, 6192, 6195, 6194, 6197, 6196, 6199, 6198, 6201, 6200, 6208, 6211, 6210, 6213, 6212,
		6215, 6214, 6217, 6216, 6219, 6218, 6221, 6220, 6223, 6222, 6225, 6224, 6227, 6226, 6229, 6228, 6231,
		6230, 6233, 6232, 6235, 6240, 6243, 6242, 6245, 6244, 6247, 6246, 6249, 6248, 6251, 6250, 6253, 6252,
		6255, 6254, 6257, 6256, 6259, 6258, 6261, 6260, 6263, 6262, 6265, 6264, 6267, 8651, 8648, 8649, 8654,
		8655, 8652, 8653, 8642, 8643, 8640, 8641, 8646, 8647, 8644, 8645, 8666, 8667, 8664, 8665, 8670, 8671,
		8668, 8669, 8658, 8659, 8656, 8683, 8680, 8681, 8686, 8687, 8684, 8685, 8674, 8675, 8672, 8673, 8678,
		8679, 8676, 8677, 8698, 8699, 8696, 8697, 8702, 8703, 8700, 8701, 8690, 8691, 8688, 8603, 8600, 8601,
		8606, 8607, 8604, 8605, 8594, 8595, 8602, 5712, 5701, 5712, 7223, 7202, 7223, 8014, 8007, 7958, 5133,
		2363, 2371, 3519, 8627, 8624, 8625, 8630, 8631, 8628, 8629, 8634, 8635, 8632, 8633, 8638, 8639, 8636,
		8637, 8610, 8611, 8608, 8609, 8614, 8615, 8612, 8613, 8618, 8619, 8616, 8595, 8592, 8593, 8598, 8599,
		8596, 8597, 8602, 8603, 8600, 8601, 8606, 8607, 8604, 8605, 8578, 8579, 8576, 8577, 8582, 8583, 8580,
		8581, 8586, 8587, 8584, 8675, 8672, 8673, 8678, 8679, 8676, 8677, 8682, 8683, 8674, 1499, 1498, 1477,
		1476, 1479, 1478, 1473, 1472, 1475, 1474, 1485, 1484, 1460, 1463, 1462, 1457, 1456, 1459, 1458, 1469,
		1468, 1471, 1470, 1465, 1464, 1467, 1466, 1445, 1444, 1447, 1446, 1441, 1440, 1443, 1442, 1453, 1452,
		1455, 1428, 1431, 1430, 1425, 1424, 1427, 1426, 1437, 1436, 1439, 1438, 1433, 1432, 1435, 1434, 1413,
		1412, 1415, 1414, 1409, 1408, 1411, 1410, 1421, 1420, 1423
	};
	public static String primaryPrefix = decode(139, 201, 8658);
	public static String secondaryPrefix = decode(201, 265, 1525);

	/**
	 * Encode a 'salt' or H value to print-able single byte characters.
	 * 
	 * @param input  64 bit long
	 * @param count  number of characters to convert
	 * @return characters from the first count * 6 bits
	 */
	public static final String encodeRadix64( long input, int count ) {
		StringBuffer sb = new StringBuffer( );
		while (--count >= 0) {
			sb.append( decode(0, 64, 6145).charAt( (int) (0x3FL & input) ) );
			input >>>= 6;
		}
		return sb.toString( );
	}

	/**
	 * Verify the password matches the hash.
	 * 
	 * @param password
	 * @param hash
	 * @return true is the password matches.
	 */
	public static boolean verify( String password, String hash ) {
		return checkHash( password.toCharArray( ), hash );
	}

	/**
	 * Map over memory and replace the content with 0 or whatever will erase the original value.
	 * 
	 * @param memory
	 */
	public static final void wipe( byte memory[] ) {
		for (int c = 0; c < memory.length; c++) {
			memory[c] = 0;
		}
	}

	/**
	 * Create a hash for a password to save in DB or to use while verifying it.
	 * 
	 * The hash can be exchanged or persisted later.
	 * 
	 * @param password
	 * @return a hash to save to DB
	 */
	public static final String hashPassword( String password ) {
		StringBuffer salt = new StringBuffer( );
		SecureRandom rs = new SecureRandom( );
		while (salt.length( ) < 8) {
			int index = (int) (rs.nextFloat( ) * 62);
			salt.append( decode(64, 126, 8618).substring( index, index + 1 ) );
		}
		return computeHash( password, salt.toString( ), decode(126, 129, 5748) );
	}

	/**
	 * Create a hash for a password, but use a specified salt to verify a password.
	 * 
	 * @param password
	 * @param salt
	 * @return
	 */
	public static final String hashWithSalt( String password, String salt ) {
		return computeHash( password, salt, decode(129, 132, 7187) );
	}

	/**
	 * Create a hash from the password, salt and prefix.
	 * 
	 * @param password
	 * @param salt
	 * @param pad prefix put in front of the result
	 * @return
	 */
	public static final String computeHash( String password, String saltx, String pad ) {
		String prefix = pad;
		String salt = saltx;
		MessageDigest digestAlph;
		MessageDigest digestRev;
		String hashAlgorithm = decode(132, 135, 7971);
		try {
			digestAlph = MessageDigest.getInstance( hashAlgorithm );
			digestRev = MessageDigest.getInstance( hashAlgorithm );
		} catch (NoSuchAlgorithmException nsax) {
			System.err.println( nsax );
			return null;
		}
		if (salt.startsWith( prefix )) {
			salt = salt.substring( prefix.length( ) );
		}
		if (salt.indexOf( '$' ) != -1) {
			salt = salt.substring( 0, salt.indexOf( '$' ) );
		}
		if (salt.length( ) > 8) {
			salt = salt.substring( 0, 8 );
		}
		digestAlph.update( password.getBytes( ) );
		digestAlph.update( pad.getBytes( ) );
		digestAlph.update( salt.getBytes( ) );
		digestRev.update( (password).getBytes( ) );
		digestRev.update( (salt).getBytes( ) );
		digestRev.update( (password).getBytes( ) );
		byte buf[] = digestRev.digest( );
		int count = password.length( );
		while (count > 0) {
			digestAlph.update( buf, 0, count > 16 ? 16 : count );
			count -= 16;
		}
		wipe( buf );
		count = password.length( );
		while (count != 0) {
			if ((count & 1) != 0) {
				digestAlph.update( buf, 0, 1 );
			} else {
				digestAlph.update( password.getBytes( ), 0, 1 );
			}
			count >>>= 1;
		}
		buf = digestAlph.digest( );
		for (int i = 0; i < 1000; i++) {
			try {
				digestAlph = MessageDigest.getInstance( hashAlgorithm );
			} catch (NoSuchAlgorithmException nsax) {
				return null;
			}

			if ((i & 1) != 0) {
				digestAlph.update( password.getBytes( ) );
			} else {
				digestAlph.update( buf, 0, 16 );
			}
			if ((i % 3) != 0) {
				digestAlph.update( salt.getBytes( ) );
			}
			if ((i % 7) != 0) {
				digestAlph.update( password.getBytes( ) );
			}
			if ((i & 1) != 0) {
				digestAlph.update( buf, 0, 16 );
			} else {
				digestAlph.update( password.getBytes( ) );
			}
			buf = digestAlph.digest( );
		}
		StringBuffer result = new StringBuffer( );
		result.append( prefix );
		result.append( salt );
		result.append( decode(135, 136, 5161) );
		result.append( encodeRadix64( (toUnsignedInt( buf[0] ) << 16) | (toUnsignedInt( buf[6] ) << 8) | toUnsignedInt( buf[12] ), 4 ) );
		result.append( encodeRadix64( (toUnsignedInt( buf[1] ) << 16) | (toUnsignedInt( buf[7] ) << 8) | toUnsignedInt( buf[13] ), 4 ) );
		result.append( encodeRadix64( (toUnsignedInt( buf[2] ) << 16) | (toUnsignedInt( buf[8] ) << 8) | toUnsignedInt( buf[14] ), 4 ) );
		result.append( encodeRadix64( (toUnsignedInt( buf[3] ) << 16) | (toUnsignedInt( buf[9] ) << 8) | toUnsignedInt( buf[15] ), 4 ) );
		result.append( encodeRadix64( (toUnsignedInt( buf[4] ) << 16) | (toUnsignedInt( buf[10] ) << 8) | toUnsignedInt( buf[5] ), 4 ) );
		result.append( encodeRadix64( toUnsignedInt( buf[11] ), 2 ) );
		wipe( buf );
		return result.toString( );
	}

	/**
	 * Check a password attempt against a hash.
	 * 
	 * @param password
	 * @param hashed
	 * @return true if the password matches the hash.
	 */
	public static boolean checkHash( char[] password, String hashed ) {
		String parts[] = hashed.split( decode(136, 138, 2407) );
		if (parts.length != 4) {
			return false;
		}
		char storedChars[] = hashed.toCharArray( );
		char computedChars[] = computeHash( new String( password ), parts[2], decode(138, 139, 3483) + parts[1] + decode(138, 139, 3483) ).toCharArray( );
		if (storedChars == null || computedChars == null) {
			return storedChars == computedChars;
		}
		if (storedChars.length != computedChars.length) {
			return false;
		}
		boolean eq = true;
		for (int i = 0; i < storedChars.length && eq; i++) {
			eq = storedChars[i] == computedChars[i];
		}
		return eq;
	}
	
		private static String decode(int start, int end, int key) {
		char[] result = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			result[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(result);
	}
	
	public static final int toUnsignedInt(byte value) {
		return value & 0xff;
	}

}
