/*
 * Gathers usage records for each job on an hourly schedule and turns them into a usage report.
 * initialize starts the cycle when the feature is enabled. Each collectUsage stamps every job from
 * the job manager with the run's scheduled time, stores the records in the configuration, and then
 * reschedules itself through the helper. getUsageReport groups the stored records by job id,
 * status and name, and builds one inventory entry per group with one observation per record. Local
 * machine details are looked up once and cached in fields; source machine details are looked up
 * per job through a service proxy, with fallbacks taken from the job info.
 */
package com.selretec.common.licensing.dtmu;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.common.managementserviceapi.InstalledProductInfo;
import com.selretec.common.managementserviceapi.LvraJobsDataAccess;
import com.selretec.common.utils.XMLGregorianCalendarConverter;
import com.selretec.common.utils.job.ConnectionInfoLowLevelStates;
import com.selretec.utils.logging.LoggingManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.commons.logging.Log;
import org.datacontract.schemas._2004._07.garberio_core.ActivationCode;
import org.datacontract.schemas._2004._07.garberio_core.ProductInfo;
import org.datacontract.schemas._2004._07.garberio_jobs.ArrayOfJobInfo;
import org.datacontract.schemas._2004._07.garberio_jobs.ExtendedLowLevelState;
import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;
import org.datacontract.schemas._2004._07.splamanagement.ActivationStatus;
import org.datacontract.schemas._2004._07.splamanagement.ArrayOfJobInventory;
import org.datacontract.schemas._2004._07.splamanagement.JobInventory;
import org.datacontract.schemas._2004._07.splamanagement.JobStatus;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;
import org.datacontract.schemas._2004._07.system.ArrayOfDateTimeOffset;
import org.datacontract.schemas._2004._07.system.DateTimeOffset;
import org.joda.time.DateTime;

public class DtMeteredUsageCollector implements DtMeteredUsageCollection {

	private static final Log log = LoggingManager.getStaticLogger(DtMeteredUsageCollector.class);
	/**
	 * Source unique id used when neither the source product nor the job supplies one.
	 */
	private static final String zeroedSourceUniqueId = "00000000-0000-0000-0000-000000000000";

	private final DtmuCollectionHelper helper;
	private final LvraJobsDataAccess jobManager;
	private final InstalledProductInfo productInfo;

	/**
	 * Holds the stored usage records, the source details and the next collection time; collection
	 * writes to it and report building reads from it.
	 */
	DtmuCollectionConfiguration configuration;

	/**
	 * Local machine details filled by updateLocalMachineInfo; while localMachineNetworkId is null,
	 * the lookup is tried again on the next call.
	 */
	String localMachineUniqueId = null;
	String localMachineNetworkId = null;
	ActivationStatus localMachineActivationStatus = null;
	/**
	 * The three transforms stay null until initializeTransforms runs from initialize, so grouping
	 * for a report depends on initialize having started collection.
	 */
	ObservationTransform observationTransform = null;
	InventoryTransform inventoryTransform = null;
	GroupByJobUsageKey groupByJobUsageKey = null;
	/**
	 * Guards initialize and stop so that each does its work only on a real change of state, even
	 * when called concurrently.
	 */
	AtomicBoolean isStarted = new AtomicBoolean();

	@Inject
	DtMeteredUsageCollector(DtmuCollectionHelper helper, LvraJobsDataAccess jobManager,
			InstalledProductInfo productInfo, DtmuCollectionConfiguration configuration) {
		this.helper = helper;
		this.jobManager = jobManager;
		this.productInfo = productInfo;
		this.configuration = configuration;
	}

	@Override
	public void initialize() {
		// Runs only when the feature is enabled, and only on the first call after construction or
		// stop.
		if (configuration.isDtMeteredUsageEnabled() && isStarted.compareAndSet(false, true)) {
			initializeTransforms();
			scheduleNextCollection();
		}
	}

	/**
	 * Schedules the next collectUsage from the stored next call time: a time that is now or
	 * already past runs at once, and a later one waits a whole-minute delay from minutesToDelay.
	 */
	void scheduleNextCollection() {
		DateTime now = new DateTime();
		long delayInMinutes;

		if (!configuration.getNextCollectionCallTime().isAfterNow()) {
			delayInMinutes = 0;
		}

		else {
			delayInMinutes = minutesToDelay(configuration.getNextCollectionCallTime(), now);
		}

		log.debug("DTMU usage collection scheduled in " + delayInMinutes + " minutes.");
		scheduleCollection(delayInMinutes);
	}

