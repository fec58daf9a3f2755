package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The elements use capitalised names from their annotations, in the contract's alphabetical order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetDiskInfo", propOrder = {
    "deviceName",
    "fsType",
    "lun",
    "partialMountPoint",
    "partitionRequired",
    "sourceVolume"
})
@Deprecated
public class TargetDiskInfo implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Null Strings in these nillable fields are written as elements marked xsi:nil rather than
    // omitted.
    @XmlElement(name = "DeviceName", nillable = true)
    protected String deviceName;
    @XmlElement(name = "FsType", nillable = true)
    protected String fsType;
    // The element name is upper-case LUN, matched by getLUN and setLUN. It is boxed so an absent
    // element stays null.
    @XmlElement(name = "LUN")
    protected Integer lun;
    @XmlElement(name = "PartialMountPoint", nillable = true)
    protected String partialMountPoint;
    @XmlElement(name = "SourceVolume", nillable = true)
    protected String sourceVolume;
    @XmlElement(name = "PartitionRequired")
    protected Boolean partitionRequired;

    /**
     * Gets the value of the deviceName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets the value of the deviceName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDeviceName(String value) {
        this.deviceName = value;
    }

    /**
     * Gets the value of the fsType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFsType() {
        return fsType;
    }

    /**
     * Sets the value of the fsType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFsType(String value) {
        this.fsType = value;
    }

    /**
     * Gets the value of the lun property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getLUN() {
        // Returns null when LUN was absent, and unboxing to int would then throw. No range is
        // enforced.
        return lun;
    }

    /**
     * Sets the value of the lun property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setLUN(Integer value) {
        this.lun = value;
    }

    /**
     * Gets the value of the partialMountPoint property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPartialMountPoint() {
        return partialMountPoint;
    }

    /**
     * Sets the value of the partialMountPoint property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPartialMountPoint(String value) {
        this.partialMountPoint = value;
    }

    /**
     * Gets the value of the sourceVolume property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSourceVolume() {
        return sourceVolume;
    }

    /**
     * Sets the value of the sourceVolume property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSourceVolume(String value) {
        this.sourceVolume = value;
    }

    /**
     * Gets the value of the partitionRequired property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isPartitionRequired() {
        // Returns null, not false, when the element was absent.
        return partitionRequired;
    }

    /**
     * Sets the value of the partitionRequired property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setPartitionRequired(Boolean value) {
        this.partitionRequired = value;
    }

}
