/*
 * Receives the outcome of each submitted call: its metrics on success or its exception on failure.
 */
package com.selretec.common.workflow.internal;

public interface AsynchronousCallCompletionSink {
    void onAsynchronousCallCompleted(AsynchronousCall asynchronousCall, TaskCallMetrics callResult);
    void onAsynchronousCallFailed(AsynchronousCall asynchronousCall, Throwable throwable);
}
