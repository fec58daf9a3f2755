/*
 * Settings the usage reporter reads: the enabled flag, service provider, host URI, user name, next
 * report time and a tamper check.
 */
package com.selretec.common.licensing.dtmu;

import org.joda.time.DateTime;

public interface DtmuReporterConfiguration {

    boolean isDtMeteredUsageEnabled();
    String getServiceProvider();
    String getHostUri();
    DateTime getNextReportCallTime();
    void setNextReportCallTime(DateTime nextCallTime);
    String getUserName();
    void detectTampering() throws Exception;
}
