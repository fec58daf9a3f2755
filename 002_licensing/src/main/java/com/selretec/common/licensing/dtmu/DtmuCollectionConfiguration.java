package com.selretec.common.licensing.dtmu;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Collection-side view of the DTMU settings. In DtmuConfiguration every setter here writes through
 * to the persistence files.
 */
public interface DtmuCollectionConfiguration {
	/**
	 * Flag to indicate that this functionality is enabled 
	 * @return true if DTMU is enabled
	 */
	boolean isDtMeteredUsageEnabled();

	/**
	 * Changes value of next scheduled data collection call
	 * @param nextCallTime
	 */
	void setNextCollectionCallTime(DateTime nextCallTime);
	
	/**
	 * Return the date and time of the next scheduled data collection call 
	 * @return
	 */
	DateTime getNextCollectionCallTime();
	
	/**
	 * Replaces current cache of collected usage data
	 * @param data
	 */
	void setData(List<DtmuJobUsageData> data);
	
	/**
	 * Deletes contents of the collected usage data cache
	 */
	void clearData(); 

	/**
	 * Adds usage data to the collected usage cache
	 * @param element
	 */
	void addUsageData(DtmuJobUsageData element); 

	/**
	 * Returns the collected usage data cache
	 */
	List<DtmuJobUsageData> getUsageData();

	/**
	 * Looks up cached source info by job id.
	 */
	DtmuSourceInfo getSourceInfo(String jobId);

	void cacheSourceInfo(DtmuSourceInfo dtmuSource);
	
	void clearSourceInfo();
}
