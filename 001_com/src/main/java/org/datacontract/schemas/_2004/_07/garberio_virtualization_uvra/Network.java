package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the written order: IsDistributed, Name, PortgroupKey.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Network", propOrder = {
    "isDistributed",
    "name",
    "portgroupKey"
})
@Deprecated
public class Network implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Boolean rather than boolean, so a missing element reads as null, not false. Using the getter
    // directly in a condition then throws NullPointerException.
    @XmlElement(name = "IsDistributed")
    protected Boolean isDistributed;
    // A null name or portgroup key is written as an element marked xsi:nil rather than omitted.
    @XmlElement(name = "Name", nillable = true)
    protected String name;
    @XmlElement(name = "PortgroupKey", nillable = true)
    protected String portgroupKey;

    /**
     * Gets the value of the isDistributed property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isIsDistributed() {
        // Field access means the XML uses the field, not this getter. Renaming the getter affects
        // only Java callers.
        return isDistributed;
    }

    /**
     * Sets the value of the isDistributed property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setIsDistributed(Boolean value) {
        this.isDistributed = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the portgroupKey property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPortgroupKey() {
        return portgroupKey;
    }

    /**
     * Sets the value of the portgroupKey property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPortgroupKey(String value) {
        this.portgroupKey = value;
    }

}
