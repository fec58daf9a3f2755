package com.selretec.common.licensing.dtmu;

import com.selretec.annotations.DTMULicense;
import com.selretec.common.configuration.ManagementServiceConfiguration;
import com.selretec.common.utils.XMLGregorianCalendarConverter;
import com.selretec.common.utils.persistence.EncryptedStringXmlAdapter;
import com.selretec.common.utils.persistence.EncryptedXGCalendarXmlAdapter;
import com.selretec.common.utils.persistence.PersistenceBuilder;
import com.selretec.common.utils.persistence.PersistenceSource;
import com.selretec.utils.logging.LoggingManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.logging.Log;
import org.joda.time.DateTime;

/**
 * Keeps DTMU collection data in memory. After every change it writes both the data file and a
 * separate encrypted integrity file.
 */
public class DtmuConfigurationPersistence  {
	private static Log log = LoggingManager.getStaticLogger(DtmuConfigurationPersistence.class);

	private final PersistenceBuilder persistenceBuilder;
	private final DtMeteredUsageReportHelper helper;
	private final String dtmuServiceProvider;
	public String dtmuLicenseLocation; 
	
	@Inject 
	DtmuConfigurationPersistence(PersistenceBuilder persistenceBuilder,
			DtMeteredUsageReportHelper helper,
			ManagementServiceConfiguration config,
			@DTMULicense File dtmuLicenseLocation) {
		this.persistenceBuilder = persistenceBuilder;
		this.helper = helper;
		dtmuServiceProvider = config.getDtmuServiceProvider();
        this.dtmuLicenseLocation = dtmuLicenseLocation.getAbsolutePath();
	}
	
	public static String configurationFileName = "dtmuData";
	public static String secureFileName = ".dtmu";
	/**
	 * When the security file holds exactly these two values, it is treated as a fresh installation
	 * (see detectTampering()).
	 */
	static String expectedInitialInstallationString1 = "ENC(A4qRIIUTZ/A5xXGFZ4bWw0fdDMhIV+IGDiHVg/XlAvNGvKIVHD/tHyZ+fedrSYidSpFBJWu2rzpofu4QMTvegEVwVtNa0IRh)";
	static String expectedInitialInstallationString2 = "ENC(3KtQfyolzfk6DgcCavOK90E3RNMdcriWC47ZJbFKmz2qbMtARRSvag==)";
	
	private DtmuTamperProofing encryptedSecurity = new DtmuTamperProofing();
	
	PersistenceSource<DtmuPersistedConfiguration> persistence = null;
	PersistenceSource<DtmuTamperProofing> security = null;
	
	/**
	 * In-memory copy of the persisted collection data. Every change to it
	 * is written back to the persistence file.
	 */
	private DtmuPersistedConfiguration transientData;	
	private EncryptedStringXmlAdapter stringEncrypter = new EncryptedStringXmlAdapter();
	private EncryptedXGCalendarXmlAdapter xgcEncrypter = new EncryptedXGCalendarXmlAdapter();
	
	/**
	 * Persist 'transient' data to persistence file and set a 'tamperproofed' checksum
	 */
	private void persist() { 
		
		// Nothing is written until data has been loaded or set.
		if (null == getTransientData()) return;
		
		// The data file must be written first, because the security record captures that file's
		// checksum and modification time.
		persistTransientData();
		persistSecurityData();
	}

	/**
	 * Backs up integrity information used to detect tampering while the service isn't running:
	 * the encrypted checksum and last modified time of the persisted data file.
	 */
	private void persistSecurityData() {
		try {
			encryptedSecurity.security1 = stringEncrypter.marshal(persistence.readChecksum());
			encryptedSecurity.security2 = xgcEncrypter.marshal(XMLGregorianCalendarConverter.asXMLGregorianCalendar(new DateTime(persistence.lastModifiedTime())));	
			security.persist(encryptedSecurity); 
		} catch (Exception e) {
			IllegalStateException ise = new IllegalStateException("Failed to persist DTMU security information.", e);
		    log.error("Failed to persist DTMU security information.");
			// Not rethrown. The failure is reported as tampering, and the in-memory data may then
			// differ from the files.
			helper.scheduleUsageDataTamperingReport(0, helper.convertToFault(ise));			
		}
	}

	private void persistTransientData() {
		try {
			log.debug("Persisting DTMU collection information.");  
			persistence.persist(getTransientData());			
		} catch (Exception e) {
			IllegalStateException ise = new IllegalStateException("Failed to persist DTMU collection information.", e);
		    log.error("Failed to persist DTMU collection information.");
			helper.scheduleUsageDataTamperingReport(0, helper.convertToFault(ise));			
		}
	}
		
	@PostConstruct
	public void postConstruct() throws Exception {
		// Only builds the persistence sources; data is loaded later by loadConfiguration().
		ensurePersistenceReady();
	}
	
	public void loadConfiguration() {
		// Loads only once; later calls keep the in-memory copy. A missing or empty load yields a
		// new configuration.
		if (null == getTransientData()) {
			log.info("Loading persisted DTMU collection information.");
			// setTransientData() persists at once, so the first load rewrites both files and the
			// security record then matches the data file.
			setTransientData((DtmuPersistedConfiguration)persistence.load());
			if (getTransientData() == null) setTransientData(new DtmuPersistedConfiguration());			
		}
	}
	
	private void ensurePersistenceReady() {
        // Both files live in the same license directory.
        if (null == persistence) persistence = persistenceBuilder.buildSourceAtLocation(dtmuLicenseLocation, configurationFileName);
        if (null == security) security = persistenceBuilder.buildSourceAtLocation(dtmuLicenseLocation, secureFileName);
	}
	
