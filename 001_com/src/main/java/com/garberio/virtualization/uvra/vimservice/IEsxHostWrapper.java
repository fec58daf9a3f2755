/*
 * Client-facing web service contract for two remote lookups, GetMultipleHosts and GetSingleHost,
 * each sent with one ServiceConnectionParameters value. Each lookup is declared three ways that
 * share one operation name: a blocking call that returns the unwrapped result (ArrayOfVmHost or
 * VmHost) and reports a service fault as an exception whose getFaultInfo carries the CoreFault, a
 * polling form that returns Response of the whole response wrapper, and a callback form that takes
 * an AsyncHandler and returns a Future. The RequestWrapper and ResponseWrapper annotations tie
 * every form to the GetSingleHost, GetSingleHostResponse, GetMultipleHosts and
 * GetMultipleHostsResponse classes, which carry the parameter and result as single fields on the
 * wire.
 */
package com.garberio.virtualization.uvra.vimservice;

import java.util.concurrent.Future;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.AsyncHandler;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.Response;
import javax.xml.ws.ResponseWrapper;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;
import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.ArrayOfVmHost;
import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.VmHost;

/**
 * The namespace set here is repeated as a literal in every RequestWrapper, ResponseWrapper,
 * WebParam and WebResult below, and in each Action and FaultAction address. A change to one copy
 * therefore has to be made in all of them, or the element names and action headers a client sends
 * will stop matching those the service expects. The asyncHandler parameters carry an empty
 * namespace because JAX-WS keeps AsyncHandler on the client side and writes no element for it. The
 * polling and callback forms receive the full wrapper, so their callers read the value through
 * getGetSingleHostResult or getGetMultipleHostsResult. The blocking forms get that value back
 * directly.
 */
@WebService(targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", name = "IEsxHostWrapper")
@XmlSeeAlso(
{
		// These four factories are the classes JAXB registers when it builds the binding context
		// for this interface. This package's factory supplies the request and response wrappers
		// named in the className attributes. The datacontract factory is listed with them, and it
		// comes from the package that holds the VmHost and ArrayOfVmHost results. The diskmanager
		// and dtfsmanager factories are named by no method here, so listing them is the only way
		// their classes enter this context. Dropping an entry can leave that package's types
		// unknown to the marshaller.
		ObjectFactory.class,
		com.garberio.virtualization.uvra.contract.diskmanager.ObjectFactory.class,
		com.garberio.virtualization.uvra.dtfsmanager.ObjectFactory.class, org.datacontract.schemas._2004._07.garberio_virtualization_uvra.ObjectFactory.class })
@Deprecated
public interface IEsxHostWrapper
{

	/**
	 * 
	 * @param parameters
	 * @return returns javax.xml.ws.Response<com.garberio.virtualization.uvra.vimservice.GetMultipleHostsResponse>
	 */
	@WebMethod(operationName = "GetMultipleHosts")
	@RequestWrapper(localName = "GetMultipleHosts", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetMultipleHosts")
	@ResponseWrapper(localName = "GetMultipleHostsResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetMultipleHostsResponse")
	public Response<GetMultipleHostsResponse> getMultipleHostsAsync(
			@WebParam(name = "serviceConnectionParameters", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService") ServiceConnectionParameters parameters);

	/**
	 * 
	 * @param parameters
	 * @param asyncHandler
	 * @return returns java.util.concurrent.Future<? extends java.lang.Object>
	 */
	@WebMethod(operationName = "GetMultipleHosts")
	@RequestWrapper(localName = "GetMultipleHosts", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetMultipleHosts")
	@ResponseWrapper(localName = "GetMultipleHostsResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetMultipleHostsResponse")
	public Future<?> getMultipleHostsAsync(
			@WebParam(name = "serviceConnectionParameters", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService") ServiceConnectionParameters parameters,
			@WebParam(name = "asyncHandler", targetNamespace = "") AsyncHandler<GetMultipleHostsResponse> asyncHandler);

	/**
	 * 
	 * @param serviceConnectionParameters
	 * @return returns org.datacontract.schemas._2004._07.garberio_virtualization_uvra.ArrayOfVmHost
	 * @throws IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage
	 */
	@WebMethod(operationName = "GetMultipleHosts", action = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetMultipleHosts")
	@WebResult(name = "GetMultipleHostsResult", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService")
	@RequestWrapper(localName = "GetMultipleHosts", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetMultipleHosts")
	@ResponseWrapper(localName = "GetMultipleHostsResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetMultipleHostsResponse")
	@Action(input = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetMultipleHosts", output = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetMultipleHostsResponse", fault =
	{ @FaultAction(className = IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage.class, value = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetMultipleHostsCoreFaultFault") })
	public ArrayOfVmHost getMultipleHosts(
			@WebParam(name = "serviceConnectionParameters", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService") ServiceConnectionParameters serviceConnectionParameters)
			throws IEsxHostWrapperGetMultipleHostsCoreFaultFaultFaultMessage;

	/**
	 * 
	 * @param parameters
	 * @return returns javax.xml.ws.Response<com.garberio.virtualization.uvra.vimservice.GetSingleHostResponse>
	 */
	@WebMethod(operationName = "GetSingleHost")
	@RequestWrapper(localName = "GetSingleHost", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetSingleHost")
	@ResponseWrapper(localName = "GetSingleHostResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetSingleHostResponse")
	public Response<GetSingleHostResponse> getSingleHostAsync(
			@WebParam(name = "serviceConnectionParameters", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService") ServiceConnectionParameters parameters);

	/**
	 * 
	 * @param parameters
	 * @param asyncHandler
	 * @return returns java.util.concurrent.Future<? extends java.lang.Object>
	 */
	@WebMethod(operationName = "GetSingleHost")
	@RequestWrapper(localName = "GetSingleHost", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetSingleHost")
	@ResponseWrapper(localName = "GetSingleHostResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetSingleHostResponse")
	public Future<?> getSingleHostAsync(
			@WebParam(name = "serviceConnectionParameters", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService") ServiceConnectionParameters parameters,
			@WebParam(name = "asyncHandler", targetNamespace = "") AsyncHandler<GetSingleHostResponse> asyncHandler);

	/**
	 * 
	 * @param serviceConnectionParameters
	 * @return returns org.datacontract.schemas._2004._07.garberio_virtualization_uvra.VmHost
	 * @throws IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage
	 */
	@WebMethod(operationName = "GetSingleHost", action = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetSingleHost")
	@WebResult(name = "GetSingleHostResult", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService")
	@RequestWrapper(localName = "GetSingleHost", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetSingleHost")
	@ResponseWrapper(localName = "GetSingleHostResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService", className = "com.garberio.virtualization.uvra.vimservice.GetSingleHostResponse")
	@Action(input = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetSingleHost", output = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetSingleHostResponse", fault =
	{ @FaultAction(className = IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage.class, value = "http://www.garberio.com/Virtualization/Uvra/VimService/IEsxHostWrapper/GetSingleHostCoreFaultFault") })
	public VmHost getSingleHost(
			@WebParam(name = "serviceConnectionParameters", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/VimService") ServiceConnectionParameters serviceConnectionParameters)
			throws IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage;

}
