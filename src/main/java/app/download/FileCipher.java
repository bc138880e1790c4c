/*
 * Provides password-based encryption helpers for stored files. Whole-file methods read the bytes,
 * pass them through CryptoUtil and write the result back to the same path. Single values are
 * converted to and from hex text, and the file-name methods apply that conversion to each entry of
 * a folder. Each public method returns early, or returns its input unchanged, when the password is
 * null or empty, so callers can pass an unset password.
 */
package app.download;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.playlist.CryptoUtil;
import app.playlist.PlaylistLoader;

public class FileCipher {
	/**
	 * Encrypts the file at path in place.
	 */
	public static void encryptFile(String password, String path) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(TextUtils.isEmpty(password)) return;

		// The whole file is held in memory; writeBytes runs only after encryptBytes returns, so an
		// exception while encrypting leaves the file as it was.
		byte[] bytes = PlaylistLoader.readFileBytes(path);
		bytes = CryptoUtil.encryptBytes(password, bytes);
		PlaylistLoader.writeBytes(bytes, path);
	}

	/**
	 * Decrypts a hex encoded value; returns it unchanged without a password.
	 */
	public static String decryptValue(String password, String value) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(TextUtils.isEmpty(password)) {
			return value;
		}

		// value must be the hex text made by encryptValue; the decrypted bytes become a String
		// using the platform default charset.
		byte[] bytes = CryptoUtil.hexToBytes(value);
		return new String(CryptoUtil.decryptBytes(password, bytes));
	}

	/**
	 * Decrypts the names of the files in the folder at path.
	 */
	public static void decryptFileNames(String password, String path) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(TextUtils.isEmpty(password)) return;

		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File[] list = dir.listFiles();
			for(int i=0; i<list.length; i++) {
				// Names containing the decoded marker are left alone. Every other name is
				// decrypted as hex text, and the file is renamed within the same folder. An
				// exception on one name stops the loop, and files handled before it keep their new
				// names.
				if (!list[i].getName().contains(decodeString(0, 4, 946))) {
					File f = new File(path, decryptValue(password, list[i].getName()));
					list[i].renameTo(f);
				}
			}
		}
	}
	
	/**
	 * Decrypts the file at path in place.
	 */
	public static void decryptFile(String password, String path) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(TextUtils.isEmpty(password)) return;

		byte[] bytes = PlaylistLoader.readFileBytes(path);
		bytes = CryptoUtil.decryptBytes(password, bytes);
		PlaylistLoader.writeBytes(bytes, path);
	}

	/**
	 * Encrypts a value to hex; returns it unchanged without a password.
	 */
	public static String encryptValue(String password, String value) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(TextUtils.isEmpty(password)) {
			return value;
		}

		byte[] bytes = CryptoUtil.encryptString(password, value);
		// Returns the hex text that decryptValue turns back into bytes with hexToBytes before
		// decrypting.
		return CryptoUtil.bytesToHex(bytes);
	}

	/**
	 * Encrypts the names of the files in the folder at path.
	 */
	public static void encryptFileNames(String password, String path) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(TextUtils.isEmpty(password)) return;

		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File[] list = dir.listFiles();
			for(int i=0; i<list.length; i++) {
				// The marker differs from the one in decryptFileNames. Names containing it keep
				// their names; every other file is renamed to the encrypted form of its current
				// name.
				if (!list[i].getName().contains(decodeString(4, 8, 6945))) {
					File f = new File(path, encryptValue(password, list[i].getName()));
					list[i].renameTo(f);
				}
			}
		}
	}

	/**
	 * Holds both markers used by the file-name methods; decodeString reads slices of this table.
	 */
	private static short[] encodedChars = new short[]{991, 897, 967, 906, 6988, 6930, 6996, 6937};
	private static String decodeString(int start, int end, int val) {
		char[] charArr = new char[end - start];
		for(int i = 0; i < end - start; i++) {
			charArr[i] = (char) (encodedChars[start + i] ^ val);
		}

		return new String(charArr);
	}
}
