package com.selretec.utils.logging;

/**
 * Date patterns shared by the log parsers.
 */
public final class Format {

	public static final class DateFormat {
		/**
		 * A date and a 24-hour time joined with nothing between them, as the parsers join the two
		 * tokens of a log line: "2013-05-0714:03:59".
		 */
		public static final String TwentyFourFormat = "yyyy-MM-ddHH:mm:ss";

		private DateFormat() {
		}
	}

	private Format() {
	}
}
