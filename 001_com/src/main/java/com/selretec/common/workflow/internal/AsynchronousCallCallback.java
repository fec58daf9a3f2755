/*
 * Connects a Guava future to a completion sink. It remembers which call the future belongs to. On
 * success it forwards the task's metrics to the sink, and on failure it forwards the thrown
 * exception.
 */
package com.selretec.common.workflow.internal;

import com.google.common.util.concurrent.FutureCallback;

class AsynchronousCallCallback implements FutureCallback<TaskCallMetrics> {

    final AsynchronousCall asynchronousCall;
    final AsynchronousCallCompletionSink asynchronousCallCompletionSink;
    
    AsynchronousCallCallback(AsynchronousCall asynchronousCall, AsynchronousCallCompletionSink asynchronousCallCompletionSink) {
        this.asynchronousCall = asynchronousCall;
        this.asynchronousCallCompletionSink = asynchronousCallCompletionSink;
    }
    
    @Override
    public void onSuccess(TaskCallMetrics callResult) {
        this.asynchronousCallCompletionSink.onAsynchronousCallCompleted(this.asynchronousCall, callResult);
    }

    @Override
    public void onFailure(Throwable t) {
        // The call is passed along so the sink can tell which of several running calls failed.
        this.asynchronousCallCompletionSink.onAsynchronousCallFailed(this.asynchronousCall, t);
        
    }

}
