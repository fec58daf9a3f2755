/*
 * Fault detail holding a single Duration, bound as a RetryCallbackTime element and serializable
 * with a fixed version id.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import java.io.Serializable;

import com.microsoft.schemas._2003._10.serialization.Duration;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SplaManagementFault", propOrder = {"retryCallbackTime"})
public class SplaManagementFault implements Serializable {

    private final static long serialVersionUID = 1L;
    // Nillable, so a fault without a retry time still carries the element, marked nil.
    @XmlElement(name = "RetryCallbackTime", nillable = true)
    protected Duration retryCallbackTime;

    public Duration getRetryCallbackTime() {
        return retryCallbackTime;
    }

    public void setRetryCallbackTime(Duration value) {
        this.retryCallbackTime = value;
    }
}
