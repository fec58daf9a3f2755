/*
 * Empty JAXB reply wrapper for the RemoveDTFSResponse root element; since it has no fields,
 * receiving it only shows that the call returned.
 */
package com.garberio.virtualization.uvra.dtfsmanager;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RemoveDTFSResponse")
@Deprecated
public class RemoveDTFSResponse implements Serializable {

    /**
     * Fixed Java serialization version id for this class.
     */
    private final static long serialVersionUID = 1L;

}
