/*
 * Checked exception with a CommonFault detail, thrown by
 * DtInfoCollectorImpl.listActiveDtInfoCollections when reading any tracked collection's status
 * fails, which aborts the whole listing.
 */
package com.garberio.common.contract.managmentservice;

import javax.xml.ws.WebFault;

import org.datacontract.schemas._2004._07.garberio_common.CommonFault;

@WebFault(name = "CommonFault", targetNamespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Common")
public class IManagementServiceListActiveDtInfoCollectionsCommonFaultFaultFaultMessage extends Exception {

	private static final long serialVersionUID = 1L;

	private CommonFault faultInfo;

	public IManagementServiceListActiveDtInfoCollectionsCommonFaultFaultFaultMessage(String message, CommonFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Keeps an underlying exception as the cause beside the fault detail, so both stay available
	 * to callers.
	 */
	public IManagementServiceListActiveDtInfoCollectionsCommonFaultFaultFaultMessage(String message, CommonFault faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public CommonFault getFaultInfo() {
		return faultInfo;
	}
}
