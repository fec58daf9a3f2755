package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A virtual machine host object
 * 
 * <p>Java class for VmHost complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VmHost"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="BuildNum" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="CpuMHz" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="CpuUsageMHz" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="Datastores" type="{http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract}ArrayOfDatastore" minOccurs="0"/&gt;
 *         &lt;element name="MemoryMB" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="MemoryUsageMB" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="Model" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Networks" type="{http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract}ArrayOfNetwork" minOccurs="0"/&gt;
 *         &lt;element name="NumOfCpu" type="{http://www.w3.org/2001/XMLSchema}short" minOccurs="0"/&gt;
 *         &lt;element name="NumOfNics" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="ProcessorType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Uuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Vendor" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="VirtualMachines" type="{http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract}ArrayOfVm" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VmHost", propOrder = { "buildNum", "cpuMHz", "cpuUsageMHz", "datastores", "memoryMB", "memoryUsageMB", "model", "name", "networks", "numOfCpu", "numOfNics", "processorType", "uuid", "vendor", "version", "virtualMachines" })
@Deprecated
public class VmHost implements Serializable
{

	// Fixed serial version. Changing it makes previously serialized VmHost instances fail to
	// deserialize.
	private static final long serialVersionUID = 1L;
		
    // Fields are bound directly by JAXB and written in propOrder sequence, which names them by
    // field, so a rename must be mirrored there. Nillable fields go out as xsi:nil elements when
    // null. On reading, a nil element and a missing one both leave the field null.
    @XmlElement(name = "BuildNum", nillable = true)
    protected String buildNum;
    // Non-nillable numbers are omitted when null. CpuMHz and CpuUsageMHz are separate values, and
    // nothing here keeps usage at or below the capacity.
    @XmlElement(name = "CpuMHz")
    protected Integer cpuMHz;
    @XmlElement(name = "CpuUsageMHz")
    protected Integer cpuUsageMHz;
    // Nillable container: a null value is sent as a nil Datastores element, not as an empty list.
    @XmlElement(name = "Datastores", nillable = true)
    protected ArrayOfDatastore datastores;
    // This is xs:long, unlike the int MemoryMB in Vm. A host value above 2147483647 cast to int
    // wraps to a negative number, so convert with a range check when moving figures into Vm.
    @XmlElement(name = "MemoryMB")
    protected Long memoryMB;
    // No relation to memoryMB is enforced, so usage can be set above the total.
    @XmlElement(name = "MemoryUsageMB")
    protected Long memoryUsageMB;
    @XmlElement(name = "Model", nillable = true)
    protected String model;
    @XmlElement(name = "Name", nillable = true)
    protected String name;
    @XmlElement(name = "Networks", nillable = true)
    protected ArrayOfNetwork networks;
    // xs:short, with a valid range of -32768 to 32767. Casting a larger int wraps: (short) 40000
    // gives -25536, so narrow with care.
    @XmlElement(name = "NumOfCpu")
    protected Short numOfCpu;
    // Kept as its own count; nothing ties it to the size of the networks list.
    @XmlElement(name = "NumOfNics")
    protected Integer numOfNics;
    @XmlElement(name = "ProcessorType", nillable = true)
    protected String processorType;
    @XmlElement(name = "Uuid", nillable = true)
    protected String uuid;
    @XmlElement(name = "Vendor", nillable = true)
    protected String vendor;
    @XmlElement(name = "Version", nillable = true)
    protected String version;
    // Nillable like the other containers. Null means no VirtualMachines content, so callers must
    // check before iterating.
    @XmlElement(name = "VirtualMachines", nillable = true)
    protected ArrayOfVm virtualMachines;

    /**
     * Gets the value of the buildNum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBuildNum() {
        return buildNum;
    }

    /**
     * Sets the value of the buildNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBuildNum(String value) {
        this.buildNum = value;
    }

    /**
     * Gets the value of the cpuMHz property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCpuMHz() {
        return cpuMHz;
    }

    /**
     * Sets the value of the cpuMHz property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCpuMHz(Integer value) {
        this.cpuMHz = value;
    }

    /**
     * Gets the value of the cpuUsageMHz property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCpuUsageMHz() {
        return cpuUsageMHz;
    }

    /**
     * Sets the value of the cpuUsageMHz property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCpuUsageMHz(Integer value) {
        this.cpuUsageMHz = value;
    }

    /**
     * Gets the value of the datastores property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfDatastore }
     *     
     */
    public ArrayOfDatastore getDatastores() {
        // Returns the held object itself, so changes made through it alter this host.
        return datastores;
    }

    /**
     * Sets the value of the datastores property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfDatastore }
     *     
     */
    public void setDatastores(ArrayOfDatastore value) {
        // Stores the given reference without copying, so later changes to the argument show up
        // here.
        this.datastores = value;
    }

    /**
     * Gets the value of the memoryMB property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMemoryMB() {
        // Null when MemoryMB was absent. Unboxing the result to a long then throws
        // NullPointerException.
        return memoryMB;
    }

    /**
     * Sets the value of the memoryMB property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMemoryMB(Long value) {
        this.memoryMB = value;
    }

    /**
     * Gets the value of the memoryUsageMB property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMemoryUsageMB() {
        return memoryUsageMB;
    }

    /**
     * Sets the value of the memoryUsageMB property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMemoryUsageMB(Long value) {
        this.memoryUsageMB = value;
    }

    /**
     * Gets the value of the model property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModel() {
        return model;
    }

    /**
     * Sets the value of the model property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModel(String value) {
        this.model = value;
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
     * Gets the value of the networks property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfNetwork }
     *     
     */
    public ArrayOfNetwork getNetworks() {
        return networks;
    }

    /**
     * Sets the value of the networks property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfNetwork }
     *     
     */
    public void setNetworks(ArrayOfNetwork value) {
        this.networks = value;
    }

    /**
     * Gets the value of the numOfCpu property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public Short getNumOfCpu() {
        // Null when NumOfCpu was absent. Unboxing to short or int then throws
        // NullPointerException.
        return numOfCpu;
    }

    /**
     * Sets the value of the numOfCpu property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setNumOfCpu(Short value) {
        this.numOfCpu = value;
    }

    /**
     * Gets the value of the numOfNics property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumOfNics() {
        return numOfNics;
    }

    /**
     * Sets the value of the numOfNics property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumOfNics(Integer value) {
        this.numOfNics = value;
    }

    /**
     * Gets the value of the processorType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcessorType() {
        return processorType;
    }

    /**
     * Sets the value of the processorType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcessorType(String value) {
        this.processorType = value;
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

    /**
     * Gets the value of the vendor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVendor(String value) {
        this.vendor = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the virtualMachines property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfVm }
     *     
     */
    public ArrayOfVm getVirtualMachines() {
        // May be null when VirtualMachines was absent or nil. Like getDatastores, this returns the
        // held object itself.
        return virtualMachines;
    }

    /**
     * Sets the value of the virtualMachines property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfVm }
     *     
     */
    public void setVirtualMachines(ArrayOfVm value) {
        this.virtualMachines = value;
    }

}
