package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.Guid;

import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;
import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;
import org.datacontract.schemas._2004._07.splamanagement.LicenseResponse;

/**
 * Interface to dtmu functionality.
 */
public interface DtMeteredUsageReporting {
	
	/**
	 * Prepare to collect and report metered usage.
	 */
	void initialize();

	/**
	 * Perform DTMU reinitialization without reboot.
	 */
	void reload();
	
	/**
	 * Stop collection
	 */	
	void stop();

	/**
	 * Schedule usage report to the manager.
	 */
	void scheduleRequestLicenseInSeconds(int delayBeforeCall);
	
	/**
	 * Send all collected license request to manager.
	 */
	void doLicenseRequest();

	/**
	 * Report activation failures to the Manager.
	 */
	void reportActivationFailure(Guid guid, int retryAttempts, ArrayOfFault faults);

	/**
	 * Success handler for mid-level function DoLicenseRequest() 
	 * @param response
	 */
	void requestLicenseComplete(LicenseResponse response);

	/**
	 * Cache the source information of the given job.
	 * @param jobInfo
	 */
	void cacheSourceInfo(JobInfo jobInfo);
}
