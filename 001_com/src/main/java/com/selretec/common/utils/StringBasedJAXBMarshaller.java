/*
 * Adapts JAXBMarshaller to Strings. persist writes into a StringWriter and returns its text, and
 * load reads from a StringReader.
 */
package com.selretec.common.utils;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBException;

public class StringBasedJAXBMarshaller<T> extends JAXBMarshaller {
    
    public StringBasedJAXBMarshaller(Class<T> klass) {
        super(klass);
    }
    
    public StringBasedJAXBMarshaller(Class<?>[] allClasses) {
        super(allClasses);
    }
    
    public String persist(T value) throws JAXBException {
        StringWriter w = new StringWriter();
        super.persist(value, w);
        return w.toString();
    }
    
    @SuppressWarnings("unchecked")
    public T load(String marshalledValue) throws JAXBException {
        StringReader r = new StringReader(marshalledValue);
        // The cast to T is unchecked, so a document of another type fails only where the caller
        // uses the result.
        return (T)super.load(r);
    }
    
}
