/*
 * A Runnable that triggers one usage collection; if that throws anything, it asks the collector to
 * schedule the next collection with the value 1.
 */
package com.selretec.common.licensing.dtmu;

import javax.inject.Inject;

public class LicenseUsageTask implements Runnable {

    private final DtMeteredUsageCollection collector;

    @Inject
    LicenseUsageTask(DtMeteredUsageCollection collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        try {
            this.collector.collectUsage();
        } catch (Throwable t) {
            this.collector.scheduleCollection(1L);
        }
    }
}
