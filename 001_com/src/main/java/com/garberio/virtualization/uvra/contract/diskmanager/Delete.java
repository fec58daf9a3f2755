package com.garberio.virtualization.uvra.contract.diskmanager;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.TargetInfo;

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
 *         &lt;element name="targetkInfo" type="TargetInfo" nillable="true" minOccurs="0"/>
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
{ "targetkInfo" })
@XmlRootElement(name = "Delete")
@Deprecated
public class Delete implements Serializable
{

    // Fixed at 1; Java deserialization accepts only a class that declares the same value.
    private final static long serialVersionUID = 1L;
    // The element name comes from the field, so the spelling "targetkInfo" has to match propOrder
    // and the WebParam name on delete exactly; a null value is sent as a nil element.
    @XmlElement(nillable = true)
    protected TargetInfo targetkInfo;

    /**
     * Gets the value of the targetkInfo property.
     * 
     * @return possible object is {@link TargetInfo }
     * 
     */
    public TargetInfo getTargetkInfo()
    {
        return targetkInfo;
    }

    /**
     * Sets the value of the targetkInfo property.
     * 
     * @param value allowed object is {@link TargetInfo }
     * 
     */
    public void setTargetkInfo(TargetInfo value)
    {
        this.targetkInfo = value;
    }

}
