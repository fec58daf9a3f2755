/*
 * Counts copied from a Task at the end of one of its runs.
 */
package com.selretec.common.workflow.internal;

public class TaskCallMetrics {

    public Integer callsBegun;
    public Integer callsExcepted;
    public Integer callsFinished;
    public Integer callsFinishedOrExcepted;

}
