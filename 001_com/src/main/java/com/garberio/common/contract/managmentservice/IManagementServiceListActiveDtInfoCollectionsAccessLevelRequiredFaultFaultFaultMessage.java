/*
 * Checked exception that pairs a message with an AccessLevelRequiredFault detail; @WebFault binds
 * it to that fault element and namespace, so JAX-WS converts between the SOAP fault and this
 * class.
 */
package com.garberio.common.contract.managmentservice;

import javax.xml.ws.WebFault;

import org.datacontract.schemas._2004._07.garberio_common.AccessLevelRequiredFault;

@WebFault(name = "AccessLevelRequiredFault", targetNamespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Common")
public class IManagementServiceListActiveDtInfoCollectionsAccessLevelRequiredFaultFaultFaultMessage extends Exception {

	private static final long serialVersionUID = 1L;

	private AccessLevelRequiredFault faultInfo;

	/**
	 * Stores the detail exactly as given; getFaultInfo is its only reader and may return null.
	 */
	public IManagementServiceListActiveDtInfoCollectionsAccessLevelRequiredFaultFaultFaultMessage(String message, AccessLevelRequiredFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public IManagementServiceListActiveDtInfoCollectionsAccessLevelRequiredFaultFaultFaultMessage(String message, AccessLevelRequiredFault faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public AccessLevelRequiredFault getFaultInfo() {
		return faultInfo;
	}
}
