package com.selretec.utils.retry;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runs a callable again while it calls {@link #restart()} or throws one of the listed exception
 * types, waiting between attempts. It gives up once the attempts are used or a time limit has
 * passed, and throws the last failure. Attempts 0 and a time limit of 0 mean no such limit. The
 * soft limit lets no attempt start after it has passed; the hard limit also cuts a wait short.
 */
public class Retry {

	private static class Restart extends RetryException {
		private static final long serialVersionUID = 1L;

		Restart() {
			super("restart requested");
		}
	}

	private final int attempts;
	private final long delay;
	private final long softLimit;
	private final long hardLimit;
	private final Set<Class<? extends Exception>> exceptions = new LinkedHashSet<Class<? extends Exception>>();

	/**
	 * @param attempts how many times the callable runs at most, 0 for no limit
	 * @param delay milliseconds to wait between attempts
	 * @param softLimit milliseconds after which no attempt starts, 0 for none
	 * @param hardLimit milliseconds after which the retrying ends, 0 for none
	 * @param exceptions the exception types that cause another attempt
	 */
	@SafeVarargs
	public Retry(int attempts, long delay, long softLimit, long hardLimit, Class<? extends Exception>... exceptions) {
		this.attempts = attempts;
		this.delay = delay;
		this.softLimit = softLimit;
		this.hardLimit = hardLimit;
		addExceptions(exceptions);
	}

	@SafeVarargs
	public final void addExceptions(Class<? extends Exception>... types) {
		exceptions.addAll(Arrays.asList(types));
	}

	/**
	 * Asks the retry running the current callable to run it again.
	 */
	public static void restart() throws RetryException {
		throw new Restart();
	}

	public <T> T run(Callable<T> callable) throws Exception {
		final long start = System.currentTimeMillis();
		for (int attempt = 1;; attempt++) {
			Exception failure;
			try {
				return callable.call();
			} catch (Restart e) {
				failure = e;
			} catch (Exception e) {
				if (!isListed(e)) {
					throw e;
				}
				failure = e;
			}
			long elapsed = System.currentTimeMillis() - start;
			long wait = delay;
			if (hardLimit > 0) {
				wait = Math.min(wait, hardLimit - elapsed);
			}
			boolean attemptsUsed = attempts > 0 && attempt >= attempts;
			boolean softPassed = softLimit > 0 && elapsed + wait >= softLimit;
			boolean hardPassed = hardLimit > 0 && elapsed >= hardLimit;
			if (attemptsUsed || softPassed || hardPassed) {
				if (failure instanceof Restart) {
					throw new RetryException("Gave up after " + attempt + " attempts in " + elapsed + " ms");
				}
				throw failure;
			}
			Thread.sleep(wait);
		}
	}

	private boolean isListed(Exception e) {
		for (Class<? extends Exception> type : exceptions) {
			if (type.isInstance(e)) {
				return true;
			}
		}
		return false;
	}
}
