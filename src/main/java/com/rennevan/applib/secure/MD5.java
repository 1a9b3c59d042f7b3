/*
 * Hashes text with MessageDigest and writes each of the 16 digest bytes as two hex digits.
 */
package com.rennevan.applib.secure;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** MD5 of the UTF-8 bytes of source, as 32 lowercase hex digits. */
	public static String encode(String source) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// %02x pads with a zero and reads the byte as unsigned, so 0x0a gives "0a" and -1
				// gives "ff".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
