package com.garberio.virtualization.uvra.dtfsmanager;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.DTFSStatus;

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
 *         &lt;element name="SetupDTFSResult" type="{http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.UVRA}DTFSStatus" minOccurs="0"/>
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
        "setupDTFSResult"
})
@XmlRootElement(name = "SetupDTFSResponse")
@Deprecated
public class SetupDTFSResponse implements Serializable {

    // This value is kept fixed so earlier serialized instances can still be deserialized.
    private final static long serialVersionUID = 1L;
    // The name must match the @WebResult name on IDTFSManager.setupDTFS. The element is not
    // nillable, so a null value is simply left out, which minOccurs="0" permits.
    @XmlElement(name = "SetupDTFSResult")
    protected DTFSStatus setupDTFSResult;

    /**
     * Gets the value of the setupDTFSResult property.
     *
     * @return possible object is
     * {@link DTFSStatus }
     */
    public DTFSStatus getSetupDTFSResult() {
        // This returns null when the service omitted SetupDTFSResult.
        return setupDTFSResult;
    }

    /**
     * Sets the value of the setupDTFSResult property.
     *
     * @param value allowed object is
     *              {@link DTFSStatus }
     */
    public void setSetupDTFSResult(DTFSStatus value) {
        this.setupDTFSResult = value;
    }

}