	@Override
	public void stop() {
		// Stops the helper's scheduled process only if collection was started, so stop without
		// initialize does nothing.
		if (isStarted.compareAndSet(true, false)) {
			helper.stopScheduledProcess();
		}
	}

	/**
	 * Gives whole minutes until nextCallTime plus one, because the integer division truncates;
	 * e.g. 90 seconds ahead gives 1 + 1 = 2 and 30 seconds gives 1, so for a future time the delay
	 * is always longer than the time that is left.
	 */
	long minutesToDelay(DateTime nextCallTime, DateTime now) {

		return 1 + (nextCallTime.getMillis() - now.getMillis()) / 60000;
	}

	@Override
	public void scheduleCollection(long delayInMinutes) {
		helper.scheduleUsageReport(delayInMinutes);
	}

	/**
	 * Builds the grouping key from job id, status and name; records with equal keys end up in the
	 * same inventory entry.
	 */
	class GroupByJobUsageKey implements Function<DtmuJobUsageData, JobUsageKey> {

		@Override
		public JobUsageKey apply(DtmuJobUsageData in) {

			if (null != in) {
				return new JobUsageKey(in.jobOrConnectionId, in.jobStatus, in.jobOrConnectionName);
			} else {

				// A null key makes Multimaps.index throw NullPointerException, which
				// transformUsageDataIntoInventoryArray catches and logs.
				return null;
			}
		}

	}

	class ObservationTransform implements Function<DtmuJobUsageData, DateTimeOffset> {

		@Override
		public DateTimeOffset apply(DtmuJobUsageData input) {
			DateTimeOffset observation = new DateTimeOffset();
			observation.setDateTime(input.timeStamp);
			// Each observation carries the record's timestamp with a fixed offset of zero minutes.
			observation.setOffsetMinutes((short) 0);
			return observation;
		}

	}

	class InventoryTransform implements Function<Collection<DtmuJobUsageData>, JobInventory> {

		@Override
		public JobInventory apply(Collection<DtmuJobUsageData> inputList) {
			Iterator<DtmuJobUsageData> i = inputList.iterator();
			// The group is never empty, because a multimap's asMap values hold at least one
			// record, so next() always finds one; that first record supplies every identifying
			// field.
			DtmuJobUsageData input = i.next();
			JobInventory inventory = new JobInventory();

			inventory.setJobOrConnectionId(input.jobOrConnectionId);
			inventory.setJobOrConnectionName(input.jobOrConnectionName);
			inventory.setJobOrConnectionType(input.jobOrConnectionType);
			inventory.setJobStatus(input.jobStatus);
			inventory.setSourceActivationStatus(input.sourceActivationStatus);
			// Null network ids become empty strings, while the unique ids are passed on unchanged.
			inventory.setSourceNetworkId(Strings.nullToEmpty(input.sourceNetworkId));
			inventory.setSourceUniqueId(input.sourceUniqueId);
			inventory.setTargetNetworkId(Strings.nullToEmpty(input.targetNetworkId));
			inventory.setTargetUniqueId(input.targetUniqueId);
			ArrayOfDateTimeOffset observations = new ArrayOfDateTimeOffset();
			// Adds one observation per record in the group, in the group's order.
			observations.getDateTimeOffset().addAll(collectObservations(inputList));
			inventory.setObservations(observations);
			return inventory;
		}

	}

	void initializeTransforms() {
		observationTransform = new ObservationTransform();
		inventoryTransform = new InventoryTransform();
		groupByJobUsageKey = new GroupByJobUsageKey();
	}

	/**
	 * Indexes the stored records by job key and keeps each key's records in input order; returns
	 * null when no usage data is stored.
	 */
	ImmutableListMultimap<JobUsageKey, DtmuJobUsageData> groupUsageDataByKey() {
		if (null != configuration.getUsageData()) {
			return Multimaps.index(configuration.getUsageData(), groupByJobUsageKey);
		} else {
			return null;
		}
	}

	/**
	 * Returns a lazy view, so each element is converted only when the view is read, here when
	 * addAll copies it.
	 */
	Collection<DateTimeOffset> collectObservations(Collection<DtmuJobUsageData> inputList) {
		return Collections2.transform(inputList, observationTransform);
	}

