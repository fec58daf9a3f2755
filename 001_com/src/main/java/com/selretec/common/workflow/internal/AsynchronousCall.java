/*
 * Pairs a task with how it is submitted; each subclass picks immediate or delayed.
 */
package com.selretec.common.workflow.internal;

public abstract class AsynchronousCall {
    
    final Task task;

    AsynchronousCall(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return this.task;
    }
    
}
