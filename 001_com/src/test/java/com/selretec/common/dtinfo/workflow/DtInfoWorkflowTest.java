/*
 * Runs DtInfoWorkflow on a WorkflowSystem with an injected CommandExecutorFactory whose executor
 * ignores the command and reports exit code 3 along with one stderr line. The test polls the
 * workflow's status until it reaches DONE, then checks three things: the health is ERROR, the
 * error message contains the stderr text, and the extended state lists STOPPING_WITH_ERROR among
 * its current activities.
 */
package com.selretec.common.dtinfo.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selretec.common.utils.CommandExecutor;
import com.selretec.common.utils.CommandExecutorFactory;
import com.selretec.common.workflow.Workflow.StateMachineEnums;
import com.selretec.common.workflow.WorkflowStatus;
import com.selretec.common.workflow.WorkflowSystem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DtInfoWorkflowTest {

    @Test
    public void aFailingScriptIsTheWorkflowsError() throws Exception {
        // Every executor from this factory exits with 3, a nonzero code, and that is what makes
        // the workflow fail; only the stderr line is expected in the error message.
        CommandExecutorFactory failing = () -> new CommandExecutor() {
            public int exec(List<String> command, String workingDir) {
                return 3;
            }

            public List<String> getOutput() {
                return Arrays.asList("collecting");
            }

            public List<String> getError() {
                return Arrays.asList("DTInfo.sh: disk full");
            }

            public void setEnvMap(Map<String, String> envMap) {
            }
        };
        DtInfoWorkflow workflow = new DtInfoWorkflow();
        // The factory is set before submit, since once submitted the workflow may start running
        // its command.
        workflow.setCommandExecutorFactory(failing);
        WorkflowSystem system = new WorkflowSystem();
        system.submit(workflow);

        WorkflowStatus status;
        long deadline = System.currentTimeMillis() + 60000;
        do {
            assertTrue("the workflow did not finish", System.currentTimeMillis() < deadline);
            // Sleeping before the first read gives the workflow's thread time to start.
            Thread.sleep(20);
            // Status is looked up by the workflow's id together with its class.
            status = system.getStatus(workflow.getId(), DtInfoWorkflow.class);
        } while (status.executionStage != StateMachineEnums.ExecutionStage.DONE);

        assertEquals(StateMachineEnums.Health.ERROR, status.health);
        assertTrue(status.errorMessage, status.errorMessage.contains("DTInfo.sh: disk full"));
        // The extended state comes back as an Object and must be cast to the workflow's own
        // ExtendedState.
        DtInfoWorkflow.ExtendedState state = (DtInfoWorkflow.ExtendedState) status.getExtendedStateAsObject();
        assertTrue(state.currentActivities.contains(DtInfoWorkflow.ExtendedState.Activity.STOPPING_WITH_ERROR));
    }
}
