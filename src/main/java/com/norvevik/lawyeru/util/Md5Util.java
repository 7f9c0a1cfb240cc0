/*
 * Hashes a string with MD5 and returns 32 uppercase hex characters, or "" if an exception occurs.
 */
package com.norvevik.lawyeru.util;

import java.security.MessageDigest;

/**
 * 计算字符串的MD5值（大写十六进制）
 */
public class Md5Util {
	
	public static String md5(String src) {
		char[] digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B', 'C', 'D', 'E', 'F' };
		String ret = "";
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently across devices.
			mdTemp.update(src.getBytes());
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The mask keeps four bits after sign extension: byte 0xAB writes 'A' then 'B'.
				str[k++] = digit[byte0 >>> 4 & 0xf];
				str[k++] = digit[byte0 & 0xf];
			}
			ret = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}

}
