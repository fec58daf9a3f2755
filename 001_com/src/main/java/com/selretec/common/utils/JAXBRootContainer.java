package com.selretec.common.utils;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wraps a value so that it can be marshalled as an XML root element.
 */
@XmlRootElement
public class JAXBRootContainer<T> {
    @XmlElement
    private T value;

    /**
     * For JAXB, which builds the container before it sets the value.
     */
    JAXBRootContainer() {
    }

    /**
     * Stores the given reference as is. Null is accepted.
     */
    public JAXBRootContainer(T val) {
        this.value = val;
    }

    public T getValue() {
        return value;
    }
}
