/*
 * A call whose task is submitted to the worker pool only after the given delay, in the given unit,
 * has passed.
 */
package com.selretec.common.workflow.internal;

import java.util.concurrent.TimeUnit;

public class DelayedAsynchronousCall extends AsynchronousCall {

    final Integer delay;
    final TimeUnit delayUnit;

    DelayedAsynchronousCall(Task task, int delay, TimeUnit delayUnit) {
        super(task);
        this.delay = delay;
        this.delayUnit = delayUnit;
    }

    int getDelay() {
        return this.delay;
    }

    TimeUnit getDelayUnit() {
        return this.delayUnit;
    }

}
