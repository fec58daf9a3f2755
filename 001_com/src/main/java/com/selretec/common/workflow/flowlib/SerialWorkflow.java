/*
 * Runs its calls one after another. Activation starts the first call, and each completion or
 * failure decides whether the next one is loaded. When a call completes, its task's artifact goes
 * to loadArtifactDispenser before the next call starts. A failure is handled by the chosen
 * exception policy, which may report the error, move on, or do both.
 */
package com.selretec.common.workflow.flowlib;

import com.google.common.collect.Lists;
import com.selretec.common.workflow.Workflow;
import com.selretec.common.workflow.internal.AsynchronousCall;
import com.selretec.common.workflow.internal.TaskCallMetrics;

import java.util.LinkedList;

public class SerialWorkflow extends Workflow {

    public static enum ExceptionPolicy { IGNORE, REPORT_AS_ERROR_AND_CONTINUE, REPORT_AS_ERROR_AND_STOP }

    LinkedList<AsynchronousCall> calls;
    ExceptionPolicy exceptionPolicy;
    
    public SerialWorkflow(Iterable<AsynchronousCall> calls, ExceptionPolicy exceptionPolicy) {
        this.calls = Lists.newLinkedList(calls);
        this.exceptionPolicy = exceptionPolicy;
    }
    
    /**
     * Removes and starts the head of the queue. Once the queue is empty it does nothing, which
     * ends the chain of calls.
     */
    void loadNextCall() {
        AsynchronousCall ac = calls.pollFirst();
        if (null != ac) {
            loadCallDispenser(ac);
        }
    }
    
    @Override
    protected void onActivation() {
        loadNextCall();
    }
    
    @Override
    protected void onAsynchronousCallCompleted(AsynchronousCall asynchronousCall, TaskCallMetrics callResult) {
        loadArtifactDispenser(asynchronousCall.getTask().getArtifact());
        loadNextCall();
    }
    
    @Override
    protected void onAsynchronousCallFailure(AsynchronousCall asynchronousCall, Throwable throwable) {
        // Only REPORT_AS_ERROR_AND_STOP leaves the rest of the queue unstarted. The other two
        // policies both go on to the next call.
        switch (exceptionPolicy) {
        case IGNORE:
            loadNextCall();
            break;
        case REPORT_AS_ERROR_AND_CONTINUE:
            loadErrorDispenser(throwable.toString());
            loadNextCall();
            break;
        case REPORT_AS_ERROR_AND_STOP:
            loadErrorDispenser(throwable.toString());
            break;
        }
    }
    
}
