/*
 * Records one job or connection in a usage report: its id, name and type, its status, a list of
 * observation timestamps, the source's activation status, and network and unique ids for both
 * source and target. JAXB binds every field directly and each is nillable, so unset values go out
 * as nil elements. Network ids are plain strings, while the job id and both unique ids are Guid
 * values.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import java.io.Serializable;

import com.microsoft.schemas._2003._10.serialization.Guid;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import org.datacontract.schemas._2004._07.system.ArrayOfDateTimeOffset;

/**
 * propOrder fixes the ten child elements in alphabetical sequence from JobOrConnectionId to
 * TargetUniqueId; changing it reorders the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobInventory", propOrder = {"jobOrConnectionId", "jobOrConnectionName", "jobOrConnectionType", "jobStatus", "observations", "sourceActivationStatus", "sourceNetworkId", "sourceUniqueId", "targetNetworkId", "targetUniqueId"})
public class JobInventory implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "JobOrConnectionId", nillable = true)
    protected Guid jobOrConnectionId;
    @XmlElement(name = "JobOrConnectionName", nillable = true)
    protected String jobOrConnectionName;
    @XmlElement(name = "JobOrConnectionType", nillable = true)
    protected String jobOrConnectionType;
    // Resolves to the JobStatus enum of this package, Ok through Unknown, not the jobs package's
    // JobStatus class with health details.
    @XmlElement(name = "JobStatus", nillable = true)
    protected JobStatus jobStatus;
    // Holds observation timestamps through the ArrayOfDateTimeOffset wrapper, so the XML nests the
    // DateTimeOffset items under one Observations element.
    @XmlElement(name = "Observations", nillable = true)
    protected ArrayOfDateTimeOffset observations;
    // Same ActivationStatus type that UsageReport uses for the target side.
    @XmlElement(name = "SourceActivationStatus", nillable = true)
    protected ActivationStatus sourceActivationStatus;
    @XmlElement(name = "SourceNetworkId", nillable = true)
    protected String sourceNetworkId;
    @XmlElement(name = "SourceUniqueId", nillable = true)
    protected Guid sourceUniqueId;
    @XmlElement(name = "TargetNetworkId", nillable = true)
    protected String targetNetworkId;
    @XmlElement(name = "TargetUniqueId", nillable = true)
    protected Guid targetUniqueId;

    public void setJobOrConnectionId(Guid value) {
        this.jobOrConnectionId = value;
    }

    public String getJobOrConnectionName() {
        return jobOrConnectionName;
    }

    public void setJobOrConnectionName(String value) {
        this.jobOrConnectionName = value;
    }

    public void setJobOrConnectionType(String value) {
        this.jobOrConnectionType = value;
    }

    public JobStatus getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(JobStatus value) {
        this.jobStatus = value;
    }

    // Returns the stored wrapper or null; unlike the list wrappers, nothing is created on demand
    // here.
    public ArrayOfDateTimeOffset getObservations() {
        return observations;
    }

    public void setObservations(ArrayOfDateTimeOffset value) {
        this.observations = value;
    }

    public ActivationStatus getSourceActivationStatus() {
        return sourceActivationStatus;
    }

    public void setSourceActivationStatus(ActivationStatus value) {
        this.sourceActivationStatus = value;
    }

    public String getSourceNetworkId() {
        return sourceNetworkId;
    }

    public void setSourceNetworkId(String value) {
        this.sourceNetworkId = value;
    }

    public Guid getSourceUniqueId() {
        return sourceUniqueId;
    }

    public void setSourceUniqueId(Guid value) {
        this.sourceUniqueId = value;
    }

    public String getTargetNetworkId() {
        return targetNetworkId;
    }

    public void setTargetNetworkId(String value) {
        this.targetNetworkId = value;
    }

    public void setTargetUniqueId(Guid value) {
        this.targetUniqueId = value;
    }
}
