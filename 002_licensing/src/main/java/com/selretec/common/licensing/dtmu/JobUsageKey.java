/*
 * A key that groups usage by job or connection id, status and name, and can be used in both hashed
 * and sorted collections. Ids are compared by their getValue() result rather than by object
 * identity. Two Guid objects holding the same value therefore give equal keys.
 */
package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.Guid;

import org.datacontract.schemas._2004._07.splamanagement.JobStatus;

final class JobUsageKey implements Comparable<JobUsageKey> {
    final Guid jobOrConnectionId;
    final JobStatus jobStatus;
    final String jobOrConnectionName;

    JobUsageKey(Guid id, JobStatus status, String name) {
        this.jobOrConnectionId = id;
        this.jobStatus = status;
        this.jobOrConnectionName = name;
    }
    
    @Override
    public int compareTo(JobUsageKey o) {
        int comparison=0;
        // Orders by id value, then status, then name, and stops at the first difference. Unlike
        // equals and hashCode, this method checks no field for null, so all three fields must be
        // set on both keys.
        return 0 != (comparison =jobOrConnectionId.getValue().compareTo(o.jobOrConnectionId.getValue())) ? comparison
             : 0 != (comparison =jobStatus.compareTo(o.jobStatus))  ? comparison 
             : 0 != (comparison =jobOrConnectionName.compareTo(o.jobOrConnectionName))  ? comparison 
            : 0;
    }
    
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same three fields as equals and counts null as 0, so keys that are equal always
        // hash alike.
        result = prime * result + ((jobOrConnectionId == null) ? 0 : jobOrConnectionId.getValue().hashCode());
        result = prime * result + ((jobOrConnectionName == null) ? 0 : jobOrConnectionName.hashCode());
        result = prime * result + ((jobStatus == null) ? 0 : jobStatus.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        JobUsageKey other = (JobUsageKey) obj;
        if (jobOrConnectionId == null) {
            if (other.jobOrConnectionId != null)
                return false;
        } else if (!jobOrConnectionId.getValue().equals(other.jobOrConnectionId.getValue()))
            return false;
        if (jobOrConnectionName == null) {
            if (other.jobOrConnectionName != null)
                return false;
        } else if (!jobOrConnectionName.equals(other.jobOrConnectionName))
            return false;
        if (jobStatus != other.jobStatus)
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "JobUsageKey [jobOrConnectionId=" + jobOrConnectionId + ", jobStatus=" + jobStatus + ", jobOrConnectionName=" + jobOrConnectionName + "]";
    }
    
}
