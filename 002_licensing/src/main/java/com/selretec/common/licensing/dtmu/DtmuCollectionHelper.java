/*
 * Runs a usage task on a single-thread scheduler and builds management-service proxies for job
 * sources. scheduleUsageReport arms one delayed run of the injected LicenseUsageTask and keeps its
 * future in scheduledProcess so stopScheduledProcess can cancel it. createServiceProxy is separate
 * from the scheduling and picks the address a job's proxy is created against.
 */
package com.selretec.common.licensing.dtmu;

import com.garberio.common.contract.managmentservice.IManagementService;
import com.selretec.common.configuration.ManagementServiceConfiguration;
import com.selretec.common.proxy.ServiceGateway;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;

public class DtmuCollectionHelper {
	
    private final ServiceGateway gateway;
    private final LicenseUsageTask usageReporter;
    private final long dtmuGatheringIntervalInSeconds;
    
	private final ScheduledExecutorService monitorService = Executors.newScheduledThreadPool(1);
	ScheduledFuture <?> scheduledProcess = null;

	@Inject
	DtmuCollectionHelper(ServiceGateway gateway,
						  LicenseUsageTask usageReporter,
						  ManagementServiceConfiguration config) {
		this.gateway = gateway;
		this.usageReporter = usageReporter;
	    this.dtmuGatheringIntervalInSeconds = config.getDtmuGatheringIntervalInSeconds();		
	}
    /*	
     * Schedule the timer for the service to run the next time.
     * A configured gathering interval of at least 30 seconds that is shorter than
     * the delay overrides it.
     */ 
    public void scheduleUsageReport (long delayBeforeCall) {
    	long overrideInterval = dtmuGatheringIntervalInSeconds;
    	// delayBeforeCall is in minutes, so it is scaled to seconds for the comparison: with an
    	// interval of 60 and a delay of 5, 60 < 300 and the task runs after 60 seconds; with an
    	// interval of 20, or 600, it runs after 5 minutes.
    	if (overrideInterval > 29 && overrideInterval < (delayBeforeCall * 60))
    		scheduledProcess = this.monitorService.schedule(usageReporter, overrideInterval, TimeUnit.SECONDS);
    	else
    		scheduledProcess = monitorService.schedule(usageReporter, delayBeforeCall, TimeUnit.MINUTES);		
    }

    public void stopScheduledProcess() {
    	if (scheduledProcess != null) {
    		// Passing true interrupts the task if it is already running, and clearing the field
    		// makes a second stop call do nothing.
    		scheduledProcess.cancel(true);
    		scheduledProcess = null;
    	}
    }

	IManagementService createServiceProxy(JobInfo jobInfo) {

		String source = jobInfo.getSourceHostUri();
		// An empty host URI falls back to the network id; only a null source is rejected.
		if (source == null || source.isEmpty()) {
			source = jobInfo.getSourceNetworkId();
		}
		if (source == null) {
			throw new IllegalArgumentException("Job "+jobInfo.getId()+" does not have a valid source.");  						
		}
		return gateway.createDotNetProxy(IManagementService.class, jobInfo.getId().getValue(), source, "source");
 		
	}
}
