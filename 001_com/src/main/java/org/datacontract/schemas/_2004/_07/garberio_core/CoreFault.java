/*
 * Carries a core fault's message, name and stack trace as nillable text elements in a JAXB bean.
 * It has the same shape as CommonFault but lives in a different package.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes Message, Name and StackTrace in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoreFault", propOrder = {"message", "name", "stackTrace"})
public class CoreFault implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Message", nillable = true)
    protected String message;
    @XmlElement(name = "Name", nillable = true)
    protected String name;
    // The whole trace is held as one string, and it is written as nil when null.
    @XmlElement(name = "StackTrace", nillable = true)
    protected String stackTrace;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String value) {
        this.stackTrace = value;
    }
}
