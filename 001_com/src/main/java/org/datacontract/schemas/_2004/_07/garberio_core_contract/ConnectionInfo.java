/*
 * Field-bound serializable data type without members, so its XML element carries no children and
 * unmarshals to a blank instance.
 */
package org.datacontract.schemas._2004._07.garberio_core_contract;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectionInfo", propOrder = {})
public class ConnectionInfo implements Serializable {

    private final static long serialVersionUID = 1L;

}
