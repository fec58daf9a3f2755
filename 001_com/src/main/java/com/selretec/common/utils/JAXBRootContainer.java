package com.selretec.common.utils;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wraps a value so that it can be marshalled as an XML root element.
 */
@XmlRootElement
public class JAXBRootContainer<T> {
    private T value;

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
