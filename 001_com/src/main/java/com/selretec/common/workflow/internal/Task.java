/*
 * Base class for a unit of work that can run repeatedly and counts its own runs. call wraps the
 * subclass's doIt and bumps atomic counters for runs begun, runs that threw, runs that finished,
 * and the last two together. It returns a snapshot of those counters as TaskCallMetrics. Each task
 * gets a random id when constructed, and getArtifact lets a subclass expose a result after a run.
 */
package com.selretec.common.workflow.internal;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task implements Callable<TaskCallMetrics> {

    private final UUID id;
    private final AtomicInteger callsBegun;
    private final AtomicInteger callsExcepted;
    private final AtomicInteger callsFinished;
    private final AtomicInteger callsFinishedOrExcepted;
    private final String shortName;
    private final String description;

    public Task(String shortName, String description) {
        this.id = UUID.randomUUID();
        this.callsBegun = new AtomicInteger();
        this.callsExcepted = new AtomicInteger();
        this.callsFinished = new AtomicInteger();
        this.callsFinishedOrExcepted = new AtomicInteger();
        this.shortName = shortName;
        this.description = description;
    }

    public final UUID getId() {
        return id;
    }

    public final AtomicInteger getCallsBegun() {
        return callsBegun;
    }

    public final AtomicInteger getCallsExcepted() {
        return callsExcepted;
    }

    public final AtomicInteger getCallsFinished() {
        return callsFinished;
    }

    public final AtomicInteger getCallsFinishedOrExcepted() {
        return callsFinishedOrExcepted;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getDescription() {
        return description;
    }

    @Override
    public final TaskCallMetrics call() throws Exception {
        // The snapshot records the begun count after this run is counted, but the other counts
        // from before it; the catch block or the tail then replaces the two counts that this run
        // changes.
        TaskCallMetrics result = new TaskCallMetrics();
        result.callsBegun = callsBegun.incrementAndGet();
        result.callsFinished = callsFinished.get();
        result.callsExcepted = callsExcepted.get();
        result.callsFinishedOrExcepted = callsFinishedOrExcepted.get();
        try {
            doIt();
        } catch (Exception e) {
            result.callsFinishedOrExcepted = callsFinishedOrExcepted.incrementAndGet();
            result.callsExcepted = callsExcepted.incrementAndGet();
            // Rethrown so that the future fails; the metrics built so far for this run are then
            // not returned.
            throw e;
        }
        result.callsFinishedOrExcepted = callsFinishedOrExcepted.incrementAndGet();
        result.callsFinished = callsFinished.incrementAndGet();
        return result;
    }

    public abstract void doIt() throws Exception;
    
    public Object getArtifact() {
      return null;
    }
}
