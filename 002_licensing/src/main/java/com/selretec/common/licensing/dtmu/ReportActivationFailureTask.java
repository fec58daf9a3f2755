/*
 * A Runnable that passes a machine id, retry count and faults to the reporter's activation-failure
 * report. The values are stored by updateReportActivationFailureTask, which must be called first;
 * before that, run passes a null id, null faults and zero retries.
 */
package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.Guid;

import javax.inject.Inject;

import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;

public class ReportActivationFailureTask implements Runnable {

    private final DtMeteredUsageReporting reporter;
    int retries;
    ArrayOfFault faults;
    Guid machineGuid;
    
    @Inject
    ReportActivationFailureTask(DtMeteredUsageReporting reporter) {
        this.reporter = reporter;
    }

    public void updateReportActivationFailureTask(Guid machineGuid, int retries, ArrayOfFault faultArray) {
        this.retries = retries;
        this.faults = faultArray;
        this.machineGuid = machineGuid;
    }
    
    @Override
    public void run() {
        this.reporter.reportActivationFailure(this.machineGuid, this.retries, this.faults);
    }
}
