/*
 * Tests ActivationMapper.ToContract on codes built by the code helper, which turns name/value
 * pairs into long attributes on an ActivationCode for "Product". The tests cover how a Timeout
 * attribute becomes an expiry date and how LicenseType indexes a table of five values. They also
 * check which attributes carry over to the contract code, and how ActivationInfo decides validity
 * and equality.
 */
package com.selretec.common.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.datacontract.schemas._2004._07.garberio_core.ActivationAttribute;
import org.datacontract.schemas._2004._07.garberio_core.ActivationStatus;
import org.datacontract.schemas._2004._07.garberio_core.LicenseType;
import org.junit.Test;

public class ActivationMapperTest {

    private final ActivationMapper mapper = new ActivationMapper();

    /**
     * Attributes come as alternating names and values, and each value is parsed with
     * Long.parseLong. An odd number of strings would fail at attributes[i + 1].
     */
    private static ActivationCode code(String code, String... attributes) {
        ActivationCode result = new ActivationCode(code, "Product");
        for (int i = 0; i < attributes.length; i += 2) {
            result.addAttribute(attributes[i], Long.parseLong(attributes[i + 1]));
        }
        return result;
    }

    @Test
    public void expiryComesFromTimeoutInDaysSince1970() {
        org.datacontract.schemas._2004._07.garberio_core.ActivationCode expired = mapper.ToContract(code("A", "Timeout", "10"));
        // Timeout is read as days since 1970-01-01. Ten days later is 1970-01-11, which has long
        // passed, so the code is expired.
        assertEquals("1970-01-11", expired.getExpirationDate().toXMLFormat().substring(0, 10));
        assertTrue(expired.isIsExpired());

        // 100000 days after 1970 lies in the 23rd century.
        assertFalse(mapper.ToContract(code("B", "Timeout", "100000")).isIsExpired());

        // Without a Timeout attribute, both the expiry date and the expired flag stay null rather
        // than false.
        org.datacontract.schemas._2004._07.garberio_core.ActivationCode neverExpires = mapper.ToContract(code("C"));
        assertNull(neverExpires.getExpirationDate());
        assertNull(neverExpires.isIsExpired());
    }

    @Test
    public void licenseTypeFollowsTheAttributeAndRefusesValuesOutsideZeroToFour() {
        // A value of i maps to expected[i]: 0 to NOT_APPLICABLE, then LIMITED, SINGLE, SITE and,
        // at 4, NODE_LOCKED_KEY.
        LicenseType[] expected = { LicenseType.NOT_APPLICABLE, LicenseType.LIMITED, LicenseType.SINGLE, LicenseType.SITE,
                LicenseType.NODE_LOCKED_KEY };
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], mapper.ToContract(code("A", "LicenseType", Integer.toString(i))).getLicenseType());
        }
        // A value of 5 falls past the five-entry table, and the mapper lets the
        // ArrayIndexOutOfBoundsException escape.
        try {
            mapper.ToContract(code("A", "LicenseType", "5"));
            fail("LicenseType 5 was mapped");
        } catch (ArrayIndexOutOfBoundsException expectedFailure) {
        }
    }

    @Test
    public void attributesAndStatusAreCarriedOver() {
        ActivationInfo info = new ActivationInfo();
        // FIRST carries the Valid and NodeLocked flags, major version 8 and serial number 42, and
        // the status checks below follow it.
        info.addActivationCode(code("FIRST", "Valid", "1", "NodeLocked", "1", "ProductVersionMajor", "8", "SerialNumber", "42"));
        info.addActivationCode(code("SECOND"));
        info.addAddOnCode(code("ADDON", "Eval", "1"));

        ActivationStatus status = mapper.ToContract(info);

        assertTrue(status.isIsValid());
        assertTrue(status.isIsNodeLocked());
        assertEquals(2, status.getCodes().getActivationCode().size());
        org.datacontract.schemas._2004._07.garberio_core.ActivationCode first = status.getCodes().getActivationCode().get(0);
        assertEquals("FIRST", first.getCode());
        assertEquals(Integer.valueOf(8), first.getMajorVersion());
        assertEquals(Integer.valueOf(42), first.getSerialNumber());
        Map<String, Long> attributes = new HashMap<String, Long>();
        for (ActivationAttribute attribute : first.getAttributes().getActivationAttribute()) {
            attributes.put(attribute.getName(), attribute.getValue());
        }
        // All four attributes stay in the attribute list, including those that are also mapped to
        // fields, such as SerialNumber and ProductVersionMajor.
        assertEquals(4, attributes.size());
        assertEquals(Long.valueOf(42), attributes.get("SerialNumber"));
        // Eval 1 on an add-on code becomes its evaluation flag.
        assertTrue(status.getAddOnCodes().getActivationCode().get(0).isIsEvaluation());
    }

    @Test
    public void theFirstCodeDecidesAndEqualityIgnoresOrder() {
        ActivationInfo info = new ActivationInfo();
        // An info without codes is invalid.
        assertFalse(info.isValid());
        info.addActivationCode(code("INVALID"));
        info.addActivationCode(code("VALID", "Valid", "1"));
        // Validity comes from the first activation code only: INVALID first gives false although
        // VALID follows.
        assertFalse(info.isValid());

        ActivationInfo reversed = new ActivationInfo();
        reversed.addActivationCode(code("VALID", "Valid", "1"));
        reversed.addActivationCode(code("INVALID"));
        assertTrue(reversed.isValid());
        // The two infos are equal although their code order, and therefore their validity, differ.
        assertEquals(info, reversed);

        reversed.addAddOnCode(code("ADDON"));
        // Add-on codes take part in equality, and so do attribute values.
        assertNotEquals(info, reversed);
        assertNotEquals(code("VALID", "Valid", "1"), code("VALID", "Valid", "2"));
    }
}
