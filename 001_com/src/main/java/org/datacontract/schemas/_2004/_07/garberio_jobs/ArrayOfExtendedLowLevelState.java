/*
 * Wraps a list of ExtendedLowLevelState items for XML binding; each item is written as its own
 * ExtendedLowLevelState element with no extra wrapper, and an empty list writes none.
 */
package org.datacontract.schemas._2004._07.garberio_jobs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfExtendedLowLevelState", propOrder = {"extendedLowLevelState"})
public class ArrayOfExtendedLowLevelState implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ExtendedLowLevelState")
    protected List<ExtendedLowLevelState> extendedLowLevelState;

    // Creates the list on first call and returns that live list, so callers add or remove items on
    // it directly.
    public List<ExtendedLowLevelState> getExtendedLowLevelState() {
        if (extendedLowLevelState == null) {
            extendedLowLevelState = new ArrayList<ExtendedLowLevelState>();
        }
        return this.extendedLowLevelState;
    }
}
