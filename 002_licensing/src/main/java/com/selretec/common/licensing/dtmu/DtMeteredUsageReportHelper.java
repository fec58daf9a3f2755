/*
 * Declares the license-reporting side of metered usage: scheduling and cancelling license
 * requests, scheduling activation failure and tamper reports with a retry count, turning an
 * exception into a fault list, creating the service proxy from credentials, and the two remote
 * calls.
 */
package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage;
import com.selretec.ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage;
import com.selretec.common.proxy.ServerCredentials;

import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;
import org.datacontract.schemas._2004._07.splamanagement.LicenseResponse;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;

public interface DtMeteredUsageReportHelper {

	void postConstruct();
	
	void scheduleLicenseRequest(long delayBeforeCall);

	void cancelLicenseRequest();

	void scheduleActivationFailureReport(int maxRetryCount, ArrayOfFault faults);

	void scheduleUsageDataTamperingReport(int maxRetryCount, ArrayOfFault faults);

	/**
	 * Lets the caller choose the target machine GUID, while the two-argument form leaves that
	 * choice to the implementation.
	 */
	void scheduleActivationFailureReport(Guid targetMachineId, int maxRetryCount, ArrayOfFault faults);

	void requestLicenseComplete(LicenseResponse response);

	ArrayOfFault convertToFault(Exception e);

	void establishManagerProxy(ServerCredentials creds);

	LicenseResponse requestLicense(UsageReport report)
			throws ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage;

	void reportActivationFailures(Guid machineGuid, ArrayOfFault arrayOfFaults)
			throws ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage;
	
}
