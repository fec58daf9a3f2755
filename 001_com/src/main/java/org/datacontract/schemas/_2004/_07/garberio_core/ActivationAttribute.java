/*
 * Pairs an attribute name with a numeric value as a JAXB bean. A null name is written as nil,
 * while a null value is omitted.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivationAttribute", propOrder = {"name", "value"})
public class ActivationAttribute implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Name", nillable = true)
    protected String name;
    // Uses the Long wrapper, so an absent value reads back as null instead of zero.
    @XmlElement(name = "Value")
    protected Long value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
