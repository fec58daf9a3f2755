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
 *         &lt;element name="targetInfo" type="TargetInfo" nillable="true" minOccurs="0"/>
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
{ "targetInfo" })
@XmlRootElement(name = "Create")
@Deprecated
public class Create implements Serializable
{

    // Fixed at 1, so an instance written with Java serialization is read back only by a class that
    // declares the same value.
    private final static long serialVersionUID = 1L;
    // With field access JAXB binds this field directly and takes the element name "targetInfo"
    // from it, so a rename has to match propOrder and the WebParam name on create; a null value is
    // written as a nil element, not left out.
    @XmlElement(nillable = true)
    protected TargetInfo targetInfo;

    /**
     * Gets the value of the targetInfo property.
     * 
     * @return possible object is {@link TargetInfo }
     * 
     */
    public TargetInfo getTargetInfo()
    {
        return targetInfo;
    }

    /**
     * Sets the value of the targetInfo property.
     * 
     * @param value allowed object is {@link TargetInfo }
     * 
     */
    public void setTargetInfo(TargetInfo value)
    {
        this.targetInfo = value;
    }

}
