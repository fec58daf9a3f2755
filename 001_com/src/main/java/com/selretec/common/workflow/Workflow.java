/*
 * Holds the queues and derived state of one workflow. Subclasses append calls, artifacts and error
 * strings to three FIFO lists, and an inner state machine counts the resulting events, recomputing
 * a BaseState after each one. Each externalNotification method, driven by WorkflowSystem, runs the
 * subclass hook before recording its event, so anything the hook loads is counted first. Status
 * reads return a fresh copy of the derived state plus whatever onGetExtendedState supplies.
 */
package com.selretec.common.workflow;

import com.google.common.collect.Lists;
import com.selretec.common.workflow.internal.AsynchronousCall;
import com.selretec.common.workflow.internal.TaskCallMetrics;

import java.util.LinkedList;
import java.util.UUID;

/** Base class for workflows run by the WorkflowSystem.
 *
 *  A workflow loads asynchronous calls, artifacts and errors into its
 *  dispensers; the WorkflowSystem dispenses the calls, notifies the
 *  workflow of their outcome and lets consumers poll its status and
 *  consume its artifacts. All mutations are expected to happen on the
 *  WorkflowSystem's single mutator thread.
 */
public abstract class Workflow {
    /**
     * Chosen randomly once per instance; WorkflowSystem uses it as the map key.
     */
    private final UUID id;

    /**
     * Calls wait here until dispenseAsynchronousCall takes them from the head. Appending directly,
     * rather than through loadCallDispenser, skips the loaded count, so the state machine would
     * not treat the call as unfinished.
     */
    protected final LinkedList<AsynchronousCall> callDispenser;
    /**
     * Appended by loadArtifactDispenser without raising any event; consumeNextArtifact takes from
     * the head.
     */
    protected final LinkedList<Object>           artifactDispenser;
    /**
     * Only appended to in this class; every entry is kept and joined into errorMessage on each
     * state update.
     */
    protected final LinkedList<String>           errorDispenser;


    public static class StateMachineEnums {
        /**
         * UNKNOWN is only the starting value; after the first event every dimension is replaced
         * except artifactProduction, which stays UNKNOWN until it moves to
         * WILL_NOT_PRODUCE_MORE_ARTIFACTS.
         */
        public static enum Running           { UNKNOWN, IS_NOT_RUNNING, IS_RUNNING };
        /**
         * BEFORE_ANY_WORK while nothing is loaded, MAIN_WORK or CLEANUP_WORK while calls are
         * unfinished, and DONE once all have finished. Loading more calls after DONE moves the
         * stage back.
         */
        public static enum ExecutionStage    { UNKNOWN, BEFORE_ANY_WORK, MAIN_WORK, CLEANUP_WORK, DONE };
        public static enum Cancellation      { UNKNOWN, HAS_NOT_BEEN_CANCELLED, HAS_BEEN_CANCELLED };
        public static enum Health            { UNKNOWN, OK, ERROR };
        public static enum ArtifactProduction
                                             { UNKNOWN, WILL_PRODUCE_MORE_ARTIFACTS,  WILL_NOT_PRODUCE_MORE_ARTIFACTS };

        /**
         * ARTIFACT_DISPENSED and HAS_BEEN_ACTIVATED hit the default branch, so they change no
         * counter but still trigger a full recalculation.
         */
        public static enum PrivateEvent      { ASYNCHRONOUS_CALL_LOADED, ASYNCHRONOUS_CALL_DISPENSED, ASYNCHRONOUS_CALL_COMPLETED, ASYNCHRONOUS_CALL_FAILED, ARTIFACT_DISPENSED, ERROR_LOADED, HAS_BEEN_CANCELLED, HAS_BEEN_ACTIVATED };
        /**
         * Raised by subclasses through process(); the two artifact events have the same effect.
         */
        public static enum ExternalEvent     { CONFIGURE_DOES_NOT_PRODUCE_ARTIFACTS, DONE_WITH_MAIN_WORK,  DONE_PRODUCING_ARTIFACTS };
    }

    /* So we need a base state. */
    public static class BaseState {
        /**
         * Public mutable fields; the state machine only hands out clones, so a caller editing one
         * cannot change the live state.
         */
        public StateMachineEnums.Running            running;
        public StateMachineEnums.ExecutionStage     executionStage;
        public StateMachineEnums.Health             health;
        public StateMachineEnums.ArtifactProduction artifactProduction;
        public StateMachineEnums.Cancellation       cancellation;
        public String                               errorMessage = "";

