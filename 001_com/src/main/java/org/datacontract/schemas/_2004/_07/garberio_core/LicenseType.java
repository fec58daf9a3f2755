/*
 * Lists the license kinds. Each constant is bound to the XML string in its XmlEnumValue and also
 * holds that string in value.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LicenseType")
@XmlEnum
public enum LicenseType {

    @XmlEnumValue("NotApplicable")
    NOT_APPLICABLE("NotApplicable"),
    @XmlEnumValue("Limited")
    LIMITED("Limited"),
    @XmlEnumValue("Single")
    SINGLE("Single"),
    @XmlEnumValue("Site")
    SITE("Site"),
    @XmlEnumValue("NodeLockedKey")
    NODE_LOCKED_KEY("NodeLockedKey");

    private final String value;

    LicenseType(String v) {
        value = v;
    }

    /**
     * Searches linearly for an exact, case-sensitive match, so "Site" gives SITE. Any unknown
     * string, null included, throws IllegalArgumentException.
     */
    public static LicenseType fromValue(String v) {
        for (LicenseType c : LicenseType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
