/*
 * Pairs a date-time with a separate offset in minutes for XML exchange.
 */
package org.datacontract.schemas._2004._07.system;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateTimeOffset", propOrder = {"dateTime", "offsetMinutes"})
public class DateTimeOffset implements Serializable {

    private final static long serialVersionUID = 1L;
    // Not nillable: a null calendar leaves DateTime out of the XML.
    @XmlElement(name = "DateTime")
    protected XMLGregorianCalendar dateTime;
    // Primitive short, so it defaults to 0, is always written and holds -32768 to 32767; an offset
    // of 5 hours 30 minutes would be 330.
    @XmlElement(name = "OffsetMinutes")
    protected short offsetMinutes;

    public XMLGregorianCalendar getDateTime() {
        return dateTime;
    }

    public void setDateTime(XMLGregorianCalendar value) {
        this.dateTime = value;
    }

    public short getOffsetMinutes() {
        return offsetMinutes;
    }

    public void setOffsetMinutes(short value) {
        this.offsetMinutes = value;
    }
}
