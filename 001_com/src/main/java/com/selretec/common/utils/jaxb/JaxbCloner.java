/*
 * Deep-copies an object by marshalling it through JAXB and unmarshalling the result into a fresh
 * instance of the same class, so only the properties JAXB maps are carried into the copy.
 */
package com.selretec.common.utils.jaxb;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.util.JAXBSource;
import javax.xml.namespace.QName;

public class JaxbCloner<T>
{
	private final Class<T>	klass;
	private final QName		qName;
	
	JaxbCloner( Class<T> klass )
	{
		this.klass = klass;
		this.qName = new QName( "http://comp.namespace/version", klass.getSimpleName( ) );
	}
	
	public T makeCloneOf( T originalObject ) throws JAXBException
	{
		JAXBContext		   jaxbContext		 = JAXBContext.newInstance( klass );
    	// Wrapping the object in a JAXBElement lets types without a root element annotation be
    	// marshalled, and the element name is the class's simple name.
    	JAXBElement<T>     jaxbElement       = new JAXBElement<T>( qName, klass, originalObject );
    	JAXBSource         sourceToUnmarshal = new JAXBSource( jaxbContext, jaxbElement );
    	return jaxbContext.createUnmarshaller( ).unmarshal( sourceToUnmarshal, klass ).getValue( );
	}
}
