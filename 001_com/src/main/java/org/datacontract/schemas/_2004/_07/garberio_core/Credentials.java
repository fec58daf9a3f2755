/*
 * Carries a domain, a user name and a password as nillable JAXB text elements, each with a plain
 * getter and setter, so a null field is written as nil.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order on the wire as Domain, Password, UserName.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Credentials", propOrder = {"domain", "password", "userName"})
public class Credentials implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Domain", nillable = true)
    protected String domain;
    // The password is marshalled as an ordinary string element, like the other two fields.
    @XmlElement(name = "Password", nillable = true)
    protected String password;
    @XmlElement(name = "UserName", nillable = true)
    protected String userName;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }
}
