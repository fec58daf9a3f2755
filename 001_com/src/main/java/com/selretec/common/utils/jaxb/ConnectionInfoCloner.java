/*
 * Deep-copies ConnectionInfo through a single JaxbCloner built in the static initializer, and the
 * private constructor leaves only the static makeClone entry point.
 */
package com.selretec.common.utils.jaxb;

import javax.xml.bind.JAXBException;

import org.datacontract.schemas._2004._07.garberio_core_contract.ConnectionInfo;

public class ConnectionInfoCloner
{
	private static JaxbCloner<ConnectionInfo> cloner; 
	
	static {
		cloner = new JaxbCloner<ConnectionInfo>( ConnectionInfo.class );
	}
	
	private ConnectionInfoCloner( ) { }
	
	public static ConnectionInfo makeClone( ConnectionInfo original ) throws JAXBException
	{
		return cloner.makeCloneOf( original );
	}
}
