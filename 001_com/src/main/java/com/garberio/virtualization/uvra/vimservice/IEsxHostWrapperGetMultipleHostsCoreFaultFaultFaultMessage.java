package com.garberio.virtualization.uvra.vimservice;

import javax.xml.ws.WebFault;

import org.datacontract.schemas._2004._07.garberio_core.CoreFault;

/**
 * The name and namespace must match the fault element in the service contract, or JAX-WS cannot
 * map an incoming fault to this class.
 */
@WebFault(name = "CoreFault", targetNamespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Core.Contract")
@SuppressWarnings("serial")
@Deprecated
public class IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage extends Exception
{

	/**
	 * Throwable exception for org.datacontract.schemas._2004._07.garberio_core.CoreFault object
	 */
	private CoreFault coreFault;

	/**
	 * Constructor for System.Exception object
	 */
	public IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage()
	{

	}

	/**
	 * Constructor for System.Exception object
	 * 
	 * @param message
	 */
	public IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage(String message)
	{
		super(message);
	}

	/**
	 * Constructor for System.Exception object
	 * 
	 * @param message
	 * @param cause
	 */
	public IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Constructor for org.datacontract.schemas._2004._07.garberio_core.CoreFault object
	 * 
	 * @param message
	 * @param coreFault
	 */
	public IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage(String message, CoreFault coreFault)
	{
		super(message);
		// The other constructors leave this null, so getFaultInfo can return null.
		this.coreFault = coreFault;
	}

	/**
	 * Constructor for org.datacontract.schemas._2004._07.garberio_core.CoreFault object
	 * 
	 * @param message
	 * @param coreFault
	 * @param cause
	 */
	public IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage(String message, CoreFault coreFault, Throwable cause)
	{
		super(message, cause);
		this.coreFault = coreFault;
	}

	/**
	 * Provide access to the faultInfo object associated with this fault
	 * 
	 * @return org.datacontract.schemas._2004._07.garberio_core.CoreFault object - the fault info object associated with this fault
	 */
	public CoreFault getFaultInfo()
	{
		// JAX-WS reads the fault detail through this method. It returns null when the exception
		// was built without a CoreFault.
		return coreFault;
	}

}
