package com.selretec.utils.retry;

/**
 * Thrown by {@link Retry#run} when it gives up on a callable that asked to be restarted, and by
 * {@link Retry#restart()} to ask for the restart.
 */
public class RetryException extends Exception {

	private static final long serialVersionUID = 1L;

	public RetryException(String message) {
		super(message);
	}
}
