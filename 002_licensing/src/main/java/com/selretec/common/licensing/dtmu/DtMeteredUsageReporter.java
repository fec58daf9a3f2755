package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.Duration;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.selretec.ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage;
import com.selretec.common.proxy.ServerCredentials;
import com.selretec.utils.logging.LoggingManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.commons.logging.Log;
import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;
import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;
import org.datacontract.schemas._2004._07.splamanagement.LicenseResponse;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;
import org.joda.time.DateTime;

/**
 * Coordinates one start/stop cycle of DTMU reporting. Every outcome of a license request (success,
 * manager fault or other error) schedules the next request.
 */
public class DtMeteredUsageReporter implements DtMeteredUsageReporting {

	private final DtmuReporterConfiguration configuration;
	private final DtMeteredUsageReportHelper helper;
	private final DtMeteredUsageCollection collector;
	private final DtmuLicenseApplication licenseApplicator;
	
	private static Log log = LoggingManager.getStaticLogger(DtMeteredUsageReporter.class);

	URI defaultUriAddress = null;
	String serviceProviderAndUser;

	/*
	 * Start/Stop control. 
	 * Guards initialize() and stop() so that each only takes effect once per start/stop cycle;
	 * stopping also cancels the scheduled license request.
	 */
	AtomicBoolean isStarted = new AtomicBoolean();

	@Inject
	DtMeteredUsageReporter(DtmuReporterConfiguration configuration, 
						   DtMeteredUsageReportHelper helper,
						   DtMeteredUsageCollection collector,
						   DtmuLicenseApplication licenseApplicator) {
		this.configuration = configuration;
		this.helper = helper;
		this.collector = collector;
		this.licenseApplicator = licenseApplicator;
	}

	/**
	 * Prepare to collect and report metered usage for a given source.
	 */
	public void initialize() {
		// Does nothing when DTMU is disabled or already started. The compare-and-set lets only one
		// caller run setup until stop() clears the flag.
		if (configuration.isDtMeteredUsageEnabled() && isStarted.compareAndSet(false, true)) {
			
			initializeDefaultConfiguration();
		
			/*
			 * Validate integrity of encrypted data, load or initialize data. 
			 */
			detectTampering();
			// Must follow detectTampering(): the scheduler reads the next report time from the
			// persisted data, and detectTampering() is what loads that data.
			initializeScheduler();
			
			collector.initialize();			
		}
	}

	/**
	 * Initialize object with configuration information
	 */
	void initializeDefaultConfiguration()
	{				
        String uriAddress = configuration.getHostUri();
        try {
			defaultUriAddress = new URI(uriAddress);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("The DTMU host URI is not valid: " + uriAddress, e);
		}

		// Service provider and user name joined by ';', e.g. "provider;user".
		serviceProviderAndUser = configuration.getServiceProvider()+";"+configuration.getUserName();

		// Then establish the server connection.
		{
			credentials.setAddress(defaultUriAddress.getHost());
			// URI.getPort() returns -1 when the host URI has no explicit port.
			credentials.setPort(defaultUriAddress.getPort());			
			helper.establishManagerProxy(credentials);
			log.info("Proxy created to DTMU manager at: "+credentials.getAddress()+":"+credentials.getPort());
		}
	}

	void initializeScheduler() {
		
		int delayBeforeCall = nextCallTimeInSeconds();
		
		scheduleRequestLicenseInSeconds(delayBeforeCall);
	}

	/**
	 * Integer division truncates, so a report time 90.7 s ahead gives a delay of 90. A time that
	 * is now or past gives 1.
	 */
	int nextCallTimeInSeconds() {
		/*
		 * Wait until the next report time stored in the DTMU persistent configuration
		 * if it is still in the future; otherwise call after a delay of 1 second.
		 */ 
		int delayBeforeCall = 1;
		long delayTime = configuration.getNextReportCallTime().getMillis() - new DateTime().getMillis();
		if (configuration.getNextReportCallTime().isAfterNow()) delayBeforeCall = (int)(delayTime/1000L);
		return delayBeforeCall;
	}
	
	/**
	 * stop() cancels the pending request and collection; initialize() then restarts only if DTMU
	 * is still enabled.
	 */
	public void reload()
	{	
		this.stop();
		this.initialize();
	}
	
	/**
	 * A failed activation-failure report whose retryAttempts is above 2 is dropped. One starting
	 * at 0 is tried at most four times (0 through 3).
	 */
	static int reportFailureMaximumRetries = 2;
	/**
	 * In seconds; the log shows it as 60 minutes.
	 */
	private static int communicationFailedInterval= 3600; //hourly
	ServerCredentials credentials = new ServerCredentials();
	/**
	 * Schedule usage report to the manager.
	 */
	public void scheduleRequestLicenseInSeconds(int delayBeforeCall)
	{			
		// The next call time is persisted before scheduling, so after a restart
		// nextCallTimeInSeconds() resumes at the same time.
		configuration.setNextReportCallTime(new DateTime().plusSeconds(delayBeforeCall));
        helper.scheduleLicenseRequest(delayBeforeCall);
        log.debug("DTMU usage report scheduled in " + delayBeforeCall + " seconds.");
	}
	
	/**
	 * Stop collection
	 */	
	public void stop() {
		// Only the call that flips started to stopped cancels anything, so repeated stops are
		// harmless.
		if (isStarted.compareAndSet(true, false)) {
			helper.cancelLicenseRequest();
			collector.stop();
		}
	}
	
