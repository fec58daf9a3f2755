package com.selretec.common.utils;

import com.google.common.base.Throwables;
import com.selretec.utils.retry.Retry;
import com.selretec.utils.retry.RetryException;

import java.util.concurrent.Callable;

public class RobustThreadSleeper {

	/**
	 * Provides protection against being interrupted while sleeping, by
	 * sleeping again to make up the time.
	 * 
	 * Limitation: while it will sleep again to make up the time, it will
	 * occur without limitation to the point that if something sends an
	 * interruption every millisecond there may never be any time to do work.
	 * 
	 * @param milliseconds
	 *            the time to sleep
	 */
	public static void sleep(long milliseconds) {

		// Each attempt sleeps only what is left until the end of the requested duration.
		final long latestEnd = System.currentTimeMillis() + milliseconds;

		Callable<Integer> sleeper = new Callable<Integer>() {
			public Integer call() throws Exception {
				Thread.sleep(Math.max(0, latestEnd - System.currentTimeMillis()));
				// The result is never used.
				return null;
			}
		};

		// attempts 0 for infinite attempts - this means sleep until you
		// succeed
		final int argAttempts = 0;

		// initial delay between tries, and a soft limit equal to the
		// requested sleep time
		final long argDelay = 1;
		final long argSoftLimit = milliseconds;

		// infinite timeout
		final long argHardLimit = 0;

		// Only an InterruptedException, and below a RetryException, causes another attempt.
		Retry retrier = new Retry(argAttempts, argDelay, argSoftLimit,
				argHardLimit, InterruptedException.class);

		// also handle our custom exception for overall total time
		// exceeded
		retrier.addExceptions(RetryException.class);

		try {
			retrier.run(sleeper);
		} catch (Exception e) {

			// unexpected; should not happen
			Throwables.propagate(e);
		}
	}

}
