package com.selretec.common.workflow;

    /* Snapshot of a workflow's base state together with the
     * workflow-specific extended state.
     */
public class WorkflowStatus
    extends
        Workflow.BaseState
{
    /**
     * Whatever onGetExtendedState returned when the snapshot was taken, null by default. The base
     * fields are copied, so later events do not change this object.
     */
    final Object extendedState;

    // Package-private: only the workflow package creates it.
    WorkflowStatus (Workflow.BaseState workflowBaseState,
                    Object extendedState) {
        /* The following will set the base state */
        super(workflowBaseState);
        this.extendedState = extendedState;
    }

    public Object getExtendedStateAsObject() {
        return this.extendedState;
    }
}
