/*
 * Describes one job for XML exchange: a Guid id, a type string, nested JobOptions, three source
 * identifiers and a nested JobStatus. JAXB binds the fields directly, so the getters and setters
 * are plain pass-throughs that add no checks. Every element is nillable, so an unset field still
 * appears in the XML marked nil.
 */
package org.datacontract.schemas._2004._07.garberio_jobs;

import java.io.Serializable;

import com.microsoft.schemas._2003._10.serialization.Guid;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list fixes the child element sequence, Id first and Status last; reordering it
 * changes the XML sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobInfo", propOrder = {"id", "jobType", "options", "sourceHostUri", "sourceNetworkId", "sourceUniqueId", "status"})
public class JobInfo implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Id", nillable = true)
    protected Guid id;
    @XmlElement(name = "JobType", nillable = true)
    protected String jobType;
    @XmlElement(name = "Options", nillable = true)
    protected JobOptions options;
    @XmlElement(name = "SourceHostUri", nillable = true)
    protected String sourceHostUri;
    @XmlElement(name = "SourceNetworkId", nillable = true)
    protected String sourceNetworkId;
    @XmlElement(name = "SourceUniqueId", nillable = true)
    protected String sourceUniqueId;
    // This JobStatus is the class from the same package, holding health plus extended states, not
    // the enum of the same name used by JobInventory.
    @XmlElement(name = "Status", nillable = true)
    protected JobStatus status;

    public Guid getId() {
        return id;
    }

    public void setId(Guid value) {
        this.id = value;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String value) {
        this.jobType = value;
    }

    public JobOptions getOptions() {
        return options;
    }

    public void setOptions(JobOptions value) {
        this.options = value;
    }

    public String getSourceHostUri() {
        return sourceHostUri;
    }

    public void setSourceHostUri(String value) {
        this.sourceHostUri = value;
    }

    public String getSourceNetworkId() {
        return sourceNetworkId;
    }

    public void setSourceNetworkId(String value) {
        this.sourceNetworkId = value;
    }

    public String getSourceUniqueId() {
        return sourceUniqueId;
    }

    public void setSourceUniqueId(String value) {
        this.sourceUniqueId = value;
    }

    public JobStatus getStatus() {
        return status;
    }

    public void setStatus(JobStatus value) {
        this.status = value;
    }
}
