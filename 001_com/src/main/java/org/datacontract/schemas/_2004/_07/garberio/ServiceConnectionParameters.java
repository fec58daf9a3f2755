/*
 * Carries a service's address, port, domain, user name and password as a JAXB-bound bean with a
 * plain getter and setter for each field.
 */
package org.datacontract.schemas._2004._07.garberio;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the annotated fields directly and does not use the
 * getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceConnectionParameters", propOrder = {"address", "domain", "password", "port", "userName"})
public class ServiceConnectionParameters implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Address", nillable = true)
    protected String address;
    @XmlElement(name = "Domain", nillable = true)
    protected String domain;
    @XmlElement(name = "Password", nillable = true)
    protected String password;
    // Port is not nillable, so a null port is left out of the XML instead of being written as nil.
    @XmlElement(name = "Port")
    protected Integer port;
    @XmlElement(name = "UserName", nillable = true)
    protected String userName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }
}
