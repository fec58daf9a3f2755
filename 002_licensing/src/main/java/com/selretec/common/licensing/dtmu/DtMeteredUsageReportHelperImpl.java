/*
 * Runs license requests and failure reports on one scheduled thread and forwards them to a remote
 * usage-and-license service. postConstruct creates the executor, which the scheduling methods
 * need, and establishManagerProxy creates the service proxy, which requestLicense and
 * reportActivationFailures need. License requests run the injected RequestLicenseTask, whose
 * latest future is kept for cancelling, while each activation failure report gets a new
 * ReportActivationFailureTask built around the reporter.
 */
package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.ISplaUsageAndLicense;
import com.selretec.ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage;
import com.selretec.ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage;
import com.selretec.annotations.OpenHttps;
import com.selretec.common.configuration.ManagementServiceConfiguration;
import com.selretec.common.proxy.ProxyFactory;
import com.selretec.common.proxy.ServerCredentials;
import com.selretec.common.utils.MachineGuid;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;
import org.datacontract.schemas._2004._07.splamanagement.Fault;
import org.datacontract.schemas._2004._07.splamanagement.LicenseResponse;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;

public class DtMeteredUsageReportHelperImpl implements DtMeteredUsageReportHelper {

	private final ProxyFactory proxyFactory;
	private final RequestLicenseTask licenseRequester;
	private final ReportActivationFailureTask activationFailure;
	private final DtMeteredUsageReporting reporter;
	private final ManagementServiceConfiguration managementServiceConfiguration;
	private final MachineGuid machineGuid;
	/**
	 * Has one thread, so scheduled tasks run one at a time.
	 */
	ScheduledExecutorService monitorService;
	/**
	 * Holds only the most recent license request; scheduling again replaces this reference, so
	 * cancelLicenseRequest reaches only the latest one.
	 */
	ScheduledFuture<?> scheduledRequest = null;
	/**
	 * Stays null until establishManagerProxy runs.
	 */
	ISplaUsageAndLicense dtmuManager;

	@Inject
	DtMeteredUsageReportHelperImpl(@OpenHttps ProxyFactory proxyFactory, RequestLicenseTask licenseRequester,
			ReportActivationFailureTask activationFailure,
			DtMeteredUsageReporting reporter,
			ManagementServiceConfiguration managementServiceConfiguration, MachineGuid machineGuid) {
		this.proxyFactory = proxyFactory;
		this.licenseRequester = licenseRequester;
		this.activationFailure = activationFailure;
		this.reporter = reporter;
		this.managementServiceConfiguration = managementServiceConfiguration;
		this.machineGuid = machineGuid;
	}

	@Override
	@PostConstruct
	public void postConstruct() {
		monitorService = Executors.newScheduledThreadPool(1);
	}

	@Override
	public void establishManagerProxy(ServerCredentials creds) {
		dtmuManager = proxyFactory.getProxy(ISplaUsageAndLicense.class, creds);
	}

	@Override
	public LicenseResponse requestLicense(UsageReport report)
			throws ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage {
		return dtmuManager.requestLicense(report);
	}

	@Override
	public void reportActivationFailures(Guid machineGuid, ArrayOfFault faults)
			throws ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage {
		dtmuManager.reportActivationFailures(machineGuid, faults);
	}

	@Override
	public void scheduleLicenseRequest(long delayBeforeCall) {
		long overrideInterval = managementServiceConfiguration.getDtmuReportIntervalInMinutes();
		// An override above 1 minute that is shorter than the given delay replaces it, converted to
		// seconds. For example, override 5 with delay 600 gives 300 seconds; with delay 120 it
		// keeps 120.
		if (overrideInterval * 60 < delayBeforeCall && overrideInterval > 1) {
			delayBeforeCall = overrideInterval * 60;
		}
		// The future is kept so that cancelLicenseRequest can cancel it.
		scheduledRequest = monitorService.schedule(licenseRequester, delayBeforeCall, TimeUnit.SECONDS);
	}

	@Override
	public void cancelLicenseRequest() {
		if (null != scheduledRequest) {
			// Cancels with interruption, so a request that is already running may be interrupted.
			scheduledRequest.cancel(true);
			scheduledRequest = null;
		}
	}

	@Override
	public void scheduleActivationFailureReport(int maxRetryCount, ArrayOfFault faults) {
		// Targets this machine's GUID.
		scheduleActivationFailureReport(machineGuid.getMachineGuid(), maxRetryCount, faults);
	}

	@Override
	public void scheduleUsageDataTamperingReport(int maxRetryCount, ArrayOfFault faults) {

		// Reports the same faults twice, once under zeroedGuid and once under this machine's GUID,
		// each as a separate task.
		Guid zeroedGuid = new Guid();
		zeroedGuid.setValue("00000000-0000-0000-0000-000000000000");
		scheduleActivationFailureReport(zeroedGuid, maxRetryCount, faults);
		scheduleActivationFailureReport(maxRetryCount, faults);
	}

	@Override
	public void scheduleActivationFailureReport(Guid targetMachineId, int maxRetryCount, ArrayOfFault faults) {
		// Creates a new task for each report, shadowing the field, so concurrent reports do not
		// share target, retry count or faults.
		ReportActivationFailureTask activationFailure = new ReportActivationFailureTask(reporter);
		activationFailure.updateReportActivationFailureTask(targetMachineId, maxRetryCount, faults);
		// A zero delay means the task runs as soon as the single thread is free.
		monitorService.schedule(activationFailure, 0, TimeUnit.MINUTES);
	}

	@Override
	public void requestLicenseComplete(LicenseResponse response) {
		reporter.requestLicenseComplete(response);
	}

	@Override
	public ArrayOfFault convertToFault(Exception e) {
		Fault fault = new Fault();
		fault.setErrorCode(-1);
		// The message joins this machine's GUID with the exception message; a null message appears
		// as the text null.
		fault.setErrorMessage("TargetGuid: " + machineGuid.getMachineGuid().getValue() + " " + e.getMessage());
		// The error type is the exception's canonical class name, and the error code is always -1.
		fault.setErrorType(e.getClass().getCanonicalName());
		ArrayOfFault faultArray = new ArrayOfFault();
		faultArray.getFault().add(fault);

		return faultArray;
	}
}
