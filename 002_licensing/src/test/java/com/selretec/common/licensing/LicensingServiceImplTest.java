/*
 * Passes two activation codes and one add-on code through LicensingServiceImpl, with a real
 * library and mapper. The returned status lists every code in the order given, each one invalid,
 * and the whole status is invalid. isLicenseValid is false both before the set and after it. codes
 * wraps strings into the contract list, and codesOf reads the code strings back out.
 */
package com.selretec.common.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.datacontract.schemas._2004._07.garberio_core.ActivationCode;
import org.datacontract.schemas._2004._07.garberio_core.ActivationStatus;
import org.junit.Test;

/**
 * Runs through the licensing_jni stand-in, which refuses every code.
 */
public class LicensingServiceImplTest {

    /**
     * No DTMU provider is given; only cacheSourceInfo would use it, and this test never calls it.
     */
    private final LicensingServiceImpl service = new LicensingServiceImpl(new LicensingLibrary(), new ActivationMapper(), null);

    @Test
    public void setActivationParametersListsEachCodeRefusedAndTheLicenseStaysInvalid() {
        assertFalse(service.isLicenseValid());

        ActivationStatus status = service.setActivationParameters(codes("AAAA-1", "BBBB-2"), codes("ADD-ON-3"));

        assertEquals(Arrays.asList("AAAA-1", "BBBB-2"), codesOf(status.getCodes().getActivationCode()));
        assertEquals(Arrays.asList("ADD-ON-3"), codesOf(status.getAddOnCodes().getActivationCode()));
        for (ActivationCode code : status.getCodes().getActivationCode()) {
            assertFalse(code.isIsValid());
        }
        assertFalse(status.isIsValid());
        assertFalse(service.isLicenseValid());
    }

    private static ArrayOfstring codes(String... codes) {
        ArrayOfstring result = new ArrayOfstring();
        result.getString().addAll(Arrays.asList(codes));
        return result;
    }

    private static List<String> codesOf(List<ActivationCode> codes) {
        List<String> result = new ArrayList<String>();
        for (ActivationCode code : codes) {
            result.add(code.getCode());
        }
        return result;
    }
}
