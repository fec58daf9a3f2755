package com.selretec.utils.retry;

/**
 * Builds retries with the limits that the callers share.
 */
public final class RetryFactory {

	public enum Limit {
		/** No attempt starts two minutes after the first, one second apart. */
		SOFT2MIN(0, 1000L, 120000L, 0L);

		final int attempts;
		final long delay;
		final long softLimit;
		final long hardLimit;

		Limit(int attempts, long delay, long softLimit, long hardLimit) {
			this.attempts = attempts;
			this.delay = delay;
			this.softLimit = softLimit;
			this.hardLimit = hardLimit;
		}
	}

	@SafeVarargs
	public static Retry build(Limit limit, Class<? extends Exception>... exceptions) {
		return new Retry(limit.attempts, limit.delay, limit.softLimit, limit.hardLimit, exceptions);
	}

	private RetryFactory() {
	}
}
