/*
 * Wraps the list of Fault entries, each marshalled as its own Fault element.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFault", propOrder = {"fault"})
public class ArrayOfFault implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Fault")
    protected List<Fault> fault;

    // Creates an empty list on first call and hands back that same list thereafter, so edits
    // through it are what gets marshalled.
    public List<Fault> getFault() {
        if (fault == null) {
            fault = new ArrayList<Fault>();
        }
        return this.fault;
    }
}
