/*
 * Deep-copies JobInfo with a JAXB round trip, using one JaxbCloner created at class load and
 * shared by all calls.
 */
package com.selretec.common.utils.jaxb;

import javax.xml.bind.JAXBException;

import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;

public class JobInfoCloner
{
	private static JaxbCloner<JobInfo> cloner = new JaxbCloner<JobInfo>( JobInfo.class );
	
	private JobInfoCloner( ) { }
	
	public static JobInfo makeClone( JobInfo original ) throws JAXBException
	{
		return cloner.makeCloneOf( original );
	}
}