	/**
	 * Maps.transformValues returns a lazy view, so InventoryTransform runs only when the values
	 * are copied into the report; a null input gives an empty map.
	 */
	Map<JobUsageKey, JobInventory> makeInventoryList(ListMultimap<JobUsageKey, DtmuJobUsageData> groupedData) {
		if (null != groupedData) {
			return Maps.transformValues(groupedData.asMap(), inventoryTransform);
		} else {
			return Maps.newTreeMap();
		}
	}

	@Override
	public UsageReport getUsageReport(String userId) throws DtmuIncompleteDataException {
		UsageReport report;

		// Local machine details are looked up only once; if that lookup fails, the host fields
		// below stay null or are only partly set.
		updateLocalMachineInfo();
		report = new UsageReport();
		report.setUserId(userId);
		report.setHostNetworkId(localMachineNetworkId);
		report.setTargetActivationStatus(localMachineActivationStatus);
		DateTimeOffset now = new DateTimeOffset();
		// Machine time is the moment the report is built, unlike the observations, which carry the
		// scheduled collection times.
		now.setDateTime(XMLGregorianCalendarConverter.asXMLGregorianCalendar(new DateTime()));
		report.setMachineTime(now);
		Guid hostId = new Guid();
		hostId.setValue(localMachineUniqueId);
		report.setHostUniqueId(hostId);
		// The inventory array is still set, empty, when no usage is stored or grouping fails.
		report.setInventory(transformUsageDataIntoInventoryArray());
		return report;
	}

	private ArrayOfJobInventory transformUsageDataIntoInventoryArray() {

		ArrayOfJobInventory inventoryArray = new ArrayOfJobInventory();
		// makes sure the inventory list exists even when no usage data is added
		inventoryArray.getJobInventory();
		Map<JobUsageKey, JobInventory> inventoryMap = null;

		// A NullPointerException from grouping or transforming, such as one from a null record or
		// a transform not yet created, is logged so the report is still returned.
		try {
			if (null != configuration && null != configuration.getUsageData()
					&& !configuration.getUsageData().isEmpty()) {
				ListMultimap<JobUsageKey, DtmuJobUsageData> dtmuUsageMap = groupUsageDataByKey();

				if (null != dtmuUsageMap && !dtmuUsageMap.isEmpty()) {
					inventoryMap = makeInventoryList(dtmuUsageMap);
				}
				if (null != inventoryMap && !inventoryMap.isEmpty()) {
					inventoryArray.getJobInventory().addAll(inventoryMap.values());
				}
			}

		} catch (NullPointerException e) {
			log.warn("Problem creating license report for DTMU service.", e);
		}

		return inventoryArray;
	}

	@Override
	public void clearUsage() {
		configuration.clearData();
	}

	@Override
	public void collectUsage() {

		// The time this run was scheduled for becomes the timestamp of every record. The next call
		// time is advanced before collecting, so a failed run still moves on to the next hour.
		DateTime scheduledTime = configuration.getNextCollectionCallTime();
		configuration.setNextCollectionCallTime(determineNextCallTime());
		try {
			updateLocalMachineInfo();
			ArrayOfJobInfo jobs = jobManager.getJobs();
			for (JobInfo jobInfo : jobs.getJobInfo()) {
				configuration.addUsageData(getUsageDataForJob(jobInfo, scheduledTime));
			}
			// Source details in the configuration are cleared only after every job of the run has
			// been processed.
			configuration.clearSourceInfo();
			log.info("Scheduled collection of job usage data for DTMU report completed. Number of jobs collected: "
					+ jobs.getJobInfo().size());
		} catch (Exception e) {
			// Any failure in the lookup or in the loop is logged, and records added before it stay
			// stored.
			log.error("Failed collection of job usage data", e);
		}
		// Rescheduling happens whether or not collection succeeded.
		scheduleNextCollection();
	}

