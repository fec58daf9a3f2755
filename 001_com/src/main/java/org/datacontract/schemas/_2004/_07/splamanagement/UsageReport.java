/*
 * Assembles a usage report from one host: its network id and Guid, the job inventory, the
 * machine's time with offset, the target's activation status and a user id. JAXB binds each field
 * directly, and every element is nillable, so unset parts still appear marked nil.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import java.io.Serializable;

import com.microsoft.schemas._2003._10.serialization.Guid;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import org.datacontract.schemas._2004._07.system.DateTimeOffset;

/**
 * propOrder sets the six children in alphabetical order, HostNetworkId through UserId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UsageReport", propOrder = {"hostNetworkId", "hostUniqueId", "inventory", "machineTime", "targetActivationStatus", "userId"})
public class UsageReport implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "HostNetworkId", nillable = true)
    protected String hostNetworkId;
    @XmlElement(name = "HostUniqueId", nillable = true)
    protected Guid hostUniqueId;
    // Set a wrapper here and fill its lazily created list; a null wrapper is written as nil.
    @XmlElement(name = "Inventory", nillable = true)
    protected ArrayOfJobInventory inventory;
    // A DateTimeOffset pairs a calendar value with a minute offset, so the machine's offset
    // travels with the time.
    @XmlElement(name = "MachineTime", nillable = true)
    protected DateTimeOffset machineTime;
    @XmlElement(name = "TargetActivationStatus", nillable = true)
    protected ActivationStatus targetActivationStatus;
    @XmlElement(name = "UserId", nillable = true)
    protected String userId;

    public String getHostNetworkId() {
        return hostNetworkId;
    }

    public void setHostNetworkId(String value) {
        this.hostNetworkId = value;
    }

    public void setHostUniqueId(Guid value) {
        this.hostUniqueId = value;
    }

    public ArrayOfJobInventory getInventory() {
        return inventory;
    }

    public void setInventory(ArrayOfJobInventory value) {
        this.inventory = value;
    }

    public void setMachineTime(DateTimeOffset value) {
        this.machineTime = value;
    }

    public ActivationStatus getTargetActivationStatus() {
        return targetActivationStatus;
    }

    public void setTargetActivationStatus(ActivationStatus value) {
        this.targetActivationStatus = value;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }
}
