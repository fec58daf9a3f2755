/*
 * Marshals objects to indented XML and unmarshals them back through a single JAXBContext built in
 * the constructor for the given classes. Each call makes a fresh Marshaller or Unmarshaller.
 * Loading goes through a StAX reader whose factory has DTDs and external entities turned off.
 */
package com.selretec.common.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class JAXBMarshaller {

	private Class<?>[] allClasses = null;

	private JAXBContext jaxbCtx;
	
	public JAXBMarshaller(Class<?> klass) {
		
		allClasses = new Class[] {klass};
		try {
			// A context that cannot be built fails construction with an unchecked exception.
			this.jaxbCtx = JAXBContext.newInstance(allClasses);
		} catch (JAXBException ex) {
			throw new RuntimeException(ex);
		}
	}

	public JAXBMarshaller(Class<?>[] classes) {
		
		allClasses = classes;
		try {
			this.jaxbCtx = JAXBContext.newInstance(allClasses);
		} catch (JAXBException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public void persist(Object value, OutputStream toStream) throws JAXBException {
		Marshaller marshaller = jaxbCtx.createMarshaller();
		// JAXB_FORMATTED_OUTPUT makes the output indented with line breaks.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.marshal(value, toStream);
	}
	
	/**
	 * The cast to T is unchecked, so a wrong type fails with ClassCastException only where the
	 * caller uses the result.
	 */
	public <T> T load(InputStream fromStream) throws JAXBException {
		Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
		XMLStreamReader xmlReader;
		try {
			xmlReader = secureInputFactory().createXMLStreamReader(fromStream);
		} catch (XMLStreamException ex) {
			// Wrapped so callers deal only with JAXBException.
			throw new JAXBException(ex);
		}
		return (T) unmarshaller.unmarshal(xmlReader);
	}
	
	public void persist(Object value, Writer writer) throws JAXBException {
		Marshaller marshaller = jaxbCtx.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.marshal(value, writer);
	}
	
    public <T> T load(Reader reader) throws JAXBException {
        Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
        XMLStreamReader xmlReader;
        try {
            xmlReader = secureInputFactory().createXMLStreamReader(reader);
        } catch (XMLStreamException ex) {
            throw new JAXBException(ex);
        }
        return (T) unmarshaller.unmarshal(xmlReader);
    }

    // XML input without DTDs or external entities
    private static XMLInputFactory secureInputFactory() {
        // A new factory is built for each load and configured before use.
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        return factory;
    }
}
