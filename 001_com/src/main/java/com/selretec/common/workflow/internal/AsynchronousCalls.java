/*
 * Factory methods for the two call kinds, whose constructors are package-private.
 */
package com.selretec.common.workflow.internal;

import java.util.concurrent.TimeUnit;

public class AsynchronousCalls {

    public static AsynchronousCall newAsap(Task task) {
        return new AsapAsynchronousCall(task);
    }

    /**
     * The delay is counted from the moment submit schedules the call.
     */
    public static DelayedAsynchronousCall newDelayed(Task task, int delay, TimeUnit delayUnit) {
        return new DelayedAsynchronousCall(task, delay, delayUnit);
    }

}