	/**
	 * Tampering detection uses a separately encrypted file stored in the same directory 
	 * as the DTMU Configuration file. The Configuration file stores the dtmu collection information. The 
	 * secure file stores an encrypted version of its checksum and its last modified time, which are
	 * compared with the Configuration file to detect changes made while the DTMU service was not running.
	 * 
	 * The transient data is loaded or initialized in any case.
	 * 
	 * @throws Exception 
	 */
	public void detectTampering() throws Exception { 		
	   	DtmuTamperProofing tamperSecurityString;
	   	String recordedChecksum;
	   	XMLGregorianCalendar recordedTimeStamp;
	   	String fileChecksum;
	   	long fileTimestamp;
	   	String dtmuSP; 
	    String dtmuHN; 
	   	String errorString = "An unexpected error occurred while validating licensing security.";
	    
	    try {

	    	dtmuSP = dtmuServiceProvider; 
		   	dtmuHN = InetAddress.getLocalHost().getHostName();
		    // Each failure below appends its reason to this prefix before it is logged.
		    errorString = "Licensing security for host name "+dtmuHN+" (service provider: "+dtmuSP+") ";
	     
		    ensurePersistenceReady();
		    
	    	tamperSecurityString = (DtmuTamperProofing)security.load();
	    	if (securityStringIsNotValid(tamperSecurityString)) {
	    		
	    		errorString += "is invalid. Confirm with the service provider that the target installation was successful or have the service provider reinstall.";
	    		throw new IllegalStateException(errorString);	
	    	} else if (expectedInitialInstallationString1.equals(tamperSecurityString.security1) 
	    			&& expectedInitialInstallationString2.equals(tamperSecurityString.security2))
	    	{
	    		/*
	    		 * The security file holds the initial installation values, so no usage data file is expected.
	    		 */
	    		try {
	    			// Read only to test whether the data file exists. FileNotFoundException means
	    			// a fresh install and a normal return; the finally block still loads the data.
	    			@SuppressWarnings("unused")
					String checksum = persistence.readChecksum();
	    		} catch(FileNotFoundException fnfe) {
	    			return;
	    		}
	    		/*
	    		 * A usage data file exists although the security file was reset.
	    		 */
	    		errorString += "has been re-initialized.";
	    		throw new IllegalStateException(errorString);	
	    	} else try {
	    		recordedChecksum = stringEncrypter.unmarshal(tamperSecurityString.security1);
	    		recordedTimeStamp = xgcEncrypter.unmarshal(tamperSecurityString.security2); 	    		 
	    		fileChecksum = "";
	    		fileTimestamp = 0; 
	    	} catch (Exception e) {
	    		
	    		errorString += "could not decrypt security information. Usage collection will be restarted.";
	    		// Rethrows the original exception; the appended text only reaches the log.
	    		throw e;
	    	}
	    	/*
             *  At this point, the security string seems valid.
             *  Compare the recorded checksum and time stamp with those of the usage data file.
             */
	    	try {
	    		
	    		fileChecksum = persistence.readChecksum();
	    		fileTimestamp = persistence.lastModifiedTime(); 	    		 
	    	} catch(FileNotFoundException fnfe) {
	    		
	    		errorString += "could not find its usage data file. Usage collection will be restarted.";
	    		throw new IllegalStateException(errorString, fnfe);
	    	} 
     	
	    	// The checksum and the timestamp must both match, the timestamp to the millisecond.
	    	if (!recordedChecksum.equals(fileChecksum) || 
	    			(recordedTimeStamp.toGregorianCalendar().getTimeInMillis() != fileTimestamp)) {

	    		errorString += "was updated by another process since last saved.";
	    		throw new IllegalStateException(errorString);   
	    	}  
	    } catch (Exception e) {
		    // Logged and rethrown. The finally block still loads data, so callers have data even
		    // after a failure.
		    log.error(errorString);
		    throw e;
	    } finally {
	    	/*
	    	 *  Transient data should be initialized in any case.
	    	 */
		    loadConfiguration();
	    }
	
	}
	
	private boolean securityStringIsNotValid(DtmuTamperProofing tamperSecurityString) {
		// A missing file or either missing field counts as invalid.
		return null == tamperSecurityString || null == tamperSecurityString.security1 || null == tamperSecurityString.security2;
	}

	public DtmuPersistedConfiguration getTransientData() {
		return transientData;
	}

	public void setTransientData(DtmuPersistedConfiguration transientData) {
		// Assigned before persist(); a null value writes nothing.
		this.transientData = transientData;
		persist();
	}

	public void setNextReportCallTime(DateTime nextCallTime) {
		transientData.setNextReportCallTime(nextCallTime);
		persist();
	}

	public void setData(List<DtmuJobUsageData> data) {
		transientData.setData(data);
		persist();
	}

	public void clearData() {
		transientData.clearData();
		persist();
	}

	public void addUsageData(DtmuJobUsageData element) {
		transientData.addUsageData(element);
		persist();
	}

	public void setNextCollectionCallTime(DateTime nextCallTime) {
		transientData.setNextCollectionCallTime(nextCallTime);
		persist();
	}

	public void cacheSourceInfo(DtmuSourceInfo info) {
		transientData.cacheSourceInfo(info);
		persist();
	}

	public void clearSourceInfo() {
		transientData.clearSourceInfo();
		persist();
	}

}
