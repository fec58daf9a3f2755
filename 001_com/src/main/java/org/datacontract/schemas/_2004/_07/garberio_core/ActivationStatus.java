/*
 * Reports an activation state as a JAXB bean: two lists of activation codes, the main codes and
 * the add-on codes, plus node-locked and valid flags.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivationStatus", propOrder = {"addOnCodes", "codes", "isNodeLocked", "isValid"})
public class ActivationStatus implements Serializable {

    private final static long serialVersionUID = 1L;
    // Each list is wrapped in an ArrayOfActivationCode element and written as nil when null.
    @XmlElement(name = "AddOnCodes", nillable = true)
    protected ArrayOfActivationCode addOnCodes;
    @XmlElement(name = "Codes", nillable = true)
    protected ArrayOfActivationCode codes;
    // The flags are Boolean wrappers without nillable, so a null flag leaves its element out.
    @XmlElement(name = "IsNodeLocked")
    protected Boolean isNodeLocked;
    @XmlElement(name = "IsValid")
    protected Boolean isValid;

    public ArrayOfActivationCode getAddOnCodes() {
        return addOnCodes;
    }

    public void setAddOnCodes(ArrayOfActivationCode value) {
        this.addOnCodes = value;
    }

    public ArrayOfActivationCode getCodes() {
        return codes;
    }

    public void setCodes(ArrayOfActivationCode value) {
        this.codes = value;
    }

    // The getter is named is plus IsNodeLocked, following the JAXB Boolean convention.
    public Boolean isIsNodeLocked() {
        return isNodeLocked;
    }

    public void setIsNodeLocked(Boolean value) {
        this.isNodeLocked = value;
    }

    public Boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean value) {
        this.isValid = value;
    }
}
