package com.selretec.common.utils;

public class StringQuoter {
	/**
	 * Holds only static methods.
	 */
	private StringQuoter() {
	}

	public static String quote(String s) {
		return quote(s, '"');
	}

	public static String quote(String s, char quotationMark) {
		if (s == null) {
			return null;
		}

		return quotationMark + s + quotationMark;
	}

	public static String unquote(String s) {
		return unquote(s, '"');
	}

	public static String unquote(String s, char quotationMark) {
		if (s == null) {
			return null;
		}

		int length = s.length();
		// length > 1 keeps a lone quote character intact. Both ends must carry the given mark.
		// Inner quotes are neither removed nor unescaped.
		if (length > 1 && s.charAt(0) == quotationMark && s.charAt(length - 1) == quotationMark) {
			s = s.substring(1, length - 1);
		}

		return s;
	}

	/**
	 * Returns the quotation mark used in a string.
	 *
	 * @return The result will be one of the following:
	 *         <ul>
	 *         <li>A single quote (')</li>
	 *         <li>A double quote ('"')</li>
	 *         <li>A null character ('\0')</li>
	 *         </ul>
	 */
	public static char getQuotationMark(String s) {
		// Returns '\0' for null, for strings shorter than two characters, for mismatched ends, and
		// for ends that are not ' or ". For example, "'x'" gives '\''.
		if (s == null) {
			return '\0';
		}

		int length = s.length();
		if (length < 2) {
			return '\0';
		}

		char firstChar = s.charAt(0);
		char lastChar = s.charAt(length - 1);
		if (firstChar != lastChar) {
			return '\0';
		}

		if (firstChar != '\'' && firstChar != '"') {
			return '\0';
		}

		return firstChar;
	}
}
