/*
 * Holds a list of GUID strings, each written as its own guid element in list order.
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
@XmlType(name = "ArrayOfguid", propOrder = {"guid"})
public class ArrayOfguid implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "guid")
    protected List<String> guid;

    public List<String> getGuid() {
        // Created lazily so the getter never returns null; with no setter, callers fill the array
        // by adding to this live list.
        if (guid == null) {
            guid = new ArrayList<String>();
        }
        return this.guid;
    }
}
