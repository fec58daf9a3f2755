/*
 * Runs calls on a growable pool of worker threads and reports each result to one completion sink.
 * Immediate calls go straight to the pool. Delayed calls are first held on a scheduler thread and
 * then submitted to the same pool when their delay ends. Either way, a callback attached on the
 * direct executor forwards the outcome to the sink.
 */
package com.selretec.common.workflow.internal;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.selretec.common.utils.guavaextensions.util.concurrent.EvenMoreExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsynchronousCallService {

    final ListeningExecutorService parallelWorkers;
    ScheduledExecutorService scheduledExecutor;

    final AsynchronousCallCompletionSink completionSink;

    public AsynchronousCallService(AsynchronousCallCompletionSink completionSink) {
        // Zero core threads, no practical upper bound, and a SynchronousQueue that holds nothing:
        // each submission either reuses an idle thread or starts a new one, and idle threads end
        // after 60 seconds.
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        ExecutorService exitingExecutorService = EvenMoreExecutors.getExitingExecutorServiceHookedToShutdownNow(tpe, 15L, TimeUnit.SECONDS); 
        // The listening decorator makes submit return a ListenableFuture, which
        // Futures.addCallback requires.
        parallelWorkers = MoreExecutors.listeningDecorator(exitingExecutorService);
        // This single thread only waits out delays; the task itself still runs on parallelWorkers,
        // so a long task never holds up later delayed calls. It is a daemon, so it does not keep the
        // JVM alive.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder().setDaemon(true).build());
        this.completionSink = completionSink;
    }

    public void submit(AsynchronousCall ac) {
        // A call that is neither an AsapAsynchronousCall nor a DelayedAsynchronousCall matches no
        // branch and is not submitted.
        if (AsapAsynchronousCall.class.isInstance(ac)) {
            ListenableFuture<TaskCallMetrics> lf = parallelWorkers.submit(ac.getTask());
            // directExecutor runs the callback on the thread that completes the future, so sink
            // methods can be called from several worker threads at once.
            Futures.addCallback(lf, new AsynchronousCallCallback(ac, this.completionSink), MoreExecutors.directExecutor());
        } else if (DelayedAsynchronousCall.class.isInstance(ac)) {
            final DelayedAsynchronousCall dac = (DelayedAsynchronousCall) ac;
            Runnable runnableThatSubmitsToParallelWorkers = new Runnable() {
                @Override
                public void run() {
                    ListenableFuture<TaskCallMetrics> lf = parallelWorkers.submit(dac.getTask());
                    Futures.addCallback(lf, new AsynchronousCallCallback(dac, completionSink), MoreExecutors.directExecutor());
                }
            };
            // Only the submission waits out the delay. For example, a delay of 5 SECONDS submits
            // the task to the pool five seconds after this line runs, and the callback is attached
            // at that point.
            scheduledExecutor.schedule(runnableThatSubmitsToParallelWorkers, dac.getDelay(), dac.getDelayUnit());
        }
    }
}
