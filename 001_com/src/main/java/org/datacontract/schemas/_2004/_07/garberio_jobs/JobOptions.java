/*
 * Holds the options of a job, which here is only a name string bound to a Name element.
 */
package org.datacontract.schemas._2004._07.garberio_jobs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobOptions", propOrder = {"name"})
public class JobOptions implements Serializable {

    private final static long serialVersionUID = 1L;
    // Nillable, so leaving the name null emits a nil Name element rather than omitting it.
    @XmlElement(name = "Name", nillable = true)
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
