package com.garberio.virtualization.uvra.vimservice;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * com.garberio.virtualization.uvra.vimservice package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in
 * this class.
 * 
 */
@XmlRegistry
@Deprecated
public class ObjectFactory
{

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
	 * com.garberio.virtualization.uvra.vimservice
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link GetSingleHost }
	 * 
	 */
	public GetSingleHost createGetSingleHost()
	{
		// Each method returns a new instance with every field null, so the connection parameters
		// must be set before the request is sent.
		return new GetSingleHost();
	}

	/**
	 * Create an instance of {@link GetSingleHostResponse }
	 * 
	 */
	public GetSingleHostResponse createGetSingleHostResponse()
	{
		return new GetSingleHostResponse();
	}

	/**
	 * Create an instance of {@link GetMultipleHosts }
	 * 
	 */
	public GetMultipleHosts createGetMultipleHosts()
	{
		return new GetMultipleHosts();
	}

	/**
	 * Create an instance of {@link GetMultipleHostsResponse }
	 * 
	 */
	public GetMultipleHostsResponse createGetMultipleHostsResponse()
	{
		// A response built here holds a null result until it is set or unmarshalled.
		return new GetMultipleHostsResponse();
	}

}
