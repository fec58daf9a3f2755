/*
 * Wraps the JobInventory entries of a report, one JobInventory element per item.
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
@XmlType(name = "ArrayOfJobInventory", propOrder = {"jobInventory"})
public class ArrayOfJobInventory implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "JobInventory")
    protected List<JobInventory> jobInventory;

    // Lazily creates the list; callers fill it by adding to the returned list, since no setter
    // replaces it, and JAXB marshals exactly those items.
    public List<JobInventory> getJobInventory() {
        if (jobInventory == null) {
            jobInventory = new ArrayList<JobInventory>();
        }
        return this.jobInventory;
    }
}