            BaseState () {
            this.running            = StateMachineEnums.Running.UNKNOWN;
            this.executionStage     = StateMachineEnums.ExecutionStage.UNKNOWN;
            this.health             = StateMachineEnums.Health.UNKNOWN;
            this.artifactProduction = StateMachineEnums.ArtifactProduction.UNKNOWN;
            this.cancellation       = StateMachineEnums.Cancellation.UNKNOWN;
        }

            BaseState (BaseState src) {
                    this.running            = src.running;
                    this.executionStage     = src.executionStage;
                    this.health             = src.health;
                    this.artifactProduction = src.artifactProduction;
                    this.cancellation       = src.cancellation;
                    this.errorMessage       = src.errorMessage;
            }

        /**
         * Builds the copy with the copy constructor instead of super.clone, so it returns a plain
         * BaseState even when called on a WorkflowStatus, without its extended state.
         */
        @Override
        public BaseState clone() {
            return new BaseState(this);
        }
    }

    /* Derives the base state from the counted events. */
    public class BaseStateMachine {

        final BaseState baseState = new BaseState();

        /**
         * Each counter grows by one per matching event and is never reset.
         */
        long callsLoaded               = 0;
        long callsDispensed            = 0;
        long callsCompleted            = 0;
        long callsFailed               = 0;
        /**
         * Set only by DONE_WITH_MAIN_WORK and never cleared; it picks CLEANUP_WORK over MAIN_WORK
         * while calls are unfinished.
         */
        boolean doneWithMainWork       = false;
        long  errorsLoaded             = 0;
        boolean hasBeenCancelled       = false;


        /**
         * A clone, so later events cannot alter a snapshot already handed out.
         */
        BaseState getBaseState () {
            return this.baseState.clone();
        }

        /**
         * A call is unfinished when it is loaded but neither completed nor failed, and a call
         * still queued counts. Example: 5 loaded, 3 completed and 1 failed leave 1, so the result
         * is true.
         */
        boolean hasCallsNotFinished() {
            long callsNotFinished = (this.callsLoaded - (this.callsCompleted + this.callsFailed));
            return (callsNotFinished > 0);
        }

        /**
         * Bumps at most one counter, then recomputes every derived field, so the state is current
         * after each event.
         */
        void processPrivateEvent(StateMachineEnums.PrivateEvent event) {
            switch (event) {
                case ASYNCHRONOUS_CALL_LOADED: {
                    this.callsLoaded++;
                    break;
                }
                case ASYNCHRONOUS_CALL_DISPENSED: {
                    this.callsDispensed++;
                    break;
                }
                case ASYNCHRONOUS_CALL_FAILED: {
                    this.callsFailed++;
                    break;
                }
                case ASYNCHRONOUS_CALL_COMPLETED: {
                    this.callsCompleted++;
                    break;
                }
                case ERROR_LOADED: {
                    this.errorsLoaded++;
                    break;
                }
                case HAS_BEEN_CANCELLED: {
                    this.hasBeenCancelled = true;
                    break;
                }
                default:
                    /* DO_NOTHING() */break;
            }

            updateCalculatedStates();
        }

        /**
         * In this class artifactProduction only ever moves to WILL_NOT_PRODUCE_MORE_ARTIFACTS, so
         * once either artifact event arrives it stays there. DONE_WITH_MAIN_WORK acts through the
         * stage derivation instead.
         */
        void processExternalEvent(StateMachineEnums.ExternalEvent event) {
            switch (event) {
                case CONFIGURE_DOES_NOT_PRODUCE_ARTIFACTS: {
                    this.baseState.artifactProduction = StateMachineEnums.ArtifactProduction.WILL_NOT_PRODUCE_MORE_ARTIFACTS;
                    break;
                }
                case DONE_PRODUCING_ARTIFACTS: {
                    this.baseState.artifactProduction = StateMachineEnums.ArtifactProduction.WILL_NOT_PRODUCE_MORE_ARTIFACTS;
                    break;
                }
                case DONE_WITH_MAIN_WORK: {
                    this.doneWithMainWork             = true;
                    break;
                }
                default: {/* DO_NOTHING() */break;}
            }

            updateCalculatedStates();
        }

