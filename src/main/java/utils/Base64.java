package utils;

/** Base64 text of binary data (used for uploaded receipt images). */
public class Base64 {

	/** The bytes as Base64 text without line breaks. */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
