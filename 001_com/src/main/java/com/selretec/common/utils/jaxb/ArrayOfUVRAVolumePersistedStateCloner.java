/*
 * Deep-copies ArrayOfUVRAVolumePersistedState by delegating to one JaxbCloner that is created when
 * the class loads and shared by every call.
 */
package com.selretec.common.utils.jaxb;

import javax.xml.bind.JAXBException;

import org.datacontract.schemas._2004._07.garberio_virtualization_contract.ArrayOfUVRAVolumePersistedState;

public class ArrayOfUVRAVolumePersistedStateCloner
{
	private static JaxbCloner<ArrayOfUVRAVolumePersistedState> cloner = new JaxbCloner<ArrayOfUVRAVolumePersistedState>( ArrayOfUVRAVolumePersistedState.class );
	
	private ArrayOfUVRAVolumePersistedStateCloner( ) { }
	
	public static ArrayOfUVRAVolumePersistedState makeClone( ArrayOfUVRAVolumePersistedState original ) throws JAXBException
	{
		// Throws JAXBException if the marshal and unmarshal round trip fails.
		return cloner.makeCloneOf( original );
	}
}
