/*
 * Lists the three power states of a virtual machine, each tied to its exact XML text PoweredOn,
 * PoweredOff or Suspended.
 */
package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "VirtualMachinePowerState")
@XmlEnum
public enum VirtualMachinePowerState {

    @XmlEnumValue("PoweredOn")
    POWERED_ON,
    @XmlEnumValue("PoweredOff")
    POWERED_OFF,
    @XmlEnumValue("Suspended")
    SUSPENDED
}