	/**
	 * Send all collected license request to manager.
	 */
	public void doLicenseRequest() {
		try {
		    detectTampering();
		    // Also set here because initialize() may not have run.
		    if (serviceProviderAndUser == null)
		    	serviceProviderAndUser = configuration.getServiceProvider()+";"+configuration.getUserName();

		    UsageReport report = collector.getUsageReport(serviceProviderAndUser);
			LicenseResponse response = helper.requestLicense(report);
			helper.requestLicenseComplete(response);
		} catch (ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage e) {
			int seconds = getIntervalInSeconds(e.getFaultInfo().getRetryCallbackTime());
			// Minutes are truncated, e.g. a 90 s retry is logged as 1 minute.
			log.warn("DTMU license request failed. DTMU service will retry in " + (seconds / 60) + " minutes. " + e.getMessage());
			scheduleRequestLicenseInSeconds(seconds);
		} catch (Exception e) {
			requestLicenseErrorHandler(e, new DateTime());
		}
	}

	/**
	 * Success handler for mid-level function DoLicenseRequest() 
	 * @param response
	 */
	public void requestLicenseComplete(LicenseResponse response) {
		// Activation failures are caught inside the next call. Usage is therefore cleared and the
		// next request scheduled even if applying fails.
		applyLicensesFromDtmuManager(response.getActivationCodes());
		collector.clearUsage();
		int secondsToNextCall = getIntervalInSeconds(response.getCallbackTime()); 
		DateTime nextTime = new DateTime().plusSeconds(secondsToNextCall);
		log.info("Next DTMU license request will be done at " + nextTime.toString("YYYY-MM-dd HH:mm:ss"));
		scheduleRequestLicenseInSeconds(secondsToNextCall);
    }

	/**
	 * Failure handler for mid-level function DoLicenseRequest() 
	 * The DTMU usage data collections continues even though the information was not reported.
	 * Treats all exceptions as though they were failures due to a connection timeout and
	 * retries after the communication failure interval.
	 * @param ex
	 */
	void requestLicenseErrorHandler(Exception ex, DateTime timeStampRequested) { 

		log.warn("DTMU license request error. DTMU service will retry in " + (communicationFailedInterval / 60) + " minutes."
                , ex);
		scheduleRequestLicenseInSeconds(communicationFailedInterval);
    }
	
	 /*
	 * Applies the activation codes returned by the Manager. A failure to apply them
	 * is scheduled to be reported back to the Manager.
	 *
	 * @param activationCodes	activation codes from the Manager's response
	 */
	void applyLicensesFromDtmuManager(ArrayOfstring activationCodes) { 
		try {
			// A null or empty list applies nothing. Only the first code is logged, but all are
			// applied.
			if (null != activationCodes && !activationCodes.getString().isEmpty()) {
				log.info("DTMU applying license "+activationCodes.getString().get(0));
				licenseApplicator.applyLicenses(activationCodes.getString());
			}
		} catch (Exception e) {
			helper.scheduleActivationFailureReport(0, helper.convertToFault(e));
		}
	}

	/**
	 * Convenient method to convert a Duration to 
	 * a wait timer interval in seconds.
	 * @param value
	 * @return
	 */
	int getIntervalInSeconds(Duration value) { 
		// Measured from epoch millisecond 0, so the duration has a fixed length in milliseconds.
		// Example: PT1H30M gives 5400 seconds. The int cast truncates.
		return (int) (value.getValue().getTimeInMillis(new DateTime(0L).toGregorianCalendar())/1000L); 
	}

	
	/**
	 * Tampering is reported through the helper and not rethrown, so callers carry on. The
	 * persisted data is still loaded.
	 */
	void detectTampering() {
        try {
			configuration.detectTampering();
		} catch (Exception e) {
		   	ArrayOfFault faultArray = helper.convertToFault(e); 
		    log.error("There was an issue validating the DTMU data");
		    helper.scheduleUsageDataTamperingReport(0, faultArray);
		}
	}


	public void reportActivationFailure(Guid sourceId, int retryAttempts, ArrayOfFault faults) {
		try {
			helper.reportActivationFailures(sourceId, faults);
			reportUsageFailuresComplete();
	    } catch (Exception e) {
	    	reportActivationFailuresErrorHandler(e, sourceId, retryAttempts, faults);
	    }
	}

    void reportActivationFailuresErrorHandler(Exception e, Guid sourceId, int retryAttempts, ArrayOfFault faults) {
		
		// Gives up once retryAttempts exceeds reportFailureMaximumRetries. Otherwise it
		// reschedules with the count incremented.
		if (retryAttempts > reportFailureMaximumRetries) {
			log.error("Unable to contact DTMU manager to report activation failures. Resuming collection.", e);
		}
		else
		{
			log.warn("Temporarily unable to contact DTMU manager to report activation failures. Retrying.");
			helper.scheduleActivationFailureReport(sourceId, ++retryAttempts, faults);
		}
	}

	void reportUsageFailuresComplete() {
	}

	/* (non-Javadoc)
	 * @see com.selretec.common.licensing.dtmu.DtMeteredUsageReporting#cacheSourceInfo(org.datacontract.schemas._2004._07.garberio_jobs.JobInfo)
	 */
	public void cacheSourceInfo(JobInfo jobInfo) {
		
		// Caching a job's source info while DTMU is disabled is treated as a configuration error
		// and thrown.
		if (configuration.isDtMeteredUsageEnabled()) {
			collector.cacheSourceInfo(jobInfo);

		} else {
			log.error("Activation code is Metered usage but properties are not set");
			throw new RuntimeException("Activation code is Metered usage but properties are not set properly.");
		}
	}
}
