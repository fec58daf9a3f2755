/*
 * Describes a path rule as a JAXB bean: whether the path is included or excluded, whether it is
 * read-only, and its recursion mode.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes Inclusion, IsReadOnly, Path and Recursion in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhysicalRule", propOrder = {"inclusion", "isReadOnly", "path", "recursion"})
public class PhysicalRule implements Serializable {

    private final static long serialVersionUID = 1L;
    // Written as Include or Exclude, or as a nil element when null.
    @XmlElement(name = "Inclusion", nillable = true)
    protected InclusionMode inclusion;
    // Not nillable, so a null read-only flag is left out of the XML.
    @XmlElement(name = "IsReadOnly")
    protected Boolean isReadOnly;
    @XmlElement(name = "Path", nillable = true)
    protected String path;
    @XmlElement(name = "Recursion", nillable = true)
    protected RecursionMode recursion;

    public InclusionMode getInclusion() {
        return inclusion;
    }

    public void setInclusion(InclusionMode value) {
        this.inclusion = value;
    }

    // The Boolean getter is named isIsReadOnly, after the property IsReadOnly.
    public Boolean isIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(Boolean value) {
        this.isReadOnly = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public RecursionMode getRecursion() {
        return recursion;
    }

    public void setRecursion(RecursionMode value) {
        this.recursion = value;
    }
}
