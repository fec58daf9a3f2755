/*
 * Reports a job's health together with its list of extended low-level states, both bound field by
 * field in that order.
 */
package org.datacontract.schemas._2004._07.garberio_jobs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobStatus", propOrder = {"extendedLowLevelStates", "health"})
public class JobStatus implements Serializable {

    private final static long serialVersionUID = 1L;
    // Held through the ArrayOf wrapper, so the XML nests one ExtendedLowLevelStates element around
    // the repeated item elements; a null wrapper is sent as nil.
    @XmlElement(name = "ExtendedLowLevelStates", nillable = true)
    protected ArrayOfExtendedLowLevelState extendedLowLevelStates;
    // A null health is written as a nil element, not omitted.
    @XmlElement(name = "Health", nillable = true)
    protected Health health;

    public ArrayOfExtendedLowLevelState getExtendedLowLevelStates() {
        return extendedLowLevelStates;
    }

    public void setExtendedLowLevelStates(ArrayOfExtendedLowLevelState value) {
        this.extendedLowLevelStates = value;
    }

    public Health getHealth() {
        return health;
    }

    public void setHealth(Health value) {
        this.health = value;
    }
}
