package com.selretec.common.utils.guavaextensions.util.concurrent;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Like Guava's MoreExecutors.getExitingExecutorService, but the hook at JVM exit interrupts the
 * running tasks with shutdownNow instead of letting them finish.
 */
public final class EvenMoreExecutors {

	/**
	 * Makes the executor's threads daemons, so they do not keep the JVM alive, and shuts it down
	 * with shutdownNow at JVM exit, waiting up to the given time for its tasks to end.
	 */
	public static ExecutorService getExitingExecutorServiceHookedToShutdownNow(final ThreadPoolExecutor executor,
			final long terminationTimeout, final TimeUnit timeUnit) {
		executor.setThreadFactory(new ThreadFactoryBuilder().setDaemon(true)
				.setThreadFactory(executor.getThreadFactory()).build());
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				executor.shutdownNow();
				try {
					executor.awaitTermination(terminationTimeout, timeUnit);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}, "EvenMoreExecutors shutdown hook"));
		return executor;
	}

	private EvenMoreExecutors() {
	}
}
