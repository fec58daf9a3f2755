/*
 * Sleeps for a set number of seconds on each run and offers a completion message as its artifact.
 * If no message is supplied, the first run builds one from the measured sleep time, and later runs
 * keep that first message.
 */
package com.selretec.common.workflow.tasklib;

import com.selretec.common.workflow.internal.Task;

import org.joda.time.DateTime;

public class SleeperTask extends Task {

    final double secondsToSleep;
    String completionMessage;
    DateTime timeStart;
    DateTime timeEnd;

    public SleeperTask(String shortName, double secondsToSleep) {
        super(shortName, "Sleep for " + secondsToSleep + " seconds");
        this.secondsToSleep = secondsToSleep;
    }

    public SleeperTask(String shortName, String description, double secondsToSleep, String completionMessage) {
        super(shortName, description);
        this.secondsToSleep = secondsToSleep;
        this.completionMessage = completionMessage;
    }

    @Override
    public void doIt() throws Exception {
        timeStart = new DateTime();
        // Fractions are cut to whole milliseconds: 1.5 seconds sleeps 1500 ms and 0.0004 seconds
        // sleeps 0. An interrupt throws here, so the run counts as excepted.
        Thread.sleep((long) (secondsToSleep * 1000));
        timeEnd = new DateTime();
        if (this.completionMessage == null) {
            long durationMillis = timeEnd.getMillis() - timeStart.getMillis();
            this.completionMessage = getShortName() + " finished in "
                    + durationMillis + " msec";
        }
    }

    @Override
    public String getArtifact() {
        return this.completionMessage;
    }

    public double getSecondsToSleep() {
        return this.secondsToSleep;
    }

}
