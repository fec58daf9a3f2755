/*
 * Wraps a list of strings that are marshalled as repeated string elements, in list order.
 */
package com.microsoft.schemas._2003._10.serialization.arrays;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfstring", propOrder = {"string"})
public class ArrayOfstring implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "string")
    protected List<String> string;

    public List<String> getString() {
        // An unmarshalled array with no string elements still yields an empty list here, and all
        // changes go through this returned list because there is no setter.
        if (string == null) {
            string = new ArrayList<String>();
        }
        return this.string;
    }
}
