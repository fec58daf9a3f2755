package com.garberio.virtualization.uvra.dtfsmanager;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.garberio.virtualization.uvra.dtfsmanager package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
@Deprecated
public class ObjectFactory {


	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garberio.virtualization.uvra.dtfsmanager
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link RemoveDTFSResponse }
	 * 
	 */
	public RemoveDTFSResponse createRemoveDTFSResponse() {
		// This returns an empty response with no fields to set.
		return new RemoveDTFSResponse();
	}

	/**
	 * Create an instance of {@link SetupDTFS }
	 * 
	 */
	public SetupDTFS createSetupDTFS() {
		// The volumes field starts as null and is sent as a nil element unless it is set.
		return new SetupDTFS();
	}

	/**
	 * Create an instance of {@link RemoveDTFS }
	 * 
	 */
	public RemoveDTFS createRemoveDTFS() {
		// The request carries no content, so an empty instance is complete.
		return new RemoveDTFS();
	}

	/**
	 * Create an instance of {@link SetupDTFSResponse }
	 * 
	 */
	public SetupDTFSResponse createSetupDTFSResponse() {
		// The result starts as null, which matches a response that omits SetupDTFSResult.
		return new SetupDTFSResponse();
	}

}
