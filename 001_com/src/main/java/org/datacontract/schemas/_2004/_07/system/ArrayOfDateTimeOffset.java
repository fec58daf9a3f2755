/*
 * Wraps a list of DateTimeOffset values, each written as its own DateTimeOffset element.
 */
package org.datacontract.schemas._2004._07.system;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDateTimeOffset", propOrder = {"dateTimeOffset"})
public class ArrayOfDateTimeOffset implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "DateTimeOffset")
    protected List<DateTimeOffset> dateTimeOffset;

    // Builds the list on first access and returns the live instance; adding to it is how callers
    // fill the wrapper.
    public List<DateTimeOffset> getDateTimeOffset() {
        if (dateTimeOffset == null) {
            dateTimeOffset = new ArrayList<DateTimeOffset>();
        }
        return this.dateTimeOffset;
    }
}
