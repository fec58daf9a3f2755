/*
 * Binds a repeated ActivationAttribute element to a list in a JAXB bean.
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
@XmlType(name = "ArrayOfActivationAttribute", propOrder = {"activationAttribute"})
public class ArrayOfActivationAttribute implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ActivationAttribute")
    protected List<ActivationAttribute> activationAttribute;

    // Creates an empty list on the first call, so the result is never null. The caller gets the
    // field itself, so items added to the returned list become part of this object; there is no
    // setter.
    public List<ActivationAttribute> getActivationAttribute() {
        if (activationAttribute == null) {
            activationAttribute = new ArrayList<ActivationAttribute>();
        }
        return this.activationAttribute;
    }
}
