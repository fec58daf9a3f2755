package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder, not the order of the fields, sets the order in which elements are written. Adding a
 * field means adding its name here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Datastore", propOrder = {
    "capacity",
    "freeSpace",
    "maxFileSize",
    "name",
    "provisionedSpace",
    "remoteId",
    "type",
    "url"
})
@Deprecated
public class Datastore implements Serializable
{

    // Fixed at 1, so Java serialization accepts streams written before a field was added or
    // removed. Fields absent from the stream read back as null.
    private final static long serialVersionUID = 1L;
    // The numeric fields are boxed so that an absent element stays null, distinct from zero.
    // Callers must check for null before unboxing.
    @XmlElement(name = "Capacity")
    protected Long capacity;
    @XmlElement(name = "FreeSpace")
    protected Long freeSpace;
    @XmlElement(name = "MaxFileSize")
    protected Long maxFileSize;
    // Null Strings in nillable fields are written as elements marked xsi:nil, while a null Long is
    // left out entirely.
    @XmlElement(name = "Name", nillable = true)
    protected String name;
    @XmlElement(name = "ProvisionedSpace")
    protected Long provisionedSpace;
    @XmlElement(name = "RemoteId", nillable = true)
    protected String remoteId;
    @XmlElement(name = "Type", nillable = true)
    protected String type;
    @XmlElement(name = "Url", nillable = true)
    protected String url;

    /**
     * Gets the value of the capacity property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getCapacity() {
        // Returns null when the Capacity element was absent.
        return capacity;
    }

    /**
     * Sets the value of the capacity property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setCapacity(Long value) {
        this.capacity = value;
    }

    /**
     * Gets the value of the freeSpace property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getFreeSpace() {
        // Returns null when the FreeSpace element was absent. No relation to capacity is checked.
        return freeSpace;
    }

    /**
     * Sets the value of the freeSpace property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setFreeSpace(Long value) {
        this.freeSpace = value;
    }

    /**
     * Gets the value of the maxFileSize property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Sets the value of the maxFileSize property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setMaxFileSize(Long value) {
        this.maxFileSize = value;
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
     * Gets the value of the provisionedSpace property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getProvisionedSpace() {
        return provisionedSpace;
    }

    /**
     * Sets the value of the provisionedSpace property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setProvisionedSpace(Long value) {
        this.provisionedSpace = value;
    }

    /**
     * Gets the value of the remoteId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRemoteId() {
        return remoteId;
    }

    /**
     * Sets the value of the remoteId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRemoteId(String value) {
        this.remoteId = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the url property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUrl(String value) {
        this.url = value;
    }

}
