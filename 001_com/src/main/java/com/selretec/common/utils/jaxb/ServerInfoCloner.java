/*
 * Deep-copies ServerInfo through a JaxbCloner made once at class load, and the private constructor
 * leaves only the static makeClone entry point.
 */
package com.selretec.common.utils.jaxb;

import javax.xml.bind.JAXBException;

import org.datacontract.schemas._2004._07.garberio_core.ServerInfo;

public class ServerInfoCloner
{
	private static JaxbCloner<ServerInfo> cloner = new JaxbCloner<ServerInfo>( ServerInfo.class );
	
	private ServerInfoCloner( ) { }
	
	public static ServerInfo makeClone( ServerInfo original ) throws JAXBException
	{
		return cloner.makeCloneOf( original );
	}
}
