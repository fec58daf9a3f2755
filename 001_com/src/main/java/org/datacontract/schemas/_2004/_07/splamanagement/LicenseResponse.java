/*
 * Carries a license reply: a set of activation code strings and a callback time, bound field by
 * field in that order.
 */
package org.datacontract.schemas._2004._07.splamanagement;

import java.io.Serializable;

import com.microsoft.schemas._2003._10.serialization.Duration;
import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseResponse", propOrder = {"activationCodes", "callbackTime"})
public class LicenseResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    // Wrapped in ArrayOfstring, so the codes nest under one ActivationCodes element; a null
    // wrapper is written as nil.
    @XmlElement(name = "ActivationCodes", nillable = true)
    protected ArrayOfstring activationCodes;
    // Kept as the Duration type rather than a raw number; null is written as a nil element.
    @XmlElement(name = "CallbackTime", nillable = true)
    protected Duration callbackTime;

    public ArrayOfstring getActivationCodes() {
        return activationCodes;
    }

    public void setActivationCodes(ArrayOfstring value) {
        this.activationCodes = value;
    }

    public Duration getCallbackTime() {
        return callbackTime;
    }

    public void setCallbackTime(Duration value) {
        this.callbackTime = value;
    }
}
