/*
 * Carries a GUID as the plain text of its element via @XmlValue; the string is neither parsed nor
 * checked here, and DtInfoCollectorImpl fills it from a UUID's toString.
 */
package com.microsoft.schemas._2003._10.serialization;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Guid", propOrder = {})
public class Guid implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
