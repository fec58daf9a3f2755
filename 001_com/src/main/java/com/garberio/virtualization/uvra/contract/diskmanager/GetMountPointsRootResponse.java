package com.garberio.virtualization.uvra.contract.diskmanager;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="GetMountPointsRootResult" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "getMountPointsRootResult" })
@XmlRootElement(name = "GetMountPointsRootResponse")
@Deprecated
public class GetMountPointsRootResponse implements Serializable
{

    private final static long serialVersionUID = 1L;
    // The element name is given explicitly and differs from the field name in case. propOrder
    // lists the field name, while the XML uses "GetMountPointsRootResult", which must equal the
    // WebResult name on getMountPointsRoot. Null is written as a nil element.
    @XmlElement(name = "GetMountPointsRootResult", nillable = true)
    protected String getMountPointsRootResult;

    /**
     * Gets the value of the getMountPointsRootResult property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGetMountPointsRootResult()
    {
        // Returns null both when the element is missing and when it is nil.
        return getMountPointsRootResult;
    }

    /**
     * Sets the value of the getMountPointsRootResult property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setGetMountPointsRootResult(String value)
    {
        this.getMountPointsRootResult = value;
    }

}
