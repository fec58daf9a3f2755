/*
 * Checked exception that ISplaUsageAndLicense.reportActivationFailures declares; the @WebFault
 * binding to SplaManagementFault lets JAX-WS turn that SOAP fault into this type.
 */
package com.selretec;

import javax.xml.ws.WebFault;

import org.datacontract.schemas._2004._07.splamanagement.SplaManagementFault;

@WebFault(name = "SplaManagementFault", targetNamespace = "http://schemas.datacontract.org/2004/07/SplaManagement")
public class ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds whatever detail the constructor received, null included, and getFaultInfo returns it
	 * as is.
	 */
	private SplaManagementFault faultInfo;

	public ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage(String message, SplaManagementFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage(String message, SplaManagementFault faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public SplaManagementFault getFaultInfo() {
		return faultInfo;
	}
}