        /**
         * Example: with 2 calls loaded, 1 completed and doneWithMainWork false, the result is
         * IS_RUNNING and MAIN_WORK. After the second completes it becomes IS_NOT_RUNNING and DONE,
         * which then forces artifactProduction to WILL_NOT_PRODUCE_MORE_ARTIFACTS.
         */
        void updateCalculatedStates() {

            /* --- Derive execution stage and whether we're running --- */
            if (this.hasCallsNotFinished()) {
                this.baseState.running = StateMachineEnums.Running.IS_RUNNING;
                this.baseState.executionStage =
                        (this.doneWithMainWork) ?
                                StateMachineEnums.ExecutionStage.CLEANUP_WORK
                        :
                                StateMachineEnums.ExecutionStage.MAIN_WORK;
            }
            else {
                this.baseState.running = StateMachineEnums.Running.IS_NOT_RUNNING;
                // A load count of zero tells not-yet-started from finished; failed calls lead to
                // DONE just as completed ones do.
                this.baseState.executionStage =
                        (this.callsLoaded == 0) ?
                                StateMachineEnums.ExecutionStage.BEFORE_ANY_WORK
                        :
                                StateMachineEnums.ExecutionStage.DONE;
            }

            /* --- If we're done or cleaning up we assume we're done producing artifacts --- */
            if (   (this.baseState.executionStage == StateMachineEnums.ExecutionStage.DONE)
                    || (this.baseState.executionStage == StateMachineEnums.ExecutionStage.CLEANUP_WORK)) {
                    this.baseState.artifactProduction = StateMachineEnums.ArtifactProduction.WILL_NOT_PRODUCE_MORE_ARTIFACTS;
            }

            /* --- Error state --- */
            this.baseState.health = (this.errorsLoaded > 0L) ?
                                        StateMachineEnums.Health.ERROR
                                    :
                                        StateMachineEnums.Health.OK;

            /* --- Error message --- */
            if (errorDispenser.size() > 0) {
                // errorDispenser belongs to the enclosing Workflow, reachable because this is an
                // inner class; errors "a" and "b" give "a\nb\n".
                StringBuilder builder = new StringBuilder();
                for (String e : errorDispenser) {
                    builder.append(e).append("\n");
                }
                this.baseState.errorMessage = builder.toString();
            }
            else
                this.baseState.errorMessage = "";

            /* --- Cancellation state --- */
            this.baseState.cancellation =
                    (this.hasBeenCancelled) ?
                            StateMachineEnums.Cancellation.HAS_BEEN_CANCELLED
                    :
                            StateMachineEnums.Cancellation.HAS_NOT_BEEN_CANCELLED;
        }
    }

    /**
     * Created with each workflow and bound to it, which is how the machine reads this workflow's
     * error list.
     */
    final BaseStateMachine baseStateMachine =
            new BaseStateMachine();


    private final BaseState getBaseState () {
        return this.baseStateMachine.getBaseState();
    }

    public Workflow () {
        this.id                  = UUID.randomUUID();
        this.callDispenser       = Lists.newLinkedList();
        this.artifactDispenser   = Lists.newLinkedList();
        this.errorDispenser      = Lists.newLinkedList();
    }

    public UUID getId () {
        return new UUID(this.id.getMostSignificantBits(),
                        this.id.getLeastSignificantBits());
    }

    /**
     * Pairs a cloned base state with the subclass's extended state; WorkflowStatus then copies the
     * base fields again through BaseState's copy constructor.
     */
    final WorkflowStatus getStatus() {
            return new WorkflowStatus(getBaseState(), this.onGetExtendedState());
    }

    /**
     * On an empty queue pollFirst gives null; then no event or hook runs and the result carries a
     * null artifact. The status is read after removal, so it reflects the queue without this
     * artifact.
     */
    final WorkflowStatusAndArtifact consumeNextArtifact() {
        Object artifact = this.artifactDispenser.pollFirst();
        if (artifact != null) {
            this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.ARTIFACT_DISPENSED);
            this.onAfterArtifactDispensed();
        }

