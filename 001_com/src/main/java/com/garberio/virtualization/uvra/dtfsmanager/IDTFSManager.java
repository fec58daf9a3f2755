/*
 * Declares the JAX-WS service interface for two operations, SetupDTFS and RemoveDTFS, which a
 * client proxy implements at runtime. Each operation comes in three forms: a blocking call, a
 * polling form that returns javax.xml.ws.Response, and a callback form that takes an AsyncHandler
 * and returns a Future. All forms of one operation share the same operation name and the same
 * request and response wrapper classes. SetupDTFS sends a list of volumes and yields a DTFSStatus,
 * while RemoveDTFS sends an empty request and its blocking form returns nothing.
 */
package com.garberio.virtualization.uvra.dtfsmanager;

import java.util.concurrent.Future;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.AsyncHandler;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.datacontract.schemas._2004._07.garberio_core.ArrayOfVolume;

/**
 * The target namespace names the port type, and every wrapper and parameter annotation below uses
 * the same URI.
 */
@WebService(targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", name = "IDTFSManager")
@XmlSeeAlso({
        // The listed ObjectFactory classes let the JAXB context built for the proxy also bind
        // classes from those packages, not only the types the method signatures name.
        com.garberio.virtualization.uvra.vimservice.ObjectFactory.class,
        com.garberio.virtualization.uvra.contract.diskmanager.ObjectFactory.class,
        ObjectFactory.class,
        org.datacontract.schemas._2004._07.garberio_virtualization_uvra.ObjectFactory.class})
@Deprecated
public interface IDTFSManager {

	// Polling form of RemoveDTFS: it returns at once, and the caller checks isDone or calls get on
	// the Response to obtain the RemoveDTFSResponse wrapper, which has no fields.
	@RequestWrapper(localName = "RemoveDTFS", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.RemoveDTFS")
    @WebMethod(operationName = "RemoveDTFS")
    @ResponseWrapper(localName = "RemoveDTFSResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.RemoveDTFSResponse")
    public javax.xml.ws.Response<RemoveDTFSResponse> removeDTFSAsync();

	// Polling form of SetupDTFS: the volumes argument becomes the volumes element of a SetupDTFS
	// wrapper, and get on the Response yields the SetupDTFSResponse that holds the DTFSStatus
	// result.
	@RequestWrapper(localName = "SetupDTFS", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.SetupDTFS")
    @WebMethod(operationName = "SetupDTFS")
    @ResponseWrapper(localName = "SetupDTFSResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.SetupDTFSResponse")
    public javax.xml.ws.Response<SetupDTFSResponse> setupDTFSAsync(
        @WebParam(name = "volumes", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager")
        org.datacontract.schemas._2004._07.garberio_core.ArrayOfVolume volumes
    );

	// Callback form of SetupDTFS: the runtime passes the SetupDTFSResponse to asyncHandler when
	// the reply arrives, and the returned Future only lets the caller wait for or cancel the call;
	// asyncHandler is not sent in the message.
	@RequestWrapper(localName = "SetupDTFS", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.SetupDTFS")
    @WebMethod(operationName = "SetupDTFS")
    @ResponseWrapper(localName = "SetupDTFSResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.SetupDTFSResponse")
    public Future<?> setupDTFSAsync(
        @WebParam(name = "volumes", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager")
        ArrayOfVolume volumes,
        @WebParam(name = "asyncHandler", targetNamespace = "")
        AsyncHandler<SetupDTFSResponse> asyncHandler
    );

    // Callback form of RemoveDTFS: the handler receives an empty RemoveDTFSResponse, so completion
    // or failure is the only information it gets.
    @RequestWrapper(localName = "RemoveDTFS", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.RemoveDTFS")
    @WebMethod(operationName = "RemoveDTFS")
    @ResponseWrapper(localName = "RemoveDTFSResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.RemoveDTFSResponse")
    public java.util.concurrent.Future<?> removeDTFSAsync(

            @WebParam(name = "asyncHandler", targetNamespace = "")
            javax.xml.ws.AsyncHandler<RemoveDTFSResponse> asyncHandler
    );

	// Blocking form of SetupDTFS: the SetupDTFSResult element is unwrapped from SetupDTFSResponse
	// and returned directly, so callers never see the wrapper; a null volumes argument goes out as
	// a nil element because the wrapper field is nillable.
	@WebResult(name = "SetupDTFSResult", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager")
    @Action(input = "http://www.garberio.com/Virtualization/Uvra/DTFSManager/IDTFSManager/SetupDTFS", output = "http://www.garberio.com/Virtualization/Uvra/DTFSManager/IDTFSManager/SetupDTFSResponse")
    @RequestWrapper(localName = "SetupDTFS", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.SetupDTFS")
    @WebMethod(operationName = "SetupDTFS", action = "http://www.garberio.com/Virtualization/Uvra/DTFSManager/IDTFSManager/SetupDTFS")
    @ResponseWrapper(localName = "SetupDTFSResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.SetupDTFSResponse")
    public org.datacontract.schemas._2004._07.garberio_virtualization_uvra.DTFSStatus setupDTFS(
        @WebParam(name = "volumes", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager")
        org.datacontract.schemas._2004._07.garberio_core.ArrayOfVolume volumes
    );

	// Blocking form of RemoveDTFS: it sends an empty RemoveDTFS element and returns once the empty
	// reply arrives, and the @Action URIs set the WS-Addressing actions for request and reply.
	@Action(input = "http://www.garberio.com/Virtualization/Uvra/DTFSManager/IDTFSManager/RemoveDTFS", output = "http://www.garberio.com/Virtualization/Uvra/DTFSManager/IDTFSManager/RemoveDTFSResponse")
    @RequestWrapper(localName = "RemoveDTFS", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.RemoveDTFS")
    @WebMethod(operationName = "RemoveDTFS", action = "http://www.garberio.com/Virtualization/Uvra/DTFSManager/IDTFSManager/RemoveDTFS")
    @ResponseWrapper(localName = "RemoveDTFSResponse", targetNamespace = "http://www.garberio.com/Virtualization/Uvra/DTFSManager", className = "com.garberio.virtualization.uvra.dtfsmanager.RemoveDTFSResponse")
    public void removeDTFS();
}
