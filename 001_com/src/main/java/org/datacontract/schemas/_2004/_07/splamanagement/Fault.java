/*
 * Describes one error by numeric code, message text and type string, bound field by field in that
 * order and serializable with a fixed version id.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fault", propOrder = {"errorCode", "errorMessage", "errorType"})
public class Fault implements Serializable {

    private final static long serialVersionUID = 1L;
    // Not nillable: a null code leaves ErrorCode out, while the two strings below are written as
    // nil elements when null.
    @XmlElement(name = "ErrorCode")
    protected Integer errorCode;
    @XmlElement(name = "ErrorMessage", nillable = true)
    protected String errorMessage;
    @XmlElement(name = "ErrorType", nillable = true)
    protected String errorType;

    public void setErrorCode(Integer value) {
        this.errorCode = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String value) {
        this.errorType = value;
    }
}
