package com.selretec.common.licensing.dtmu;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class DtmuTamperProofing allows the construction of an XML 
 * with tags security1 & security2, initialised to the expected
 * initial installation strings of DtmuConfigurationPersistence.
 */
@XmlRootElement(name = "DtmuSecurity")
@XmlAccessorType(XmlAccessType.FIELD)
public class DtmuTamperProofing {

    @XmlElement(name = "security1", nillable = true)
    String security1;

    @XmlElement(name = "security2", nillable = true)
    String security2;

    /**
     * Copies the expected initial installation strings, so a new instance marshals to those
     * baseline values. Unmarshalling replaces them with the stored ones.
     */
    public DtmuTamperProofing() {
        this.security1 = DtmuConfigurationPersistence.expectedInitialInstallationString1;
        this.security2 = DtmuConfigurationPersistence.expectedInitialInstallationString2;
    }
}
