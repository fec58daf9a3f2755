/*
 * Holds one log record as a JAXB-bound bean, where field access maps each protected field straight
 * to the XML element named in its annotation. The fixed propOrder sets the order in which those
 * elements are written. Every value has a boxed or object type, so an element missing from the XML
 * leaves its field null. The accessors only read and write the fields, with no checks or defaults.
 */
package com.garberio.common.contract;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;
import org.datacontract.schemas._2004._07.system.DateTimeOffset;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogMessage", propOrder = {"hash", "id", "messageType", "processId", "sequence", "source", "text", "timestamp", "timestampOffset"})
public class LogMessage implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Hash")
    protected Integer hash;
    @XmlElement(name = "Id")
    protected Integer id;
    @XmlElement(name = "MessageType")
    protected Integer messageType;
    @XmlElement(name = "ProcessId")
    protected Integer processId;
    @XmlElement(name = "Sequence")
    protected Integer sequence;
    // Only the four object-typed elements are nillable. A null in them is written as an explicit
    // nil element, while a null Integer field leaves its element out.
    @XmlElement(name = "Source", nillable = true)
    protected String source;
    @XmlElement(name = "Text", nillable = true)
    protected String text;
    @XmlElement(name = "Timestamp", nillable = true)
    protected XMLGregorianCalendar timestamp;
    @XmlElement(name = "TimestampOffset", nillable = true)
    protected DateTimeOffset timestampOffset;

    public Integer getHash() {
        return hash;
    }

    public void setHash(Integer value) {
        this.hash = value;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        this.id = value;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer value) {
        this.messageType = value;
    }

    public Integer getProcessId() {
        return processId;
    }

    public void setProcessId(Integer value) {
        this.processId = value;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer value) {
        this.sequence = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    public DateTimeOffset getTimestampOffset() {
        return timestampOffset;
    }

    public void setTimestampOffset(DateTimeOffset value) {
        this.timestampOffset = value;
    }
}
