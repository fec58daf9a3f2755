/*
 * Holds the state persisted between runs as the DtmuPersistedConfiguration XML element: the next
 * report and collection times, cached source information per job, and queued usage records. JAXB
 * reads and writes the fields directly. Callers work with Joda DateTime through the accessors,
 * which convert to and from XMLGregorianCalendar. Both times start at the moment of construction,
 * so a fresh object holds the current time in each.
 */
package com.selretec.common.licensing.dtmu;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selretec.common.utils.XMLGregorianCalendarConverter;
import com.selretec.common.utils.persistence.EncryptedXGCalendarXmlAdapter;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.DateTime;

@XmlRootElement(name = "DtmuPersistedConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class DtmuPersistedConfiguration {

    /**
     * Unlike nextCollectionCallTime, this time has no adapter and is written to the XML as it
     * stands.
     */
    @XmlElement(name = "NextReportCallTime", nillable = true)
    protected XMLGregorianCalendar nextReportCallTime = XMLGregorianCalendarConverter.asXMLGregorianCalendar(new DateTime());

    @XmlElement(name = "NextCollectionCallTime", nillable = true)
    @XmlJavaTypeAdapter(EncryptedXGCalendarXmlAdapter.class)
    protected XMLGregorianCalendar nextCollectionCallTime = XMLGregorianCalendarConverter.asXMLGregorianCalendar(new DateTime());

    @XmlElement(name = "Sources", nillable = true)
    protected List<DtmuSourceInfo> sources = Lists.newArrayList();

    /**
     * JAXB writes each queued DtmuJobUsageData as a repeated element named Data.
     */
    @XmlElement(name = "Data", nillable = true)
    protected List<DtmuJobUsageData> usageData = Lists.newArrayList();
    
    public DtmuPersistedConfiguration() {
    }

	public void setNextCollectionCallTime(DateTime nextCallTime) {
		nextCollectionCallTime = XMLGregorianCalendarConverter.asXMLGregorianCalendar(nextCallTime);
	}
	
	public DateTime getNextCollectionCallTime() {
		return XMLGregorianCalendarConverter.asDateTime(nextCollectionCallTime);
	}

	public void setNextReportCallTime(DateTime nextCallTime) {
		nextReportCallTime = XMLGregorianCalendarConverter.asXMLGregorianCalendar(nextCallTime);
	}

	public DateTime getNextReportCallTime() {
		return XMLGregorianCalendarConverter.asDateTime(nextReportCallTime);
	}

	/**
	 * Replaces the list reference rather than copying it. The caller's list becomes the one that
	 * clearData and addUsageData change later.
	 */
	public void setData(List<DtmuJobUsageData> data) {
		usageData =data;
	}

	public void clearData() {
		usageData.clear();
	}
	
	public void addUsageData(DtmuJobUsageData element) {
		usageData.add(element);
	}
	
	/*
	 * ===========================================================================
	 * Source related information from "DtmuSourceInfo.java"
	 * ===========================================================================
	 */

	private class SourceListFinder implements Predicate<DtmuSourceInfo> {
		final String id;

		public SourceListFinder(String id) {
			this.id = id;
		}

		@Override
		public boolean apply(DtmuSourceInfo info) {
			// Every entry is cached with its job's id, on the fallback path too.
			return info.jobId.equals(id);
		}
	}

	/**
	 * Returns the first cached entry whose jobId equals id. With no match it returns a new, empty
	 * DtmuSourceInfo that is not added to sources.
	 */
	public DtmuSourceInfo getSourceInfo(String id) {
		SourceListFinder forJob = new SourceListFinder(id);
		Iterable<DtmuSourceInfo> selection = Iterables.filter(sources, forJob);
		return (selection.iterator().hasNext())? selection.iterator().next() : new DtmuSourceInfo();
	}

	private void updateSourceInfo(DtmuSourceInfo cached, DtmuSourceInfo update) {
		cached.jobId = update.jobId;
		cached.sourceActivationStatus = update.sourceActivationStatus;
		cached.sourceNetworkId = update.sourceNetworkId;
		cached.sourceUniqueId = update.sourceUniqueId;
	}

	/**
	 * If an entry with the same jobId exists, the first one is overwritten field by field, so the
	 * object already in the list stays in place; otherwise info itself is appended. As long as
	 * entries arrive only through here, each jobId appears at most once.
	 */
	public void cacheSourceInfo(DtmuSourceInfo info) {
		SourceListFinder forJob = new SourceListFinder(info.jobId);
		Iterable<DtmuSourceInfo> selection = Iterables.filter(sources, forJob);
		if (selection.iterator().hasNext()) {
			updateSourceInfo(selection.iterator().next(), info);
		} else {
			sources.add(info);
		}
	}
	
	public void clearSourceInfo() {
		sources.clear();
	}
}
