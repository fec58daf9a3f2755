/*
 * Starts all of its queued calls at once: on activation it empties the list and passes each call
 * to loadCallDispenser without waiting for any of them to finish.
 */
package com.selretec.common.workflow.flowlib;

import com.google.common.collect.Lists;
import com.selretec.common.workflow.Workflow;
import com.selretec.common.workflow.internal.AsynchronousCall;

import java.util.LinkedList;

public class ParallelWorkflow extends Workflow {

    public static enum ExceptionPolicy { IGNORE
    }

    LinkedList<AsynchronousCall> calls;
    ExceptionPolicy exceptionPolicy;
    
    public ParallelWorkflow(Iterable<AsynchronousCall> calls, ExceptionPolicy exceptionPolicy) {
        this.calls = Lists.newLinkedList(calls);
        this.exceptionPolicy = exceptionPolicy;
    }
    
    @Override
    protected void onActivation() {
        AsynchronousCall ac = null;
        // pollFirst removes each call as it is handed on, so a second activation finds the list
        // empty and starts nothing.
        while ( (ac = calls.pollFirst()) != null) {
            loadCallDispenser(ac);
        }
    }
    
}
