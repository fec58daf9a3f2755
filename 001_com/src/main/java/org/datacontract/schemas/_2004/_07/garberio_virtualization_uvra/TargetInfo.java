package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the written order. A field added without being listed here makes the JAXB context
 * fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetInfo", propOrder = {
    "chapEnabled",
    "chapPassword",
    "chapUserName",
    "port",
    "portal",
    "targetDisks",
    "targetName"
})
@Deprecated
public class TargetInfo implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Boolean, so an absent element reads as null. Using isChapEnabled() directly in a condition
    // then throws NullPointerException.
    @XmlElement(name = "ChapEnabled")
    protected Boolean chapEnabled;
    // A null user name or password is written as an element marked xsi:nil rather than left out.
    @XmlElement(name = "ChapPassword", nillable = true)
    protected String chapPassword;
    @XmlElement(name = "ChapUserName", nillable = true)
    protected String chapUserName;
    // Boxed, so an absent Port stays null. The setter stores any Integer, with no range check.
    @XmlElement(name = "Port")
    protected Integer port;
    @XmlElement(name = "Portal", nillable = true)
    protected String portal;
    // A null wrapper is written as nil. Unlike the list inside ArrayOfTargetDiskInfo, this field
    // is never created on demand, so check it for null before calling getTargetDiskInfo().
    @XmlElement(name = "TargetDisks", nillable = true)
    protected ArrayOfTargetDiskInfo targetDisks;
    @XmlElement(name = "TargetName", nillable = true)
    protected String targetName;

    /**
     * Gets the value of the chapEnabled property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isChapEnabled() {
        return chapEnabled;
    }

    /**
     * Sets the value of the chapEnabled property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setChapEnabled(Boolean value) {
        this.chapEnabled = value;
    }

    /**
     * Gets the value of the chapPassword property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getChapPassword() {
        return chapPassword;
    }

    /**
     * Sets the value of the chapPassword property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setChapPassword(String value) {
        this.chapPassword = value;
    }

    /**
     * Gets the value of the chapUserName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getChapUserName() {
        return chapUserName;
    }

    /**
     * Sets the value of the chapUserName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setChapUserName(String value) {
        this.chapUserName = value;
    }

    /**
     * Gets the value of the port property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getPort() {
        return port;
    }

    /**
     * Sets the value of the port property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setPort(Integer value) {
        this.port = value;
    }

    /**
     * Gets the value of the portal property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPortal() {
        return portal;
    }

    /**
     * Sets the value of the portal property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPortal(String value) {
        this.portal = value;
    }

    /**
     * Gets the value of the targetDisks property.
     *
     * @return
     *     possible object is
     *     {@link ArrayOfTargetDiskInfo }
     *
     */
    public ArrayOfTargetDiskInfo getTargetDisks() {
        // May return null when TargetDisks was absent or nil.
        return targetDisks;
    }

    /**
     * Sets the value of the targetDisks property.
     *
     * @param value
     *     allowed object is
     *     {@link ArrayOfTargetDiskInfo }
     *
     */
    public void setTargetDisks(ArrayOfTargetDiskInfo value) {
        // Stores the given reference itself, so later changes to that wrapper's list show up in
        // this object.
        this.targetDisks = value;
    }

    /**
     * Gets the value of the targetName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * Sets the value of the targetName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTargetName(String value) {
        this.targetName = value;
    }

}
