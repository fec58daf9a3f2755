/*
 * Carries one usage record for a job or connection as an XML element named DtmuJobUsageData, which
 * JAXB reads and writes directly from the fields. Callers fill it only through setters. There are
 * no getters, so the values leave the object only by marshalling. Every element except the job or
 * connection name goes through its own XmlAdapter on the way to and from XML, while the name is
 * written exactly as given. DtmuPersistedConfiguration collects records of this type in its Data
 * list.
 */
package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.common.utils.XMLGregorianCalendarConverter;
import com.selretec.common.utils.persistence.EncryptedActivationStatusXmlAdapter;
import com.selretec.common.utils.persistence.EncryptedGuidXmlAdapter;
import com.selretec.common.utils.persistence.EncryptedJobStatusXmlAdapter;
import com.selretec.common.utils.persistence.EncryptedStringXmlAdapter;
import com.selretec.common.utils.persistence.EncryptedXGCalendarXmlAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

import org.datacontract.schemas._2004._07.splamanagement.ActivationStatus;
import org.datacontract.schemas._2004._07.splamanagement.JobStatus;
import org.joda.time.DateTime;

@XmlRootElement(name = "DtmuJobUsageData")
@XmlAccessorType(XmlAccessType.FIELD)
public class DtmuJobUsageData {
    
	/**
	 * The three Guid fields (this one, sourceUniqueId and targetUniqueId) share one adapter, so
	 * they all take the same XML form.
	 */
	@XmlElement(name = "JobOrConnectionId", nillable = true)
    @XmlJavaTypeAdapter(EncryptedGuidXmlAdapter.class)
    protected Guid jobOrConnectionId;

	/**
	 * This is the only field without an adapter, so the name reaches the XML unchanged.
	 */
	@XmlElement(name = "JobOrConnectionName", nillable = true)
    protected String jobOrConnectionName;

	@XmlElement(name = "JobOrConnectionType", nillable = true)
	@XmlJavaTypeAdapter(EncryptedStringXmlAdapter.class)
    protected String jobOrConnectionType;

	@XmlElement(name = "JobStatus", nillable = true)
	@XmlJavaTypeAdapter(EncryptedJobStatusXmlAdapter.class)
    protected JobStatus jobStatus;

	/**
	 * The field is held as XMLGregorianCalendar because that is the type the adapter handles;
	 * setTimeStamp fills it from a Joda DateTime.
	 */
	@XmlElement(name = "TimeStamp", nillable = true)
	@XmlJavaTypeAdapter(EncryptedXGCalendarXmlAdapter.class)
    protected XMLGregorianCalendar timeStamp;

	@XmlElement(name = "SourceActivationStatus", nillable = true)
	@XmlJavaTypeAdapter(EncryptedActivationStatusXmlAdapter.class)
    protected ActivationStatus sourceActivationStatus;

	@XmlElement(name = "SourceNetworkId", nillable = true)
	@XmlJavaTypeAdapter(EncryptedStringXmlAdapter.class)
    protected String sourceNetworkId;

	@XmlElement(name = "SourceUniqueId", nillable = true)
	@XmlJavaTypeAdapter(EncryptedGuidXmlAdapter.class)
    protected Guid sourceUniqueId;

	@XmlElement(name = "TargetNetworkId", nillable = true)
	@XmlJavaTypeAdapter(EncryptedStringXmlAdapter.class)
    protected String targetNetworkId;

	@XmlElement(name = "TargetUniqueId", nillable = true)
	@XmlJavaTypeAdapter(EncryptedGuidXmlAdapter.class)
    protected Guid targetUniqueId;

    public void setJobOrConnectionId(Guid jobOrConnectionId) {
        this.jobOrConnectionId = jobOrConnectionId;
    }

    public void setJobOrConnectionName(String jobOrConnectionName) {
        this.jobOrConnectionName = jobOrConnectionName;
    }

    public void setJobOrConnectionType(String jobOrConnectionType) {
        this.jobOrConnectionType = jobOrConnectionType;
    }

    public void setJobStatus(JobStatus jobStatus) {
        this.jobStatus = jobStatus;
    }

    /**
     * The Joda DateTime is converted when it is set, so the field always holds the calendar form
     * that JAXB and the adapter work with.
     */
    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = XMLGregorianCalendarConverter.asXMLGregorianCalendar(timeStamp); 
    }

    public void setSourceActivationStatus(ActivationStatus sourceActivationStatus) {
        this.sourceActivationStatus = sourceActivationStatus;
    }

    public void setSourceNetworkId(String sourceNetworkId) {
        this.sourceNetworkId = sourceNetworkId;
    }

    public void setSourceUniqueId(Guid sourceUniqueId) {
        this.sourceUniqueId = sourceUniqueId;
    }

    public void setTargetNetworkId(String targetNetworkId) {
        this.targetNetworkId = targetNetworkId;
    }

    public void setTargetUniqueId(Guid targetUniqueId) {
        this.targetUniqueId = targetUniqueId;
    }
}
