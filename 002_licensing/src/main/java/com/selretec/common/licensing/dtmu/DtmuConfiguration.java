/*
 * Serves both the reporter and collection configuration views from one object. Fixed settings such
 * as the enable flag, host URI, provider and user name come from ManagementServiceConfiguration.
 * Scheduling times, usage data and source info live in the persistence object's in-memory data,
 * and each setter here goes through persistence, which writes the data file and its integrity
 * record on every change.
 */
package com.selretec.common.licensing.dtmu;

import com.selretec.common.configuration.ManagementServiceConfiguration;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class DtmuConfiguration implements DtmuReporterConfiguration, DtmuCollectionConfiguration {

	public static final String zeroedSourceUniqueId = "00000000-0000-0000-0000-000000000000";
	private final ManagementServiceConfiguration managementServiceConfiguration;
	
	final DtmuConfigurationPersistence persistence;

	@Inject 
	DtmuConfiguration(ManagementServiceConfiguration managementServiceConfiguration,
			 		  DtmuConfigurationPersistence persistence)  {
		 this.managementServiceConfiguration = managementServiceConfiguration;
		 this.persistence = persistence;
	}

	/**
	 * Flag to indicate that functionality is enabled 
	 * @return true if DTMU is enabled
	 */
	public boolean isDtMeteredUsageEnabled() {
		return managementServiceConfiguration.isDtMeteredUsageEnabled();
	}
	
	public String getServiceProvider() {
		return managementServiceConfiguration.getDtmuServiceProvider();
	}
	
	public String getHostUri() {
		return managementServiceConfiguration.getDtmuHostUri();
	}

	public String getUserName() {
		return managementServiceConfiguration.getDtmuUserName();
	}

	public DateTime getNextCollectionCallTime() {
		// Reads the in-memory data, which stays null until persistence has loaded it;
		// detectTampering loads it in its finally block, so that call must come first.
		return persistence.getTransientData().getNextCollectionCallTime();
	}

	public DateTime getNextReportCallTime() {
		return persistence.getTransientData().getNextReportCallTime();
	}

	public List<DtmuJobUsageData> getUsageData() {
		// Returns the list held by the in-memory data itself; changing it directly writes nothing
		// to disk, unlike the setters below.
		return persistence.getTransientData().usageData;
	}
	
	public void setNextReportCallTime(DateTime nextCallTime) { 
		persistence.setNextReportCallTime(nextCallTime);
	}
	
	public void setData(List<DtmuJobUsageData> data){
		persistence.setData(data);
	}
	
	public void clearData() {
		persistence.clearData();
	} 

	public void addUsageData(DtmuJobUsageData element) { 
		persistence.addUsageData(element);
	}

	public void setNextCollectionCallTime(DateTime nextCallTime) {
		persistence.setNextCollectionCallTime(nextCallTime);
	}
	
	public DtmuSourceInfo getSourceInfo(String id) {
		return persistence.getTransientData().getSourceInfo(id);
	}

	public void cacheSourceInfo(DtmuSourceInfo info) {
		persistence.cacheSourceInfo(info);
	}

	public void clearSourceInfo() {
		persistence.clearSourceInfo();
	}

	public void detectTampering() throws Exception {
		// Throws when the integrity check fails, yet the persisted data is still loaded or newly
		// created.
		persistence.detectTampering();
	}
}
