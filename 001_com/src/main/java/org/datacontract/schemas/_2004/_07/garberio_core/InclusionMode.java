/*
 * Lists the include and exclude modes, marshalled as the XML strings Include and Exclude.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InclusionMode")
@XmlEnum
public enum InclusionMode {

    @XmlEnumValue("Include")
    INCLUDE,
    @XmlEnumValue("Exclude")
    EXCLUDE
}
