/*
 * Carries a single message identifier for one extended low-level state entry; JAXB reads the field
 * directly and the accessors only mirror it.
 */
package org.datacontract.schemas._2004._07.garberio_jobs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtendedLowLevelState", propOrder = {"messageId"})
public class ExtendedLowLevelState implements Serializable {

    private final static long serialVersionUID = 1L;
    // Nillable: a null id is sent as a nil MessageId element instead of being left out.
    @XmlElement(name = "MessageId", nillable = true)
    protected String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }
}
