/*
 * Binds a repeated Volume element to a list field, which JAXB fills directly through field access.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfVolume", propOrder = {"volume"})
public class ArrayOfVolume implements Serializable {

    private final static long serialVersionUID = 1L;
    // Starts null and is set only by JAXB through the field.
    @XmlElement(name = "Volume")
    protected List<Volume> volume;
}
