/*
 * Describes one activation code as a JAXB bean: the code text, the product name, code and serial
 * number, the version numbers, the license type, the expiry date, a list of attributes and four
 * yes or no states. Most fields have a plain getter and setter. Boolean getters are named is
 * followed by the element name. Nillable fields are written as nil when null, and the other fields
 * are omitted.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the element order to this alphabetical list, independent of the order in which
 * the fields are declared.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivationCode", propOrder = {"attributes", "code", "expirationDate", "isEvaluation", "isExpired", "isNodeLocked", "isValid", "licenseType", "majorVersion", "minorVersion", "productCode", "productName", "serialNumber"})
public class ActivationCode implements Serializable {

    private final static long serialVersionUID = 1L;
    // The attributes come in an ArrayOfActivationAttribute wrapper element, written as nil when
    // null.
    @XmlElement(name = "Attributes", nillable = true)
    protected ArrayOfActivationAttribute attributes;
    @XmlElement(name = "Code", nillable = true)
    protected String code;
    // XMLGregorianCalendar keeps the date as an XML schema value, including any time zone offset
    // it carried.
    @XmlElement(name = "ExpirationDate", nillable = true)
    protected XMLGregorianCalendar expirationDate;
    // The four flags are Boolean wrappers and not nillable, so a null flag is left out of the XML
    // instead of being written as false.
    @XmlElement(name = "IsEvaluation")
    protected Boolean isEvaluation;
    @XmlElement(name = "IsExpired")
    protected Boolean isExpired;
    @XmlElement(name = "IsNodeLocked")
    protected Boolean isNodeLocked;
    @XmlElement(name = "IsValid")
    protected Boolean isValid;
    // Maps to a LicenseType constant through the strings given in that enum's XmlEnumValue
    // annotations.
    @XmlElement(name = "LicenseType", nillable = true)
    protected LicenseType licenseType;
    // The versions, product code and serial number are Integer wrappers, so absent values stay
    // null instead of zero.
    @XmlElement(name = "MajorVersion")
    protected Integer majorVersion;
    @XmlElement(name = "MinorVersion")
    protected Integer minorVersion;
    @XmlElement(name = "ProductCode")
    protected Integer productCode;
    @XmlElement(name = "ProductName", nillable = true)
    protected String productName;
    @XmlElement(name = "SerialNumber")
    protected Integer serialNumber;

    public ArrayOfActivationAttribute getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayOfActivationAttribute value) {
        this.attributes = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public XMLGregorianCalendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(XMLGregorianCalendar value) {
        this.expirationDate = value;
    }

    // Follows the JAXB Boolean getter naming: is plus the property IsEvaluation gives
    // isIsEvaluation.
    public Boolean isIsEvaluation() {
        return isEvaluation;
    }

    public void setIsEvaluation(Boolean value) {
        this.isEvaluation = value;
    }

    public Boolean isIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Boolean value) {
        this.isExpired = value;
    }

    public void setIsNodeLocked(Boolean value) {
        this.isNodeLocked = value;
    }

    public Boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean value) {
        this.isValid = value;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(LicenseType value) {
        this.licenseType = value;
    }

    public Integer getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(Integer value) {
        this.majorVersion = value;
    }

    public Integer getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(Integer value) {
        this.minorVersion = value;
    }

    public Integer getProductCode() {
        return productCode;
    }

    public void setProductCode(Integer value) {
        this.productCode = value;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        this.productName = value;
    }

    public Integer getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Integer value) {
        this.serialNumber = value;
    }
}
