/*
 * Maps the three status strings of the contract to enum constants, so that JAXB reads and writes
 * each constant as its exact annotated text and callers can convert between the two.
 */
package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DTFSStatus")
@XmlEnum
@Deprecated
public enum DTFSStatus
{

    @XmlEnumValue("Success")
    SUCCESS("Success"),
    @XmlEnumValue("ScriptGenerated")
    SCRIPT_GENERATED("ScriptGenerated"),
    @XmlEnumValue("RebootRequired")
    REBOOT_REQUIRED("RebootRequired");
    private final String value;

    DTFSStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown string matches no constant and ends
     * in IllegalArgumentException.
     */
    public static DTFSStatus fromValue(String v) {
        for (DTFSStatus c: DTFSStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
