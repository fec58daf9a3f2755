/*
 * JAXB reads and writes the four fields directly, by field access. Each field is nillable, so a
 * null value is written as an explicit nil element rather than left out. The three strings go
 * through EncryptedStringXmlAdapter and the activation status through
 * EncryptedActivationStatusXmlAdapter. jobId has a setter but no getter, while the other three
 * fields have both.
 */
package com.selretec.common.licensing.dtmu;

import com.selretec.common.utils.persistence.EncryptedActivationStatusXmlAdapter;
import com.selretec.common.utils.persistence.EncryptedStringXmlAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.datacontract.schemas._2004._07.splamanagement.ActivationStatus;

/**
 * What DTMU knows of a job's source, cached per job so that the source is asked only once. Each
 * field with an XmlJavaTypeAdapter is written encrypted.
 */
@XmlRootElement(name = "DtmuSourceInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class DtmuSourceInfo {

	@XmlElement(name = "JobId", nillable = true)
	@XmlJavaTypeAdapter(EncryptedStringXmlAdapter.class)
	protected String jobId;

	@XmlElement(name = "SourceNetworkId", nillable = true)
	@XmlJavaTypeAdapter(EncryptedStringXmlAdapter.class)
	protected String sourceNetworkId;

	@XmlElement(name = "SourceUniqueId", nillable = true)
	@XmlJavaTypeAdapter(EncryptedStringXmlAdapter.class)
	protected String sourceUniqueId;

	/**
	 * This is the splamanagement contract type, not the ActivationStatus that LicensingServiceImpl
	 * returns.
	 */
	@XmlElement(name = "SourceActivationStatus", nillable = true)
	@XmlJavaTypeAdapter(EncryptedActivationStatusXmlAdapter.class)
	protected ActivationStatus sourceActivationStatus;

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getSourceNetworkId() {
		return sourceNetworkId;
	}

	public void setSourceNetworkId(String sourceNetworkId) {
		this.sourceNetworkId = sourceNetworkId;
	}

	public String getSourceUniqueId() {
		return sourceUniqueId;
	}

	public void setSourceUniqueId(String sourceUniqueId) {
		this.sourceUniqueId = sourceUniqueId;
	}

	public ActivationStatus getSourceActivationStatus() {
		return sourceActivationStatus;
	}

	public void setSourceActivationStatus(ActivationStatus sourceActivationStatus) {
		this.sourceActivationStatus = sourceActivationStatus;
	}
}
