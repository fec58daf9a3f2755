/*
 * Declares the steps of metered usage collection: start and stop scheduling, collect and clear
 * usage, cache source details, and build a usage report for a user.
 */
package com.selretec.common.licensing.dtmu;

import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;

public interface DtMeteredUsageCollection {

	void initialize();

	void stop();

	UsageReport getUsageReport(String userId) throws DtmuIncompleteDataException;

	void clearUsage();

	void collectUsage();

	void scheduleCollection(long delay);

	void cacheSourceInfo(JobInfo jobInfo);

}
