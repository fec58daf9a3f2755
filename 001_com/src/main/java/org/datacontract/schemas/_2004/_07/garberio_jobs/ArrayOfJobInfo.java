/*
 * Wraps a JobInfo list whose items each marshal as a sibling JobInfo element.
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
@XmlType(name = "ArrayOfJobInfo", propOrder = {"jobInfo"})
public class ArrayOfJobInfo implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "JobInfo")
    protected List<JobInfo> jobInfo;

    // Lazily creates and returns the live backing list; there is no setter, so populate the
    // wrapper by adding to the result.
    public List<JobInfo> getJobInfo() {
        if (jobInfo == null) {
            jobInfo = new ArrayList<JobInfo>();
        }
        return this.jobInfo;
    }
}
