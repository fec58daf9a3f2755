package com.selretec.common.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;

/**
 * Queue up commands to be executed one at a time.
 */
public class CommandSequencer implements Runnable {

	/**
	 * Empty command.
	 *
	 */
	class JobStart implements Runnable {

		public void run() {
			// do nothing
		}

	}

    private LinkedBlockingQueue<Runnable> _commandQueue;
    private Log _log;
    private final ScheduledExecutorService _scheduler;
    private ScheduledFuture<?> _schedulerHandle;

    /**
     * Create a command sequencer and start polling the job queue.
     * @param log
     */
    public CommandSequencer(Log log) {

        _log = log;
        _commandQueue = new LinkedBlockingQueue<Runnable>();
        _scheduler = Executors.newScheduledThreadPool(1);
        _schedulerHandle = _scheduler.scheduleAtFixedRate(this, 0, 1, TimeUnit.NANOSECONDS);
    }

    /**
     * Add a command to the queue it must implement the runnable interface.
     * @param cmd
     */
    public void enqueueCommand(Runnable cmd) {

        _commandQueue.add(cmd);
    }

    /**
     * Shutdown the sequencer and let the running job finish.
     * @param waitSeconds
     */
    public void shutdown(int waitSeconds) {

        _schedulerHandle.cancel(false);
        // Wakes a worker that waits for the next command, so that it can end.
        enqueueCommand(new JobStart());
        _scheduler.shutdown();

        try {

            _scheduler.awaitTermination(waitSeconds, TimeUnit.SECONDS);

        } catch (InterruptedException iex) {
        }
    }

    /**
     * Run the next command in the job queue.
     */
    public void run() {
        try {

            Runnable cmd = _commandQueue.take();
            cmd.run();

        } catch (InterruptedException iex) {
        } catch (Exception ex) {
            _log.info("Command sequencer: error executing command: " + ex.toString());
        }
    }

}
