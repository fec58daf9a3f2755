package com.selretec.common.utils.persistence;

import java.util.concurrent.Callable;

/**
 * I am a decorator for {@link Callable} objects which provide a rudimentary "backup" function.
 * <p>
 * I am executed in three steps:
 * <ol>
 * <li>execute 'first'
 * <li>if the invocation fails, execute the cleanup routine 'between'
 * <li>assuming the cleanup routine does not fail, execute 'second' and return its execution result
 * </ol>
 * 
 *
 * @param <T>
 *            The return of the {@link #call()}
 */
public class BackupSequence<T> implements Callable<T> {

    private Callable<T> first;
    private Callable<T> second;
    private Runnable between;

    /**
     * @param first
     *            the main invocation to execute
     * @param between
     *            the invocation to execute after a failed {@code first} which cleans up any mess
     *            from the first invocation before attempting the second invocation
     * @param second
     *            the backup invocation to execute after between
     */
    public BackupSequence(Callable<T> first, Runnable between, Callable<T> second) {
        this.first = first;
        this.between = between;
        this.second = second;
    }

    @Override
    public T call() throws Exception {
        try {
            return first.call();
        } catch (Exception e) {
            between.run();
            return second.call();
        }
    }
}
