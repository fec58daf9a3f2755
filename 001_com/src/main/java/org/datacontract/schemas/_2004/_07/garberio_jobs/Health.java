/*
 * Three health levels, each bound to its XML spelling Ok, Warning or Error.
 */
package org.datacontract.schemas._2004._07.garberio_jobs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Health")
@XmlEnum
public enum Health {

    @XmlEnumValue("Ok")
    OK,
    @XmlEnumValue("Warning")
    WARNING,
    @XmlEnumValue("Error")
    ERROR
}
