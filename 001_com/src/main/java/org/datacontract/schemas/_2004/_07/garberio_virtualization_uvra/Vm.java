package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The virtual machine object
 * 
 * <p>Java class for Vm complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Vm"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="GuestFullName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="GuestId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="HostName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="IsTemplate" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="MemoryMB" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="NumCPU" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="PowerState" type="{http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract}VirtualMachinePowerState" minOccurs="0"/&gt;
 *         &lt;element name="Uuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Vm", propOrder = { "guestFullName", "guestId", "hostName", "isTemplate", "memoryMB", "name", "numCPU","powerState", "uuid" })
@Deprecated
public class Vm implements Serializable
{
	

	// Fixed serial version. Changing it makes previously serialized Vm instances fail to
	// deserialize, so leave it alone unless the stored form is meant to break.
	private static final long serialVersionUID = 1L;
	
	// JAXB binds these fields directly (FIELD access), and propOrder names them by field, so
	// renaming a field means updating propOrder too. With nillable set, a null value is written as
	// an element marked xsi:nil rather than left out.
	@XmlElement(name = "GuestFullName", nillable = true)
	protected String guestFullName;
    @XmlElement(name = "GuestId", nillable = true)
    protected String guestId;
    @XmlElement(name = "HostName", nillable = true)
    protected String hostName;
    // Not nillable, so a null Boolean drops the IsTemplate element from the output entirely. The
    // wrapper type keeps "absent" distinct from false.
    @XmlElement(name = "IsTemplate")
    protected Boolean isTemplate;
    // This is xs:int here, while VmHost carries MemoryMB as a Long. Copying a host figure into
    // this field needs a narrowing conversion.
    @XmlElement(name = "MemoryMB")
    protected Integer memoryMB;
    @XmlElement(name = "Name", nillable = true)
    protected String name;
    @XmlElement(name = "NumCPU")
    protected Integer numCPU;
    // A null value omits the PowerState element, as with the other non-nillable fields.
    @XmlElement(name = "PowerState")
    protected VirtualMachinePowerState powerState;
    @XmlElement(name = "Uuid", nillable = true)
    protected String uuid;

    /**
     * Gets the value of the guestFullName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGuestFullName() {
        return guestFullName;
    }

    /**
     * Sets the value of the guestFullName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGuestFullName(String value) {
        this.guestFullName = value;
    }

    /**
     * Gets the value of the guestId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGuestId() {
        return guestId;
    }

    /**
     * Sets the value of the guestId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGuestId(String value) {
        this.guestId = value;
    }

    /**
     * Gets the value of the hostName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostName(String value) {
        this.hostName = value;
    }

    /**
     * Gets the value of the isTemplate property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsTemplate() {
        // Returns null when IsTemplate was absent. Unboxing the result straight into a boolean
        // then throws NullPointerException.
        return isTemplate;
    }

    /**
     * Sets the value of the isTemplate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsTemplate(Boolean value) {
        this.isTemplate = value;
    }

    /**
     * Gets the value of the memoryMB property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMemoryMB() {
        // Null, not zero, when MemoryMB was absent on unmarshal. Check before unboxing.
        return memoryMB;
    }

    /**
     * Sets the value of the memoryMB property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMemoryMB(Integer value) {
        this.memoryMB = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the numCPU property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumCPU() {
        // May be null for the same reason as memoryMB. Check before unboxing.
        return numCPU;
    }

    /**
     * Sets the value of the numCPU property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumCPU(Integer value) {
        this.numCPU = value;
    }

    /**
     * Gets the value of the powerState property.
     * 
     * @return
     *     possible object is
     *     {@link VirtualMachinePowerState }
     *     
     */
    public VirtualMachinePowerState getPowerState() {
        return powerState;
    }

    /**
     * Sets the value of the powerState property.
     * 
     * @param value
     *     allowed object is
     *     {@link VirtualMachinePowerState }
     *     
     */
    public void setPowerState(VirtualMachinePowerState value) {
        this.powerState = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

}
