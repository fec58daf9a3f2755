/*
 * Binds a repeated ActivationCode element to a list in a JAXB bean.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfActivationCode", propOrder = {"activationCode"})
public class ArrayOfActivationCode implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ActivationCode")
    protected List<ActivationCode> activationCode;

    // Lazily creates an empty list on the first call and returns the field itself, so changes to
    // the returned list change this object.
    public List<ActivationCode> getActivationCode() {
        if (activationCode == null) {
            activationCode = new ArrayList<ActivationCode>();
        }
        return this.activationCode;
    }
}
