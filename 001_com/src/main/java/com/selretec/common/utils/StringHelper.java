package com.selretec.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

	/**
	 * Deletes the matching portion(s).
	 * 
	 * NOTE: must set flags such as Pattern.MULTILINE for the pattern itself if
	 * such behavior is desired.
	 * 
	 * @param pattern
	 *            a pattern locating text to delete
	 * @param all
	 *            true to do a replaceAll(), false to do a replaceFirst()
	 * @return true if changed, false if not
	 */
	public static boolean delete(StringBuilder sb, Pattern pattern, boolean all) {
		boolean updated = false;

		// NOTE: sb is a StringBuilder so that deletions happen in place.
		// The matcher is recreated after each deletion, because deleting
		// changes the content the previous matcher was working on.

		Matcher matcher = pattern.matcher(sb);
		// Searching restarts from the start after each deletion, so text joined by a deletion can
		// match again. For example, "ab" deleted from "aabb" leaves "". With all set, the pattern
		// must not match empty text, or the loop never ends.
		while (matcher.find()) {
			sb.delete(matcher.start(), matcher.end());

			updated = true;

			if (!all)
				break;

			matcher = pattern.matcher(sb);
		}

		return updated;
	}

	public static boolean deleteFirst(StringBuilder sb, Pattern pattern) {
		return delete(sb, pattern, false);
	}

	public static boolean deleteAll(StringBuilder sb, Pattern pattern) {
		return delete(sb, pattern, true);
	}

	public static String extractKernelVersion(String vmlinuzBaseName) {
		// find allows a path before the name. The version stops at whitespace, so
		// "vmlinuz-5.4.0-42-generic" gives "5.4.0-42-generic".
		Pattern pattern = Pattern.compile("vmlinuz-([^\\s]+)");
		Matcher matcher = pattern.matcher(vmlinuzBaseName);
		if (matcher.find()) {
			return matcher.group(1);
		}

		return "";
	}

	public static boolean isComment(String line, String comment) {
		// leading whitespace is ignored, so indented comment lines also count
		return line.trim().startsWith(comment);
	}

	public static String comment(String line, String comment) {
		// Prepends the marker with no space. uncomment removes only the first match of its
		// pattern.
		return comment + line;
	}

	public static String uncomment(String line, Pattern commentPattern) {
		StringBuilder sb = new StringBuilder(line);
		StringHelper.deleteFirst(sb, commentPattern);
		return sb.toString();
	}

	// decodes the buffer as ASCII up to the first NUL byte, or the whole
	// buffer if it contains none
	public static String decodeCString(byte[] buffer) {

		int length = buffer.length;
		// Stops at the first zero byte. For example, {'a','b',0,'c'} gives "ab". Bytes outside
		// ASCII decode as the replacement character.
		for (int i = 0; i != buffer.length; i++) {
			if (buffer[i] != 0) {
				continue;
			}

			length = i;
			break;

		}

		return new String(buffer, 0, length, StandardCharsets.US_ASCII);
	}
}
