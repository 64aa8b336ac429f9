/*
 * Maps strings of the form GetNice.get1 returns back to a plain number. The all-zero fallback
 * gives "", and a value starting with "178" gives its next eight characters. Any other 1 followed
 * by ten digits goes through decode and then has its first character reset to 1. decode moves each
 * letter or digit back by its index plus key plus one, wrapping within a-z or 0-9.
 */
package com.obtalor.PaymentSdkV2.model;

public class NiceDecode {
	public NiceDecode() {

	}

	/**
	 * 解码的方法
	 */
	public static String getTel(String tel) {
		String num = "";
		if (!tel.matches("1[0]{10}")) {

			if (tel.startsWith("178")) {
				num = tel.substring(3, 11);
			} else if (tel.matches("1\\d{10}")) {
				// 算法因子
				int key = 12345;
				// 解密
				String temp = decode(tel, key);
				num = "1" + temp.substring(1);
			}
		}
		return num;
	}

	public static String decode(String encoded, int key) {
		String decodeString = "";
		int b;
		for (int i = 0; i < encoded.length(); i++) {
			if (encoded.charAt(i) >= 'a' && encoded.charAt(i) <= 'z') {
				b = encoded.charAt(i) - i - 1 - key;
				while (b < 'a') {
					b += 26;
				}
				decodeString += (char) b;
				continue;
			}
			if (encoded.charAt(i) >= '0' && encoded.charAt(i) <= '9') {
				b = encoded.charAt(i) - i - key - 1;
				while (b < '0') {
					b += 10;
				}
				decodeString += (char) b;
			} else
				decodeString += String.valueOf(encoded.charAt(i));
		}
		return decodeString;
	}

}
