/*
 * Four job states for usage reporting, each bound to its XML text: Ok, Error,
 * SourceConnectivityError or Unknown.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "JobStatus")
@XmlEnum
public enum JobStatus {

    @XmlEnumValue("Ok")
    OK,
    @XmlEnumValue("Error")
    ERROR,
    @XmlEnumValue("SourceConnectivityError")
    SOURCE_CONNECTIVITY_ERROR,
    @XmlEnumValue("Unknown")
    UNKNOWN
}
