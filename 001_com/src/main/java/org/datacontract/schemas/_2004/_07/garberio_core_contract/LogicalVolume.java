/*
 * Carries a logical volume's requested size and name for XML binding; JAXB reads and writes the
 * two fields directly, size before name, and the accessors do nothing but get and set them.
 */
package org.datacontract.schemas._2004._07.garberio_core_contract;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogicalVolume", propOrder = {"desiredSize", "logicalVolumeName"})
public class LogicalVolume implements Serializable {

    private final static long serialVersionUID = 1L;
    // Not nillable, so a null size leaves out the DesiredSize element altogether.
    @XmlElement(name = "DesiredSize")
    protected Long desiredSize;
    // Nillable, so a null name is still written, as an empty element flagged nil.
    @XmlElement(name = "LogicalVolumeName", nillable = true)
    protected String logicalVolumeName;

    public Long getDesiredSize() {
        return desiredSize;
    }

    public void setDesiredSize(Long value) {
        this.desiredSize = value;
    }

    public String getLogicalVolumeName() {
        return logicalVolumeName;
    }

    public void setLogicalVolumeName(String value) {
        this.logicalVolumeName = value;
    }
}
