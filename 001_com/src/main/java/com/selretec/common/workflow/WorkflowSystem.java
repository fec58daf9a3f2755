/*
 * Runs workflows. submit registers and activates a workflow; dispensed calls then go to an
 * AsynchronousCallService, which reports each outcome back through this class's sink callbacks.
 * Every change to workflow state is queued on a one-thread executor, so workflow hooks never run
 * concurrently. Public methods block on the returned future, while outcome callbacks just enqueue
 * and return. A map from call to workflow routes each outcome, and after each mutation the
 * workflow's newly loaded calls are dispensed and submitted.
 */
package com.selretec.common.workflow;

import com.google.common.util.concurrent.MoreExecutors;
import com.selretec.common.workflow.internal.AsynchronousCall;
import com.selretec.common.workflow.internal.AsynchronousCallCompletionSink;
import com.selretec.common.workflow.internal.AsynchronousCallService;
import com.selretec.common.workflow.internal.TaskCallMetrics;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkflowSystem
    implements
        AsynchronousCallCompletionSink
{


    // All workflows added via submit(), keyed by workflow id.
    ConcurrentHashMap<UUID, Workflow> workflows;

    // Runs the asynchronous calls dispensed by the workflows.
    AsynchronousCallService asynchronousCallService;

    // Workflow mutations protected by a single thread... This solves our need
    // to protect against multiple readers/writers in the Workflow for the price
    // of non-parallelism.
    final ExecutorService workflowMutator;

    // Index that tracks the dispatched call to its workflow...
    ConcurrentHashMap<AsynchronousCall, Workflow> call2WorkflowMap;


    public WorkflowSystem () {

        this.workflows = new ConcurrentHashMap<UUID, Workflow>(12, 0.9f, 3);

        // Passing this makes the system the sink that receives each call's outcome.
        this.asynchronousCallService = new AsynchronousCallService(this);

        // One core and one maximum thread with an unbounded queue, so tasks run strictly one at a
        // time in submission order.
        final ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(1,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>());
        // Guava turns the thread into a daemon, so the JVM can exit while it is alive, and adds a
        // shutdown hook that waits a while for queued tasks.
        ExecutorService exitingSingleThreadedExecutor =MoreExecutors.getExitingExecutorService(threadPoolExecutor);
        this.workflowMutator = MoreExecutors.listeningDecorator(exitingSingleThreadedExecutor);


        // An entry is added when a call is submitted and removed when its outcome arrives, so each
        // outcome is routed at most once.
        this.call2WorkflowMap = new ConcurrentHashMap<AsynchronousCall, Workflow>();


    }


    // Submits every call the workflow currently has to dispense.
    void submitAvailableCalls(Workflow workflow) {

        AsynchronousCall ac;
        // Loops until dispense returns null; every caller here runs it inside a mutator task,
        // since dispensing mutates the workflow.
        while (null != (ac = workflow.dispenseAsynchronousCall())) {
            this.submitCall(ac, workflow);
        }
    }

    void submitCall (AsynchronousCall ac, Workflow workflow) {

        // The entry is made before submission, so an outcome reported right away still finds its
        // workflow.
        this.call2WorkflowMap.put(ac, workflow);

        asynchronousCallService.submit(ac);
    }

    @Override
    public void onAsynchronousCallCompleted (final AsynchronousCall asynchronousCall,
                                                    final TaskCallMetrics callResult)
    {
        // remove() both looks up and deregisters the call; a call that is not in the map, being
        // unknown or already reported, is ignored.
        final Workflow workflow = this.call2WorkflowMap.remove(asynchronousCall);
        if (workflow != null)
        {

            final WorkflowSystem workflowSystem = this;
            Runnable mutator = new Runnable() {
                public void run()
                {
                    // Calls loaded by the completion hook are submitted right after it, even when it
                    // throws; nobody waits for this task, so the failure becomes the workflow's error.
                    try {
                        workflow.externalNotificationOfAsynchronousCallCompleted(asynchronousCall, callResult);
                    } catch (RuntimeException e) {
                        workflow.loadErrorDispenser("Exception calling workflow.onAsynchronousCallCompleted for "
                                                    + workflow.getClass().getSimpleName() + ": " + e);
                    }
                    workflowSystem.submitAvailableCalls(workflow);
                }
            };
            // The future is dropped, so the service's callback returns at once without waiting for
            // the mutator.
            workflowMutator.submit(mutator);
        }
    }

    @Override
    public void onAsynchronousCallFailed(final AsynchronousCall asynchronousCall,
                                         final Throwable t) {

        final Workflow workflow = this.call2WorkflowMap.remove(asynchronousCall);
        if (workflow != null)
        {

            final WorkflowSystem workflowSystem = this;
            Runnable mutator = new Runnable() {
                public void run()
                {
                    // Mirrors the completion path: a RuntimeException from the hook becomes an
                    // error entry, and follow-up calls are still submitted.
                    try {
                        workflow.externalNotificationOfAsynchronousCallFailure(asynchronousCall, t);
                    } catch (RuntimeException e) {
                        workflow.loadErrorDispenser("Exception calling workflow.onAsynchronousCallFailure for "
                                                    + workflow.getClass().getSimpleName() + ": " + e);
                    }
                    workflowSystem.submitAvailableCalls(workflow);
                }
            };
            workflowMutator.submit(mutator);
        }
    }


    /**
     * An unknown id fails with a RuntimeException naming it; a null id makes ConcurrentHashMap.get
     * throw NullPointerException first.
     */
    Workflow findWorkflowOrThrowException(UUID workflowId) {
        Workflow w = this.workflows.get(workflowId);
        if (w == null)
            throw new RuntimeException ("Workflow with following id was not found: "
                                                                   + workflowId.toString());
        return w;
    }

    /**
     * Both a missing id and a workflow of another type fail; isInstance also accepts subclasses of
     * the required class.
     */
    Workflow findWorkflowOfRequiredClassOrThrowException(UUID workflowId,
                                                         Class<?> requiredClass) {
        Workflow w = this.workflows.get(workflowId);
        if (w == null)
            throw new RuntimeException ("Workflow of type "+requiredClass.toString()
                                                    +" with following id was not found: "
                                                    + workflowId.toString());

        if (!(requiredClass.isInstance(w)))
            throw new RuntimeException ("Workflow with id="+workflowId.toString()+" was of type="
                                        +w.getClass().toString()+" instead of type="
                                        +requiredClass.toString());
        return w;
    }


    /**
     * The workflow is registered before activation is queued, so lookups already find it. If
     * onActivation throws, get() throws ExecutionException, no calls are submitted and the
     * workflow stays registered.
     */
    public void submit(final Workflow w) throws InterruptedException, ExecutionException {
        this.workflows.put(w.getId(), w);

        final Workflow workflow = w;
        final WorkflowSystem workflowSystem = this;
        Runnable mutator = new Runnable() {
            public void run() {
                workflow.externalNotificationOfActivationByWorkflowSystem();
                workflowSystem.submitAvailableCalls(workflow);
            }
        };
        // Call get() on the future to block (where we wait for workflowMutator
        // to actually activate the new workflow).
        workflowMutator.submit(mutator).get();
    }


    /**
     * The lookup and type check run on the caller's thread, before anything is queued.
     */
    public void cancelWorkflow (UUID workflowId, Class<?> requiredClass)
    throws  InterruptedException, ExecutionException {

        final Workflow workflow =
                findWorkflowOfRequiredClassOrThrowException(workflowId, requiredClass);
        final WorkflowSystem workflowSystem = this;

        Runnable mutator = new Runnable() {
            public void run() {
                // The failure is held rather than thrown at once, so calls that onCancel loaded
                // before it threw are still submitted. The rethrow then fails the future, and
                // get() throws ExecutionException.
                RuntimeException re = null;
                try {
                    workflow.externalNotificationOfRequestToCancel();
                } catch (Exception e) {
                    re = new RuntimeException("Exception calling workflow.onCancel for "
                                              + workflow.getClass().getSimpleName(), e);
                }
                workflowSystem.submitAvailableCalls(workflow);
                if (re != null)
                    throw re;
            }
        };
        // Call get() on the future to block (where we wait for workflowMutator
        // to actually apply onCancel() to the workflow).
        workflowMutator.submit(mutator).get();
    }

    /**
     * Runs on the mutator, so the snapshot is taken between mutations and never partway through
     * one.
     */
    public WorkflowStatus getStatus (UUID workflowId, Class<?> requiredClass)
    throws InterruptedException, ExecutionException {

        final Workflow workflow =
                findWorkflowOfRequiredClassOrThrowException(workflowId, requiredClass);

        Callable<WorkflowStatus> c = new Callable<WorkflowStatus>(){
            public WorkflowStatus call() throws Exception
            {
                // Failures from the workflow, including from onGetExtendedState, are rewrapped
                // with its class name, and get() then throws ExecutionException.
                WorkflowStatus result = null;
                RuntimeException re = null;
                try {
                    result = workflow.getStatus();
                } catch (Exception e) {
                    re = new RuntimeException("Exception calling workflow.getStatus() for "
                                               + workflow.getClass().getSimpleName(), e);
                }

                if (re != null)
                    throw re;

                return result;
            }
        };

        // Call get() on the future to block (where we wait for workflowMutator
        // to actually give us the workflow status).
        return workflowMutator.submit(c).get();
    }

    /**
     * Consuming can run onAfterArtifactDispensed, which may load calls, so calls are submitted
     * here even when consumption failed.
     */
    public WorkflowStatusAndArtifact consumeNextArtifact (UUID workflowId, Class<?> requiredClass)
    throws InterruptedException, ExecutionException {
        final Workflow workflow =
                findWorkflowOfRequiredClassOrThrowException(workflowId, requiredClass);
        final WorkflowSystem workflowSystem = this;
        Callable<WorkflowStatusAndArtifact> c = new Callable<WorkflowStatusAndArtifact>(){
            public WorkflowStatusAndArtifact call() throws Exception
            {
                WorkflowStatusAndArtifact result = null;
                RuntimeException re = null;
                try {
                    result = workflow.consumeNextArtifact();
                } catch (Exception e) {
                    re = new RuntimeException("Exception occured calling workflow.consumeNextArtifact for "
                            + workflow.getClass().getSimpleName(), e);
                }

                workflowSystem.submitAvailableCalls(workflow);
                if (re != null)
                    throw re;

                return result;
            }
        };
        // Call get() on the future to block (where we wait for workflowMutator
        // to actually give us the workflow status and artifact).
        return workflowMutator.submit(c).get();
    }

    /**
     * Reads the map directly without going through the mutator; an unknown id gives false rather
     * than an exception.
     */
    public boolean workflowIsInstanceOf(UUID workflowId, Class<?> klass) {
        Workflow w = this.workflows.get(workflowId);
        if (w != null) {
            return klass.isInstance(w);
        }
        return false;
    }


}
