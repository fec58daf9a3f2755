package com.selretec.common.utils.persistence;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CredentialEntriesRoot")
@XmlAccessorType(XmlAccessType.FIELD)
public class CredentialEntryList {

    @XmlElement(name = "Version", nillable = true)
    protected String version = "1";

    @XmlElement(name = "CredentialEntries", nillable = true)
    protected List<CredentialEntry> data;

    /**
     * Default constructor for JaxB
     */
    public CredentialEntryList() {
    }

    /**
     * Constructor initialized data list
     * 
     * @param value the data
     */
    public CredentialEntryList(List<CredentialEntry> value) {
        this.data = value;
    }

    /**
     * @return the data
     */
    public List<CredentialEntry> getData() {
        return data;
    }

    /**
     * @param value the data to set
     */
    public void setData(List<CredentialEntry> value) {
        this.data = value;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
