package com.selretec.common.licensing;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

import org.datacontract.schemas._2004._07.garberio_core.ActivationStatus;
import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;

/**
 * Server-side licensing operations. Codes, results and job parameters all use the generated
 * service contract types. isLicenseValid takes no arguments, so its answer depends on state the
 * implementation holds rather than on any input.
 */
public interface LicensingService {

    /**
     * Sets the Activation Parameters on the server to determine if there is a valid licenses for the operation on the server.
     * @param activationCodes the list of activation codes for the server
     * @param addOnActivationCodes the list of add on activation codes for the server
     * @return Activation Status for product validation
     */
    public abstract ActivationStatus setActivationParameters(
            ArrayOfstring activationCodes, ArrayOfstring addOnActivationCodes);

    /**
     * Validates the Activation Parameters to determine if there is a valid licenses for the operation on the server
     * @param activationCodes the list of activation codes for the server
     * @param addOnActivationCodes the list of add on activation codes for the server
     * @return Activation Status for product validation
     */
    public abstract ActivationStatus validateActivationParameters(
            ArrayOfstring activationCodes, ArrayOfstring addOnActivationCodes);

    /**
     * Validates if there is a valid licenses for the operation on the server
     * @return Boolean True if there is a licenses for the operation Otherwise False
     */
    public abstract boolean isLicenseValid();

    /**
     * Info about the source cached for later license validation
     * @param jobInfo parameters of the job to cache
     */
    public abstract void cacheSourceInfo(JobInfo jobInfo);

}
