/*
 * Pairs a status snapshot with the artifact taken at the same moment. The artifact is null when
 * the artifact queue was empty.
 */
package com.selretec.common.workflow;

public class WorkflowStatusAndArtifact {

    final WorkflowStatus    status;
    final Object            artifactAsObject;

    // Package-private: only the workflow package creates it.
    WorkflowStatusAndArtifact (WorkflowStatus status,
                               Object artifactAsObject)
    {
        this.status = status;
        this.artifactAsObject = artifactAsObject;

    }

    public WorkflowStatus getStatus() {
        return this.status;
    }

    public Object getArtifact() {
        return this.artifactAsObject;
    }
}
