/*
 * Declares a JAX-WS port with two operations. RequestLicense sends a UsageReport and receives a
 * LicenseResponse. ReportActivationFailures sends a machine Guid with an ArrayOfFault and returns
 * nothing. Each operation wraps its parameters in a request element named after the operation and
 * its result in a matching response element, all in one target namespace. Each operation also
 * declares its own checked fault class carrying a SplaManagementFault.
 */
package com.selretec;

import com.microsoft.schemas._2003._10.serialization.Guid;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;
import org.datacontract.schemas._2004._07.splamanagement.LicenseResponse;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;

/**
 * The service provider's license manager: takes usage reports and activation failures.
 */
@WebService(targetNamespace = "http://www.selretec.com/", name = "ISplaUsageAndLicense")
public interface ISplaUsageAndLicense {

	@WebMethod(operationName = "RequestLicense")
	@WebResult(name = "RequestLicenseResult", targetNamespace = "http://www.selretec.com/")
	@RequestWrapper(localName = "RequestLicense", targetNamespace = "http://www.selretec.com/")
	@ResponseWrapper(localName = "RequestLicenseResponse", targetNamespace = "http://www.selretec.com/")
	public LicenseResponse requestLicense(
			@WebParam(name = "report", targetNamespace = "http://www.selretec.com/") UsageReport report)
			throws ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage;

	@WebMethod(operationName = "ReportActivationFailures")
	@RequestWrapper(localName = "ReportActivationFailures", targetNamespace = "http://www.selretec.com/")
	@ResponseWrapper(localName = "ReportActivationFailuresResponse", targetNamespace = "http://www.selretec.com/")
	public void reportActivationFailures(
			@WebParam(name = "machineId", targetNamespace = "http://www.selretec.com/") Guid machineId,
			@WebParam(name = "faults", targetNamespace = "http://www.selretec.com/") ArrayOfFault faults)
			throws ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage;
}
