/*
 * JAXB root element JobInfoRoot, which bundles a JobInfo with its DeleteOptions so that both are
 * written to and read from one XML document. JAXB binds the fields directly through field access.
 */
package com.selretec.common.utils.persistence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.datacontract.schemas._2004._07.garberio_jobs.DeleteOptions;
import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;

/**
 * Used to marshall / unmarshall job information to/from XML
 *
 */
@XmlRootElement(name = "JobInfoRoot")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobInfoRoot {
   
   /**
    * nillable makes JAXB write a null field as an empty element with xsi:nil="true" instead of
    * leaving the element out.
    */
   @XmlElement(name = "JobInfo", nillable = true)
   protected JobInfo jobInfo;
   @XmlElement(name = "DeleteOptions", nillable = true)
   protected DeleteOptions deleteOptions;

   public JobInfo getJobInfo() {
      return jobInfo;
   }

   public void setJobInfo(JobInfo _jobInfo) {
      jobInfo = _jobInfo;
   }

   public DeleteOptions getDeleteOptions() {
      return deleteOptions;
   }

   public void setDeleteOptions(DeleteOptions _deleteOptions) {
      deleteOptions = _deleteOptions;
   }
}
