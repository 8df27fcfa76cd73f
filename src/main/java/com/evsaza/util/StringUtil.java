package com.evsaza.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private StringUtil() {
	}

	/**
	 * 判断字符串是否为空：null 或 "" 都算空。
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 32 位小写 md5。
	 * The text is hashed as UTF-8 bytes and every byte gives two hex digits, so the result always
	 * has 32 characters (leading zeros kept). RepassActivity compares it with String.equals against
	 * the password the server returned at login.
	 */
	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 日期转为 yyyy-MM-dd HH:mm:ss 格式的字符串
	 */
	public static String dateToStrLong(Date date) {
		// SimpleDateFormat is not thread-safe, so each call makes its own.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return formatter.format(date);
	}

	/**
	 * 秒数转为可读的时长，如 "1小时5分钟"、"2小时"、"25分钟"。
	 * Leftover seconds are dropped once the duration reaches a minute; under a minute it gives the
	 * seconds, e.g. "40秒".
	 */
	public static String secondToStr(int seconds) {
		if (seconds < 60) {
			return seconds + "秒";
		}
		int hours = seconds / 3600;
		int minutes = seconds % 3600 / 60;
		StringBuilder sb = new StringBuilder();
		if (hours > 0) {
			sb.append(hours).append("小时");
		}
		if (minutes > 0) {
			sb.append(minutes).append("分钟");
		}
		return sb.toString();
	}

}
