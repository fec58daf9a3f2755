package com.garberio.virtualization.uvra.dtfsmanager;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.datacontract.schemas._2004._07.garberio_core.ArrayOfVolume;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="volumes" type="{http://schemas.datacontract.org/2004/07/GarbeRio.Core}ArrayOfVolume" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * <p/>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "volumes"
})
@XmlRootElement(name = "SetupDTFS")
@Deprecated
public class SetupDTFS implements Serializable {

    // This value is kept fixed so earlier serialized instances can still be deserialized.
    private final static long serialVersionUID = 1L;
    // Because the element is nillable, a null value is written as an element with xsi:nil="true"
    // rather than left out. The element name comes from the field name.
    @XmlElement(nillable = true)
    protected ArrayOfVolume volumes;

    /**
     * Gets the value of the volumes property.
     *
     * @return possible object is
     * {@link ArrayOfVolume }
     */
    public ArrayOfVolume getVolumes() {
        // This returns null both when the element was absent and when it was marked nil.
        return volumes;
    }

    /**
     * Sets the value of the volumes property.
     *
     * @param value allowed object is
     *              {@link ArrayOfVolume }
     */
    public void setVolumes(ArrayOfVolume value) {
        this.volumes = value;
    }

}
