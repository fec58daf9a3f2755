package com.selretec.common.utils.persistence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;

/**
 * <p>
 * Java class for CredentialEntry complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CredentialEntry">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="NetworkId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Role" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ServiceConnectionParameters" type="{http://schemas.datacontract.org/2004/07/GarbeRio.Communication}ServiceConnectionParameters" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CredentialEntry", namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Communication", propOrder = {
        "id", "networkId", "role", "serviceConnectionParameters" })
public class CredentialEntry {

    @XmlElement(name = "Id", nillable = true)
    protected String id;
    @XmlElement(name = "NetworkId", nillable = true)
    protected String networkId;
    @XmlElement(name = "Role", nillable = true)
    protected String role;
    @XmlElement(name = "ServiceConnectionParameters", nillable = true)
    protected ServiceConnectionParameters serviceConnectionParameters;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the networkId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNetworkId() {
        return networkId;
    }

    /**
     * Sets the value of the networkId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setNetworkId(String value) {
        this.networkId = value;
    }

    /**
     * Gets the value of the role property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRole() {
        return role;
    }

    /**
     * Sets the value of the role property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRole(String value) {
        this.role = value;
    }

    /**
     * Gets the value of the serviceConnectionParameters property.
     * 
     * @return possible object is {@link ServiceConnectionParameters }
     * 
     */
    public ServiceConnectionParameters getServiceConnectionParameters() {
        return serviceConnectionParameters;
    }

    /**
     * Sets the value of the serviceConnectionParameters property.
     * 
     * @param value
     *            allowed object is {@link ServiceConnectionParameters }
     * 
     */
    public void setServiceConnectionParameters(ServiceConnectionParameters value) {
        this.serviceConnectionParameters = value;
    }

    /**
     * Default for JaxB unmarshalling
     */
    public CredentialEntry() {
    }

    public CredentialEntry(String id, String networkId, String role,
            ServiceConnectionParameters serviceConnectionParameters) {
        this.id = id;
        this.networkId = networkId;
        this.role = role;
        this.serviceConnectionParameters = serviceConnectionParameters;
    }
}
