/*
 * Hands a list of activation keys to the engine's licensing service, wrapped in the ArrayOfstring
 * type that the service takes.
 */
package com.selretec.common.licensing.dtmu;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.selretec.annotations.EngineLicense;
import com.selretec.common.licensing.LicensingService;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class DtmuLicenseApplicator implements DtmuLicenseApplication {

    private final LicensingService engineLicensingService;

    @Inject
    DtmuLicenseApplicator(@EngineLicense LicensingService engineLicensingService) {
        this.engineLicensingService = engineLicensingService;
    }

    @Override
    public void applyLicenses(List<String> dtmuLicenses) throws IOException {
        // Copies the keys into a fresh ArrayOfstring. The second array passed to
        // setActivationParameters stays empty, so only activation codes are sent.
        ArrayOfstring activationCodes = new ArrayOfstring();
        activationCodes.getString().addAll(dtmuLicenses);
        ArrayOfstring additionalCodes = new ArrayOfstring();
        this.engineLicensingService.setActivationParameters(activationCodes, additionalCodes);
    }
}
