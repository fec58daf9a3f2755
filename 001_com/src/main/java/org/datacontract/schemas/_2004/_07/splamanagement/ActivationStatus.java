/*
 * Describes an activation: a code string, a validity flag, major and minor version numbers, a
 * numeric product code and a product name. JAXB binds each field directly in that order, and the
 * accessors only pass values through.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivationStatus", propOrder = {"code", "isValid", "majorVersion", "minorVersion", "productCode", "productName"})
public class ActivationStatus implements Serializable {

    private final static long serialVersionUID = 1L;
    // Nillable, unlike the flag and numbers below, so a null code still appears as a nil element.
    @XmlElement(name = "Code", nillable = true)
    protected String code;
    // This wrapper and the three Integer fields are not nillable, so a null value drops its
    // element rather than sending nil.
    @XmlElement(name = "IsValid")
    protected Boolean isValid;
    @XmlElement(name = "MajorVersion")
    protected Integer majorVersion;
    @XmlElement(name = "MinorVersion")
    protected Integer minorVersion;
    @XmlElement(name = "ProductCode")
    protected Integer productCode;
    @XmlElement(name = "ProductName", nillable = true)
    protected String productName;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    // Returns the Boolean as stored, possibly null; unboxing it in a condition throws
    // NullPointerException when the element was absent.
    public Boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean value) {
        this.isValid = value;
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
}
