package com.selretec.common.utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class StackTraceHelper {

	/**
	 * The result starts at the caller of this method.
	 */
	public static String getStackTrace() {

		// using our knowledge of the return values of the method we can render
		// this stack trace result useful
		final int argNumFramesToTruncate = 1; // because the first frame of the
												// stack trace is the call,
												// which is implicit in knowing
												// where the stack trace was
												// obtained

		return getStackTraceTruncated(argNumFramesToTruncate);
	}

	public static String getStackTraceTruncated(int numFramesToTruncate) {

		// Assumes frame 0 is Thread.getStackTrace and frame 1 is this method. A JVM may omit
		// frames, which shifts what gets dropped.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();

		ArrayList<StackTraceElement> stackAsList = Lists.newArrayList(stack);

		// drop the getStackTrace() of the current thread frame from the stack
		// trace, because it is implicit
		stackAsList.remove(0);

		// drop the call of this helper method to get the stack trace, because
		// it is implicit
		stackAsList.remove(0);

		// A count larger than the remaining frames throws IndexOutOfBoundsException. A negative
		// count drops nothing.
		for (int i = 0; i < numFramesToTruncate; i++) {
			stackAsList.remove(0);
		}

		return formatStackTrace(stackAsList);
	}

	private static String formatStackTrace(ArrayList<StackTraceElement> stack) {

		// Frames are joined by newlines, with no trailing newline. An empty stack gives "".
		String result = "";

		boolean first = true;
		for (StackTraceElement element : stack) {
			if (!first) {
				result += '\n';
			}
			result += element.toString();
			first = false;
		}

		return result;
	}
}
