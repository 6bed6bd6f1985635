package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for the device id sent with the licence check.
 */
final class HashUtil {
	// Hex MD5 of the string, 32 characters
	static String digest(String value) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// Sum of the string's character codes
	static int checksum(String value) {
		int sum = 0;
		for (int i = 0; i < value.length(); i++)
			sum += value.charAt(i);
		return sum;
	}
}
