/*
 * Runs workflows through a shared WorkflowSystem and checks what they leave behind. Each workflow
 * is submitted, then its status is polled by id until the execution stage reaches DONE, and its
 * health, error message and artifacts are checked afterwards. FailingTask throws from doIt, so a
 * test can tell how a workflow reacts to a failing call. MeetingTask blocks on a latch shared by
 * every call of one test, so it can pass only when the calls run together. ManualWorkflow exposes
 * the protected loaders and the DONE_WITH_MAIN_WORK event, so a test can drive the base state
 * machine step by step without a system.
 */
package com.selretec.common.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selretec.common.workflow.Workflow.StateMachineEnums;
import com.selretec.common.workflow.flowlib.ParallelWorkflow;
import com.selretec.common.workflow.flowlib.SerialWorkflow;
import com.selretec.common.workflow.internal.AsynchronousCall;
import com.selretec.common.workflow.internal.AsynchronousCalls;
import com.selretec.common.workflow.internal.Task;
import com.selretec.common.workflow.internal.TaskCallMetrics;
import com.selretec.common.workflow.tasklib.SleeperTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WorkflowSystemTest {

    /**
     * JUnit 4 creates a new test-class instance for each test method, so each test works with its
     * own system.
     */
    private final WorkflowSystem system = new WorkflowSystem();

    /**
     * Its message "task broke" is the text that the serial test looks for in the workflow's error
     * message.
     */
    static class FailingTask extends Task {
        FailingTask() {
            super("fail", "always fails");
        }

        @Override
        public void doIt() throws Exception {
            throw new IllegalStateException("task broke");
        }
    }

    /** Waits, ten seconds at most, until as many calls as the latch counts are running. */
    static class MeetingTask extends Task {
        final CountDownLatch meeting;
        /**
         * Volatile because doIt runs on a worker thread while the test thread reads the flag after
         * the workflow is done.
         */
        volatile boolean allMet;

        MeetingTask(CountDownLatch meeting) {
            super("meet", "waits for the other calls");
            this.meeting = meeting;
        }

        @Override
        public void doIt() throws Exception {
            // The call counts down before it waits. With a latch of four, await returns true only
            // once four calls have counted down within ten seconds. If the calls ran one after
            // another, the first would wait alone, time out and set false.
            meeting.countDown();
            allMet = meeting.await(10, TimeUnit.SECONDS);
        }
    }

    /** A workflow whose calls are loaded by the test. */
    static class ManualWorkflow extends Workflow {
        void load(AsynchronousCall call) {
            loadCallDispenser(call);
        }

        /**
         * Each call adds one message; baseStateFollowsTheWork shows that two calls give
         * "first\nsecond\n".
         */
        void error(String message) {
            loadErrorDispenser(message);
        }

        void doneWithMainWork() {
            process(StateMachineEnums.ExternalEvent.DONE_WITH_MAIN_WORK);
        }
    }

    /**
     * The deadline is checked before each 10 ms sleep, so the test fails with "workflow did not
     * finish" after about twenty seconds without DONE. Status is read through the base Workflow
     * class so that any workflow subtype can be awaited.
     */
    private WorkflowStatus waitUntilDone(UUID id) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        WorkflowStatus status;
        do {
            assertTrue("workflow did not finish", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            status = system.getStatus(id, Workflow.class);
        } while (status.executionStage != StateMachineEnums.ExecutionStage.DONE);
        return status;
    }

    /**
     * Builds three calls: a short sleeper that yields "first done", the failing task, and an
     * immediate sleeper that yields "second done". After the run, artifacts are drained with
     * consumeNextArtifact until getArtifact returns null, so the list keeps the order in which the
     * system hands them out.
     */
    private List<Object> runSerial(SerialWorkflow.ExceptionPolicy policy, StateMachineEnums.Health expectedHealth)
            throws Exception {
        SerialWorkflow workflow = new SerialWorkflow(Arrays.asList(
                AsynchronousCalls.newAsap(new SleeperTask("first", "", 0.05, "first done")),
                AsynchronousCalls.newAsap(new FailingTask()),
                AsynchronousCalls.newAsap(new SleeperTask("second", "", 0, "second done"))), policy);
        system.submit(workflow);
        WorkflowStatus status = waitUntilDone(workflow.getId());
        assertEquals(expectedHealth, status.health);
        // Only runs expected to end in ERROR must carry the failing task's message; under IGNORE
        // the message is not checked.
        if (expectedHealth == StateMachineEnums.Health.ERROR) {
            assertTrue(status.errorMessage, status.errorMessage.contains("task broke"));
        }
        List<Object> artifacts = new ArrayList<Object>();
        Object artifact;
        while ((artifact = system.consumeNextArtifact(workflow.getId(), SerialWorkflow.class).getArtifact()) != null) {
            artifacts.add(artifact);
        }
        return artifacts;
    }

    @Test
    public void serialWorkflowFollowsItsExceptionPolicyAndKeepsArtifactsInCallOrder() throws Exception {
        // IGNORE keeps health OK and both artifacts. REPORT_AS_ERROR_AND_CONTINUE sets ERROR but
        // still runs the third call. REPORT_AS_ERROR_AND_STOP sets ERROR and never runs the third
        // call, so only "first done" is left.
        assertEquals(Arrays.asList("first done", "second done"),
                runSerial(SerialWorkflow.ExceptionPolicy.IGNORE, StateMachineEnums.Health.OK));
        assertEquals(Arrays.asList("first done", "second done"),
                runSerial(SerialWorkflow.ExceptionPolicy.REPORT_AS_ERROR_AND_CONTINUE, StateMachineEnums.Health.ERROR));
        assertEquals(Arrays.asList("first done"),
                runSerial(SerialWorkflow.ExceptionPolicy.REPORT_AS_ERROR_AND_STOP, StateMachineEnums.Health.ERROR));
    }

    @Test
    public void parallelWorkflowRunsItsCallsAtOnce() throws Exception {
        List<AsynchronousCall> calls = new ArrayList<AsynchronousCall>();
        List<MeetingTask> tasks = new ArrayList<MeetingTask>();
        // The latch count equals the number of calls. A workflow that ran fewer than four calls at
        // once would leave at least one allMet false.
        CountDownLatch meeting = new CountDownLatch(4);
        for (int i = 0; i < 4; i++) {
            MeetingTask task = new MeetingTask(meeting);
            tasks.add(task);
            calls.add(AsynchronousCalls.newAsap(task));
        }
        ParallelWorkflow workflow = new ParallelWorkflow(calls, ParallelWorkflow.ExceptionPolicy.IGNORE);
        system.submit(workflow);
        waitUntilDone(workflow.getId());
        for (MeetingTask task : tasks) {
            assertTrue("a call ran before or after the others", task.allMet);
        }
    }

    @Test
    public void baseStateFollowsTheWork() {
        ManualWorkflow workflow = new ManualWorkflow();
        AsynchronousCall call = AsynchronousCalls.newAsap(new SleeperTask("s", 0));
        // The workflow is activated directly here, without a system, and stays UNKNOWN until then.
        assertEquals(StateMachineEnums.ExecutionStage.UNKNOWN, workflow.getStatus().executionStage);
        workflow.externalNotificationOfActivationByWorkflowSystem();
        assertEquals(StateMachineEnums.ExecutionStage.BEFORE_ANY_WORK, workflow.getStatus().executionStage);
        assertEquals(StateMachineEnums.Running.IS_NOT_RUNNING, workflow.getStatus().running);

        // Loading the first call is what moves the stage to MAIN_WORK and starts running. Artifact
        // production stays UNKNOWN until main work is declared done.
        workflow.load(call);
        assertEquals(StateMachineEnums.ExecutionStage.MAIN_WORK, workflow.getStatus().executionStage);
        assertEquals(StateMachineEnums.Running.IS_RUNNING, workflow.getStatus().running);
        assertEquals(StateMachineEnums.ArtifactProduction.UNKNOWN, workflow.getStatus().artifactProduction);

        // Because one loaded call is still outstanding, the end of main work leads to CLEANUP_WORK
        // rather than DONE.
        workflow.doneWithMainWork();
        assertEquals(StateMachineEnums.ExecutionStage.CLEANUP_WORK, workflow.getStatus().executionStage);
        assertEquals(StateMachineEnums.ArtifactProduction.WILL_NOT_PRODUCE_MORE_ARTIFACTS,
                workflow.getStatus().artifactProduction);

        // Dispensing that call and reporting it completed, with null metrics, is the step that
        // reaches DONE with OK health.
        workflow.externalNotificationOfAsynchronousCallCompleted(workflow.dispenseAsynchronousCall(), null);
        assertEquals(StateMachineEnums.ExecutionStage.DONE, workflow.getStatus().executionStage);
        assertEquals(StateMachineEnums.Health.OK, workflow.getStatus().health);

        // Errors reported after DONE still turn health to ERROR. Each message is appended in order
        // with a trailing newline, and reporting errors leaves cancellation untouched.
        workflow.error("first");
        workflow.error("second");
        assertEquals(StateMachineEnums.Health.ERROR, workflow.getStatus().health);
        assertEquals("first\nsecond\n", workflow.getStatus().errorMessage);
        assertEquals(StateMachineEnums.Cancellation.HAS_NOT_BEEN_CANCELLED, workflow.getStatus().cancellation);
    }

    @Test
    public void cancellingThroughTheSystemMarksTheWorkflowCancelled() throws Exception {
        ManualWorkflow workflow = new ManualWorkflow();
        system.submit(workflow);
        // The cancellation is read back through the system by id and class, right after
        // submission.
        system.cancelWorkflow(workflow.getId(), ManualWorkflow.class);
        assertEquals(StateMachineEnums.Cancellation.HAS_BEEN_CANCELLED,
                system.getStatus(workflow.getId(), ManualWorkflow.class).cancellation);
    }

    @Test
    public void callsThatHooksLoadRunEvenWhenTheHooksThrowAndTheWorkflowTellsOfIt() throws Exception {
        SleeperTask followUp = new SleeperTask("follow-up", 0);
        // The completion hook loads followUp and then throws for every call except followUp
        // itself; the failure hook always throws. The identity check keeps followUp's own
        // completion from loading it again, so exactly one finished followUp shows that a call
        // loaded just before a hook throws still runs. Both hook messages must end up in the error
        // message.
        ManualWorkflow workflow = new ManualWorkflow() {
            @Override
            protected void onActivation() {
                load(AsynchronousCalls.newAsap(new SleeperTask("done", 0)));
                load(AsynchronousCalls.newAsap(new FailingTask()));
            }

            @Override
            protected void onAsynchronousCallCompleted(AsynchronousCall call, TaskCallMetrics metrics) {
                if (call.getTask() != followUp) {
                    load(AsynchronousCalls.newAsap(followUp));
                    throw new IllegalStateException("completion hook broke");
                }
            }

            @Override
            protected void onAsynchronousCallFailure(AsynchronousCall call, Throwable t) {
                throw new IllegalStateException("failure hook broke");
            }
        };
        system.submit(workflow);
        WorkflowStatus status = waitUntilDone(workflow.getId());
        assertEquals(1, followUp.getCallsFinished().get());
        assertEquals(StateMachineEnums.Health.ERROR, status.health);
        assertTrue(status.errorMessage, status.errorMessage.contains("completion hook broke"));
        assertTrue(status.errorMessage, status.errorMessage.contains("failure hook broke"));
    }

    @Test
    public void aDelayedCallStartsAfterItsDelay() throws Exception {
        // Threads alive before submission; at the end, every new thread must be a daemon.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SleeperTask task = new SleeperTask("late", 0);
        ManualWorkflow workflow = new ManualWorkflow() {
            @Override
            protected void onActivation() {
                load(AsynchronousCalls.newDelayed(task, 400, TimeUnit.MILLISECONDS));
            }
        };
        long start = System.currentTimeMillis();
        system.submit(workflow);
        // At 200 ms into a 400 ms delay, the task must not have begun.
        Thread.sleep(200);
        assertEquals(0, task.getCallsBegun().get());
        waitUntilDone(workflow.getId());
        // The elapsed time since submission must cover the whole delay.
        assertTrue(System.currentTimeMillis() - start >= 400);
        assertEquals(1, task.getCallsFinished().get());
        // The system's threads do not keep the JVM alive.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertTrue(thread.getName(), before.contains(thread) || thread.isDaemon());
        }
    }
}