	/**
	 * Returns the top of the next hour in the default time zone; e.g. 14:37:12 gives 15:00:00.000.
	 */
	DateTime determineNextCallTime() {
		DateTime now = new DateTime();
		return new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), now.getHourOfDay(),
				0, 0, 0).plusHours(1);
	}

	/**
	 * Looks up local product info only until a lookup succeeds. Any failure, including a missing
	 * activation code, resets the network id so the next call tries again, though the unique id
	 * may already have been overwritten.
	 */
	void updateLocalMachineInfo() throws DtmuIncompleteDataException {
		if (null == localMachineNetworkId) {
			try {
				ProductInfo info = productInfo.getProductInfo();
				localMachineUniqueId = info.getUniqueId();
				localMachineActivationStatus = getActivationStatus(info);
				localMachineNetworkId = info.getMachineName();
			} catch (Exception e) {
				localMachineNetworkId = null;
			}
		}
	}

	DtmuJobUsageData getUsageDataForJob(JobInfo jobInfo, DateTime timestamp) {
		// A null timestamp throws NullPointerException here instead of storing a record without a
		// time.
		Preconditions.checkNotNull(timestamp, "Null timestamp");
		DtmuJobUsageData data = new DtmuJobUsageData();

		// Target ids are set only when local machine info is known; otherwise they stay unset on
		// the record.
		if (null != localMachineNetworkId) {
			data.targetNetworkId = localMachineNetworkId;
			data.targetUniqueId = new Guid();
			data.targetUniqueId.setValue(localMachineUniqueId);
		} else {
			log.warn("Local machine information was not updated before gathering DTMU usage data");
		}

		data.setTimeStamp(timestamp);
		if (null != jobInfo) {
			// Job options may be null, which gives a null name.
			data.jobOrConnectionName = jobInfo.getOptions() == null ? null : jobInfo.getOptions().getName();
			data.jobOrConnectionId = jobInfo.getId();
			data.jobOrConnectionType = jobInfo.getJobType();
			// The job's status must not be null, because mapJobStatusToDtmuStatus reads its health
			// directly.
			data.jobStatus = mapJobStatusToDtmuStatus(jobInfo.getStatus());
			DtmuSourceInfo sourceInfo = establishSourceInfo(jobInfo);
			data.sourceNetworkId = sourceInfo.getSourceNetworkId();
			data.sourceUniqueId = new Guid();
			data.sourceUniqueId.setValue(sourceInfo.getSourceUniqueId());
			data.sourceActivationStatus = sourceInfo.getSourceActivationStatus();
		} else {
			log.error("A null job info was passed for DTMU usage data");
		}

		return data;
	}

	@Override
	public void cacheSourceInfo(JobInfo jobInfo) {

		DtmuSourceInfo info = establishSourceInfo(jobInfo);
		// Resolves source details for one job the same way collection does, then hands them to the
		// configuration to cache.
		configuration.cacheSourceInfo(info);
	}

	private DtmuSourceInfo establishSourceInfo(JobInfo jobInfo) {

		ProductInfo sourceProductInfo = null;
		String id = jobInfo.getId().getValue();
		// The object returned by the configuration is changed in place and then returned, so
		// values already on it remain wherever this method does not overwrite them.
		DtmuSourceInfo sourceInfo = configuration.getSourceInfo(id);
		sourceInfo.setJobId(id);

		try {

			// Prefers the source product's own machine name and unique id. An empty value falls
			// back to the job's, and an empty job unique id falls back to zeroedSourceUniqueId;
			// e.g. an empty product id with a job id set uses the job id.
			sourceProductInfo = helper.createServiceProxy(jobInfo).getProductInfo();
			if (sourceProductInfo.getMachineName().isEmpty()) {
				sourceInfo.setSourceNetworkId(jobInfo.getSourceNetworkId());
			} else {
				sourceInfo.setSourceNetworkId(sourceProductInfo.getMachineName());
			}
			if (sourceProductInfo.getUniqueId().isEmpty()) {
				if (jobInfo.getSourceUniqueId().isEmpty()) {
					sourceInfo.setSourceUniqueId(zeroedSourceUniqueId);
				} else {
					sourceInfo.setSourceUniqueId(jobInfo.getSourceUniqueId());
				}
			} else {
				sourceInfo.setSourceUniqueId(sourceProductInfo.getUniqueId());
			}

			// A source without an activation code makes getActivationStatus throw, and the catch
			// below handles it.
			sourceInfo.setSourceActivationStatus(getActivationStatus(sourceProductInfo));

		} catch (Exception e) {
			log.warn("An exception was thrown while trying to retrieve source product info for DTMU usage data for job "
					+ jobInfo.getId(), e);
			// On any failure, including a null field in the proxy's answer, the job's own ids are
			// used, and handleSourceInfoFailure then fills a missing unique id and a missing
			// activation status.
			sourceInfo.sourceNetworkId = jobInfo.getSourceNetworkId();
			sourceInfo.sourceUniqueId = jobInfo.getSourceUniqueId();
			DtmuSourceInfo fallback = handleSourceInfoFailure(sourceInfo);
			sourceInfo.sourceActivationStatus = fallback.sourceActivationStatus;
		}

		return sourceInfo;

	}

	/**
	 * Fills only what is missing. A null or empty unique id becomes zeroedSourceUniqueId, and a
	 * null activation status becomes empty strings and zero numbers; an activation status that is
	 * already there is kept.
	 */
	private DtmuSourceInfo handleSourceInfoFailure(DtmuSourceInfo sourceInfo) {

		if (sourceInfo.sourceUniqueId == null || sourceInfo.sourceUniqueId.isEmpty()) {
			sourceInfo.sourceUniqueId = zeroedSourceUniqueId;
		}

		if (null == sourceInfo.sourceActivationStatus) {
			sourceInfo.sourceActivationStatus = new ActivationStatus();
			sourceInfo.sourceActivationStatus.setCode("");
			sourceInfo.sourceActivationStatus.setProductName("");
			sourceInfo.sourceActivationStatus.setMajorVersion(0);
			sourceInfo.sourceActivationStatus.setMinorVersion(0);
			sourceInfo.sourceActivationStatus.setProductCode(0);
		}

		return sourceInfo;

	}

	/**
	 * Maps job health to a report status: OK and WARNING become OK. ERROR becomes
	 * SOURCE_CONNECTIVITY_ERROR when any extended state reports the source engine or management
	 * service offline, and ERROR otherwise. A null or any other health becomes UNKNOWN.
	 */
	JobStatus mapJobStatusToDtmuStatus(
			org.datacontract.schemas._2004._07.garberio_jobs.JobStatus jobInfoJobStatus) {
		JobStatus status = null;

		if (jobInfoJobStatus.getHealth() == null) {
			status = JobStatus.UNKNOWN;
		} else {
			switch (jobInfoJobStatus.getHealth()) {
			case OK:
			case WARNING:
				status = JobStatus.OK;
				break;

			case ERROR:
				// Matches on the message id strings of the two offline low-level states.
				Predicate<ExtendedLowLevelState> areOffline = new Predicate<ExtendedLowLevelState>() {

					@Override
					public boolean apply(ExtendedLowLevelState ellState) {

						return ellState.getMessageId()
								.equals(ConnectionInfoLowLevelStates.LowLevelStateSourceEngineServiceOffline
										.toString())
								|| ellState.getMessageId()
										.equals(ConnectionInfoLowLevelStates.LowLevelStateSourceManagementServiceOffline
												.toString());
					}
				};

				boolean connectivityError = false;
				// With no extended states, an ERROR health maps to plain ERROR.
				if (jobInfoJobStatus.getExtendedLowLevelStates() != null) {
					connectivityError = Iterables.any(jobInfoJobStatus.getExtendedLowLevelStates()
							.getExtendedLowLevelState(), areOffline);
				}
				if (connectivityError) {
					status = JobStatus.SOURCE_CONNECTIVITY_ERROR;
				} else {
					status = JobStatus.ERROR;
				}
				break;

			default:
				status = JobStatus.UNKNOWN;
				break;
			}
		}
		return status;
	}

	/**
	 * Copies only the first activation code. A missing info, status or code list, or an empty
	 * list, throws DtmuIncompleteDataException, which both callers catch as an Exception.
	 */
	private ActivationStatus getActivationStatus(ProductInfo info) throws DtmuIncompleteDataException {

		ActivationStatus status = new ActivationStatus();
		if (info != null && info.getActivationStatus() != null && info.getActivationStatus().getCodes() != null
				&& !info.getActivationStatus().getCodes().getActivationCode().isEmpty()) {
			ActivationCode code = info.getActivationStatus().getCodes().getActivationCode().get(0);
			status.setMajorVersion(code.getMajorVersion());
			status.setMinorVersion(code.getMinorVersion());
			status.setProductName(code.getProductName());
			status.setCode(code.getCode());
			status.setProductCode(code.getProductCode());
			status.setIsValid(code.isIsValid());
			return status;
		} else {
			throw new DtmuIncompleteDataException("DTMU: No activation code available.");
		}
	}

}