        return new WorkflowStatusAndArtifact(getStatus(), artifact);
    }

    /**
     * Returns null once the queue is empty, which ends WorkflowSystem's submit loop; dispensing
     * does not change the unfinished count.
     */
    final AsynchronousCall dispenseAsynchronousCall () {
        AsynchronousCall ac = this.callDispenser.pollFirst();
        if (ac != null)
            this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.ASYNCHRONOUS_CALL_DISPENSED);

        return ac;
    }

    /**
     * There is no try/finally here: if onActivation throws, HAS_BEEN_ACTIVATED is not processed.
     */
    final void externalNotificationOfActivationByWorkflowSystem () {
        this.onActivation();
        this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.HAS_BEEN_ACTIVATED);
    }

    final void externalNotificationOfAsynchronousCallCompleted (AsynchronousCall   asynchronousCall,
                                                                TaskCallMetrics    callDetails) {

        // The hook runs before the completion is counted. Calls it loads keep the unfinished count
        // above zero, so the stage never passes through DONE, which would permanently fix
        // artifactProduction. The call is counted even when the hook throws.
        try {
            this.onAsynchronousCallCompleted(asynchronousCall, callDetails);
        } finally {
            this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.ASYNCHRONOUS_CALL_COMPLETED);
        }
    }

    /**
     * Uses the same order and finally guarantee as the completion notification; a failed call
     * counts toward finishing just as a completed one does.
     */
    final void externalNotificationOfAsynchronousCallFailure (AsynchronousCall   asynchronousCall,
                                                              Throwable t) {

        try {
            this.onAsynchronousCallFailure(asynchronousCall, t);
        } finally {
            this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.ASYNCHRONOUS_CALL_FAILED);
        }
    }

    /**
     * There is no finally here, unlike the call notifications: if onCancel throws, the
     * cancellation is not recorded.
     */
    final void externalNotificationOfRequestToCancel () {
        this.onCancel();
        this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.HAS_BEEN_CANCELLED);
    }


    protected void onActivation() { /* DEFAULT_IS_DO_NOTHING() */ }

    /* The default is that there's no extended state (eg, return null) */
    protected Object onGetExtendedState () { return null; }

    /**
     * Runs on WorkflowSystem's mutator thread; a RuntimeException thrown here becomes an entry in
     * the error list rather than reaching a caller.
     */
    protected void onAsynchronousCallCompleted (AsynchronousCall   asynchronousCall,
                                                TaskCallMetrics    callDetails) {
        /* DEFAULT_IS_DO_NOTHING() */
    }

    /**
     * Handled like the completion hook: WorkflowSystem turns a RuntimeException from here into an
     * error entry.
     */
    protected void onAsynchronousCallFailure (AsynchronousCall     asynchronousCall,
                                              Throwable            t) {
        /* DEFAULT_IS_DO_NOTHING() */
    }

    /**
     * A throw from here reaches cancelWorkflow's caller wrapped in an ExecutionException.
     */
    protected void onCancel () { /* DEFAULT_IS_DO_NOTHING() */ }

    /* Called after an artifact has been dispensed, giving the extender
     * a chance to clean up after it.
     */
    protected void onAfterArtifactDispensed () { /* DEFAULT_IS_DO_NOTHING() */ }


    /**
     * The only way subclasses raise external events. For example, DONE_WITH_MAIN_WORK while calls
     * are unfinished moves the stage from MAIN_WORK to CLEANUP_WORK.
     */
    protected final void process (StateMachineEnums.ExternalEvent event) {
        this.baseStateMachine.processExternalEvent(event);
    }

    /**
     * Counting at load time rather than dispense time keeps the workflow IS_RUNNING until this
     * call completes or fails.
     */
    protected final void loadCallDispenser (AsynchronousCall     ac) {
        callDispenser.addLast(ac);
        this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.ASYNCHRONOUS_CALL_LOADED);
    }

    protected final void loadArtifactDispenser (Object artifactAsObject ) {
        artifactDispenser.addLast(artifactAsObject);
    }

    protected final int getArtifactDispenserSize () {
        return artifactDispenser.size();
    }

    /**
     * Health becomes ERROR permanently on the first error, since errorsLoaded never decreases.
     */
    protected final void loadErrorDispenser (String error) {
        this.errorDispenser.addLast(error);
        this.baseStateMachine.processPrivateEvent(StateMachineEnums.PrivateEvent.ERROR_LOADED);
    }
} /* End of Workflow class */
