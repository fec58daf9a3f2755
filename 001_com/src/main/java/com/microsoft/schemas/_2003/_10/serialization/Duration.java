/*
 * Wraps a javax.xml.datatype.Duration as the text content of a Duration element through @XmlValue,
 * so the element carries the lexical duration directly, with no child elements, which is why
 * propOrder is empty.
 */
package com.microsoft.schemas._2003._10.serialization;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Duration", propOrder = {})
public class Duration implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlValue
    protected javax.xml.datatype.Duration value;

    public javax.xml.datatype.Duration getValue() {
        return value;
    }

    public void setValue(javax.xml.datatype.Duration value) {
        this.value = value;
    }
}
