/*
 * Serves the DTInfo management operations on top of a WorkflowSystem. collectDtInfo submits a
 * DtInfoWorkflow and records its UUID. The status and cancel operations look that UUID up through
 * find before calling the workflow system, while the listing walks every recorded id. The
 * concurrent id set is the only state shared between calls, and ids are added but never removed.
 * Any exception from the workflow system or from find comes back as the CommonFault exception of
 * the operation that was called.
 */
package com.selretec.common.dtinfo;

import com.garberio.common.contract.managmentservice.IManagementServiceCancelDtInfoCollectionCommonFaultFaultFaultMessage;
import com.garberio.common.contract.managmentservice.IManagementServiceCollectDtInfoCommonFaultFaultFaultMessage;
import com.garberio.common.contract.managmentservice.IManagementServiceGetDtInfoCollectionStatusCommonFaultFaultFaultMessage;
import com.garberio.common.contract.managmentservice.IManagementServiceListActiveDtInfoCollectionsCommonFaultFaultFaultMessage;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfguid;
import com.selretec.common.dtinfo.workflow.DtInfoWorkflow;
import com.selretec.common.dtinfo.workflow.DtInfoWorkflow.ExtendedState.Activity;
import com.selretec.common.managementserviceapi.DtInfoCollector;
import com.selretec.common.utils.jaxb.FaultExceptionFactory;
import com.selretec.common.workflow.Workflow.StateMachineEnums;
import com.selretec.common.workflow.WorkflowStatus;
import com.selretec.common.workflow.WorkflowStatusAndArtifact;
import com.selretec.common.workflow.WorkflowSystem;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.datacontract.schemas._2004._07.garberio_diagnostics.DtInfoCollectionStatus;

/**
 * Runs each DTInfo collection as a DtInfoWorkflow on the workflow system and hands its tarball out
 * chunk by chunk. Access levels are checked by the host's security layer, not here.
 */
@Singleton
public class DtInfoCollectorImpl implements DtInfoCollector {

	private final WorkflowSystem workflowSystem;
	/**
	 * Ids of the collections this instance started; find rejects any other id, so status and
	 * cancel work only on workflows submitted here.
	 */
	private final Set<UUID> collections = ConcurrentHashMap.newKeySet();

	@Inject
	public DtInfoCollectorImpl(WorkflowSystem workflowSystem) {
		this.workflowSystem = workflowSystem;
	}

	@Override
	public Guid collectDtInfo() throws IManagementServiceCollectDtInfoCommonFaultFaultFaultMessage {
		DtInfoWorkflow workflow = new DtInfoWorkflow();
		try {
			workflowSystem.submit(workflow);
		} catch (Exception e) {
			throw FaultExceptionFactory.build(IManagementServiceCollectDtInfoCommonFaultFaultFaultMessage.class,
					"Could not start the DTInfo collection", e);
		}
		// Added only after submit returns, so a failed submit never shows up in the listing or in
		// find.
		collections.add(workflow.getId());
		Guid guid = new Guid();
		guid.setValue(workflow.getId().toString());
		return guid;
	}

	/**
	 * Hands out the next chunk, if one is waiting. The collection is done once no chunk came back
	 * and none will come: the workflow has finished reading, stopped with an error or been
	 * cancelled.
	 */
	@Override
	public DtInfoCollectionStatus getDtInfoCollectionStatus(Guid guid)
			throws IManagementServiceGetDtInfoCollectionStatusCommonFaultFaultFaultMessage {
		WorkflowStatusAndArtifact statusAndArtifact;
		try {
			// find runs inside the try, so an unknown id, a null value or a string UUID.fromString
			// rejects all become the same CommonFault as a workflow-system failure.
			statusAndArtifact = workflowSystem.consumeNextArtifact(find(guid), DtInfoWorkflow.class);
		} catch (Exception e) {
			throw FaultExceptionFactory.build(IManagementServiceGetDtInfoCollectionStatusCommonFaultFaultFaultMessage.class,
					"Could not get the status of DTInfo collection " + guid.getValue(), e);
		}
		WorkflowStatus status = statusAndArtifact.getStatus();
		DtInfoWorkflow.Artifact artifact = (DtInfoWorkflow.Artifact) statusAndArtifact.getArtifact();
		// These casts rely on the workflow system returning DtInfoWorkflow's own artifact and
		// extended-state types for the class passed in.
		DtInfoWorkflow.ExtendedState state = (DtInfoWorkflow.ExtendedState) status.getExtendedStateAsObject();

		DtInfoCollectionStatus result = new DtInfoCollectionStatus();
		// Worked case: activities hold DONE_READING_FILE_CHUNKS and one chunk is still waiting, so
		// this call returns that chunk with isDone false, and the next call returns a null chunk
		// with isDone true.
		result.setChunk(artifact == null ? null : artifact.chunk);
		result.setFileName(state.dtinfoFilename);
		result.setErrorMessage(status.errorMessage);
		// Reading that pauses under the soft limit on waiting chunks is not the end.
		result.setIsDone(artifact == null && !Collections.disjoint(state.currentActivities,
				EnumSet.of(Activity.DONE_READING_FILE_CHUNKS, Activity.STOPPING_WITH_ERROR, Activity.CANCELLING)));
		return result;
	}

	/**
	 * The collections still generating or reading their tarball and not cancelled.
	 */
	@Override
	public ArrayOfguid listActiveDtInfoCollections()
			throws IManagementServiceListActiveDtInfoCollectionsCommonFaultFaultFaultMessage {
		ArrayOfguid result = new ArrayOfguid();
		try {
			// Iterates the concurrent set directly, so an id added during the loop may or may not
			// be seen, and one failing getStatus aborts the whole list.
			for (UUID id : collections) {
				WorkflowStatus status = workflowSystem.getStatus(id, DtInfoWorkflow.class);
				// Only BEFORE_ANY_WORK and MAIN_WORK count as working, so any other stage drops
				// the id. HAS_BEEN_CANCELLED drops it too, while any other cancellation state
				// leaves it listed.
				boolean working = status.executionStage == StateMachineEnums.ExecutionStage.BEFORE_ANY_WORK
						|| status.executionStage == StateMachineEnums.ExecutionStage.MAIN_WORK;
				if (working && status.cancellation != StateMachineEnums.Cancellation.HAS_BEEN_CANCELLED) {
					result.getGuid().add(id.toString());
				}
			}
		} catch (Exception e) {
			throw FaultExceptionFactory.build(IManagementServiceListActiveDtInfoCollectionsCommonFaultFaultFaultMessage.class,
					"Could not list the DTInfo collections", e);
		}
		return result;
	}

	@Override
	public void cancelDtInfoCollection(Guid guid)
			throws IManagementServiceCancelDtInfoCollectionCommonFaultFaultFaultMessage {
		try {
			// Cancel only asks the workflow system; the id stays in the set, so status calls after
			// a cancel still reach the workflow.
			workflowSystem.cancelWorkflow(find(guid), DtInfoWorkflow.class);
		} catch (Exception e) {
			throw FaultExceptionFactory.build(IManagementServiceCancelDtInfoCollectionCommonFaultFaultFaultMessage.class,
					"Could not cancel DTInfo collection " + guid.getValue(), e);
		}
	}

	private UUID find(Guid guid) {
		// UUID.fromString throws on a null or malformed value; each caller wraps find in its try,
		// so either case ends up as a fault.
		UUID id = UUID.fromString(guid.getValue());
		if (!collections.contains(id)) {
			throw new IllegalArgumentException("No DTInfo collection has the id " + guid.getValue());
		}
		return id;
	}
}
