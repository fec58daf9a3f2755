/*
 * setActivationParameters and validateActivationParameters both go through validate, which fills a
 * new ActivationInfo from the licensing library and maps it to the contract status. Only
 * setActivationParameters stores the result in the activation field that isLicenseValid reads.
 * Before the first set, that field is null and the license counts as invalid. cacheSourceInfo
 * resolves the DTMU reporting from its provider at each call and hands the job over to it.
 */
package com.selretec.common.licensing;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.selretec.common.licensing.dtmu.DtMeteredUsageReporting;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.datacontract.schemas._2004._07.garberio_core.ActivationStatus;
import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;

/**
 * The server's licensing: codes are validated through the licensing library, and the last set of
 * codes given to setActivationParameters is the server's current activation.
 */
@Singleton
public class LicensingServiceImpl implements LicensingService {

    private final LicensingLibrary library;
    private final ActivationMapper mapper;
    // DTMU applies licenses through this service, so its reporting is looked up only when used.
    private final Provider<DtMeteredUsageReporting> dtmuReporting;
    /**
     * Replaced as a whole on each set; isLicenseValid copies it once into a local, so the null
     * check and isValid see the same object.
     */
    private volatile ActivationInfo activation;

    @Inject
    public LicensingServiceImpl(LicensingLibrary library, ActivationMapper mapper,
            Provider<DtMeteredUsageReporting> dtmuReporting) {
        this.library = library;
        this.mapper = mapper;
        this.dtmuReporting = dtmuReporting;
    }

    @Override
    public ActivationStatus setActivationParameters(ArrayOfstring activationCodes, ArrayOfstring addOnActivationCodes) {
        ActivationInfo info = validate(activationCodes, addOnActivationCodes);
        // Stored even when the library refused every code, so a refused set replaces a previously
        // valid activation.
        activation = info;
        return mapper.ToContract(info);
    }

    @Override
    public ActivationStatus validateActivationParameters(ArrayOfstring activationCodes,
            ArrayOfstring addOnActivationCodes) {
        return mapper.ToContract(validate(activationCodes, addOnActivationCodes));
    }

    @Override
    public boolean isLicenseValid() {
        ActivationInfo current = activation;
        return current != null && current.isValid();
    }

    @Override
    public void cacheSourceInfo(JobInfo jobInfo) {
        dtmuReporting.get().cacheSourceInfo(jobInfo);
    }

    private ActivationInfo validate(ArrayOfstring activationCodes, ArrayOfstring addOnActivationCodes) {
        ActivationInfo info = new ActivationInfo();
        library.validateActivation(info, toArray(activationCodes), toArray(addOnActivationCodes));
        return info;
    }

    /**
     * A null code list is passed on as null, not as an empty array.
     */
    private static String[] toArray(ArrayOfstring codes) {
        return codes == null ? null : codes.getString().toArray(new String[0]);
    }
}
