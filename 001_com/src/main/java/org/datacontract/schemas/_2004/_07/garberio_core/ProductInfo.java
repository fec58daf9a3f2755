/*
 * Reports a machine's name, unique id and activation status as a JAXB bean, nesting the
 * ActivationStatus element together with its code lists.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes ActivationStatus, MachineName and UniqueId in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductInfo", propOrder = {"activationStatus", "machineName", "uniqueId"})
public class ProductInfo implements Serializable {

    private final static long serialVersionUID = 1L;
    // All three fields are nillable, so each one is written as a nil element when null instead of
    // being omitted.
    @XmlElement(name = "ActivationStatus", nillable = true)
    protected ActivationStatus activationStatus;
    @XmlElement(name = "MachineName", nillable = true)
    protected String machineName;
    @XmlElement(name = "UniqueId", nillable = true)
    protected String uniqueId;

    public ActivationStatus getActivationStatus() {
        return activationStatus;
    }

    public void setActivationStatus(ActivationStatus value) {
        this.activationStatus = value;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String value) {
        this.machineName = value;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }
}
