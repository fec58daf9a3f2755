/*
 * A call that AsynchronousCallService submits to its workers without delay.
 */
package com.selretec.common.workflow.internal;

public class AsapAsynchronousCall extends AsynchronousCall {

    AsapAsynchronousCall(Task task) {
        super(task);
    }
    
    
}
