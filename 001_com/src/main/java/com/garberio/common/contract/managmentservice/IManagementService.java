/*
 * Declares a JAX-WS port with one operation, GetProductInfo, which takes no parameters and returns
 * a ProductInfo. The wrapper local names and the shared target namespace decide the SOAP element
 * names, so they must match what the service expects exactly.
 */
package com.garberio.common.contract.managmentservice;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.datacontract.schemas._2004._07.garberio_core.ProductInfo;

@WebService(targetNamespace = "http://www.garberio.com/Common/Contract/ManagmentService", name = "IManagementService")
public interface IManagementService {

	@WebMethod(operationName = "GetProductInfo")
	@WebResult(name = "GetProductInfoResult", targetNamespace = "http://www.garberio.com/Common/Contract/ManagmentService")
	@RequestWrapper(localName = "GetProductInfo", targetNamespace = "http://www.garberio.com/Common/Contract/ManagmentService")
	@ResponseWrapper(localName = "GetProductInfoResponse", targetNamespace = "http://www.garberio.com/Common/Contract/ManagmentService")
	public ProductInfo getProductInfo();
}
