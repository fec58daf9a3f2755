/*
 * A Runnable that asks the reporter to make a license request; on any Throwable it asks the
 * reporter to schedule another try in 60 seconds.
 */
package com.selretec.common.licensing.dtmu;

import javax.inject.Inject;

public class RequestLicenseTask implements Runnable {

    private final DtMeteredUsageReporting reporter;

    @Inject
    RequestLicenseTask(DtMeteredUsageReporting reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            this.reporter.doLicenseRequest();
        } catch (Throwable t) {
            this.reporter.scheduleRequestLicenseInSeconds(60);
        }
    }
}
