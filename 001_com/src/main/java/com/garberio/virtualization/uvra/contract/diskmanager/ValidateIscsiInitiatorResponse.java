package com.garberio.virtualization.uvra.contract.diskmanager;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ValidateIscsiInitiatorResult" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validateIscsiInitiatorResult"
})
@XmlRootElement(name = "ValidateIscsiInitiatorResponse")
@Deprecated
public class ValidateIscsiInitiatorResponse
    implements Serializable
{

    // This value is kept fixed so that instances serialized earlier can still be read back.
    // Changing it makes those stored streams fail to deserialize.
    private final static long serialVersionUID = 1L;
    // The element name is upper case to match the name used on the wire. The field name alone
    // would bind to a different element.
    @XmlElement(name = "ValidateIscsiInitiatorResult")
    protected Boolean validateIscsiInitiatorResult;

    /**
     * Gets the value of the validateIscsiInitiatorResult property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isValidateIscsiInitiatorResult() {
        // This returns null when the response omitted the element, which the schema allows through
        // minOccurs="0". Binding goes through the field, so the "is" prefix on a Boolean getter
        // does not affect marshalling.
        return validateIscsiInitiatorResult;
    }

    /**
     * Sets the value of the validateIscsiInitiatorResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setValidateIscsiInitiatorResult(Boolean value) {
        this.validateIscsiInitiatorResult = value;
    }

}
