/*
 * Deep-copies JobOptions through a JaxbCloner set in the static initializer, and any JAXB failure
 * reaches the caller as JAXBException.
 */
package com.selretec.common.utils.jaxb;

import javax.xml.bind.JAXBException;

import org.datacontract.schemas._2004._07.garberio_jobs.JobOptions;

public class JobOptionsCloner
{
	private static JaxbCloner<JobOptions> cloner; 
	
	static {
		cloner = new JaxbCloner<JobOptions>( JobOptions.class );
	}
	
	private JobOptionsCloner( ) { }
	
	public static JobOptions makeClone( JobOptions original ) throws JAXBException
	{
		return cloner.makeCloneOf( original );
	}
}
