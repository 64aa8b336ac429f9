/*
 * Writes a number in base 2^shift using a custom 64-character alphabet.
 */
package com.obtalor.PaymentSdkV2.model;

public class Base64 {

	private static final char[] DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/"
			.toCharArray();

	/**
	 * 把数字写成2^shift进制（shift为6时即64进制）
	 */
	public static String CompressNumber(long number, int shift) {
		StringBuilder result = new StringBuilder();
		long mask = (1 << shift) - 1;
		do {
			// Digits are produced lowest first and prepended. With shift 6, 100 = 1*64+36 gives
			// "1A"; zero gives "0".
			result.insert(0, DIGITS[(int) (number & mask)]);
			number >>>= shift;
		} while (number != 0);
		return result.toString();
	}
}
