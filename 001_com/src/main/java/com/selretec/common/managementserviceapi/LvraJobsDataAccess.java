/*
 * Declares a single no-argument call that returns an ArrayOfJobInfo list.
 */
package com.selretec.common.managementserviceapi;

public interface LvraJobsDataAccess {
	public org.datacontract.schemas._2004._07.garberio_jobs.ArrayOfJobInfo getJobs();

}
