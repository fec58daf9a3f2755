/*
 * Declares the JAX-WS client contract for a disk manager service with four operations:
 * ValidateIscsiInitiator, GetMountPointsRoot, Delete and Create. Each operation appears three
 * times under one operationName: as a blocking call, as a polling call returning Response of the
 * response wrapper, and as a callback call taking an AsyncHandler and returning Future. The
 * request and response wrapper classes of this package carry the arguments and results over the
 * wire. Create and Delete wrap one nillable TargetInfo. GetMountPointsRootResponse wraps the
 * string result, and the three wrappers without fields stand for empty XML elements. Only the
 * blocking forms carry @Action and @WebResult, and create and delete return void because their
 * response elements are empty.
 */
package com.garberio.virtualization.uvra.contract.diskmanager;

import java.util.concurrent.Future;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.AsyncHandler;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.Response;
import javax.xml.ws.ResponseWrapper;

import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.TargetInfo;

/**
 * The target namespace given here is repeated in every RequestWrapper, ResponseWrapper, WebParam
 * and Action value below, so changing it means changing all of them together or the messages will
 * not match. The parameter names must also match the wrapper field names: Delete uses targetkInfo
 * in its WebParam, in its wrapper field and in its propOrder, while Create uses targetInfo.
 * Renaming either spelling on only one side breaks the binding of that argument.
 */
@WebService(targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", name = "IDiskManager")
@XmlSeeAlso(
{
        // Registers the ObjectFactory of each listed package so the JAXB context built for this
        // interface also knows their classes. That includes the factory from the package of
        // TargetInfo, which the Create and Delete parameters need. The factory of this package is
        // listed too; its create methods return new, empty instances of every request and response
        // wrapper declared here.
        com.garberio.virtualization.uvra.vimservice.ObjectFactory.class,
        ObjectFactory.class,
        com.garberio.virtualization.uvra.dtfsmanager.ObjectFactory.class,
        org.datacontract.schemas._2004._07.garberio_virtualization_uvra.ObjectFactory.class })
@Deprecated
public interface IDiskManager
{

    /**
     * 
     * @return returns javax.xml.ws.Response<com.garberio.virtualization.uvra
     *         .contract.diskmanager.ValidateIscsiInitiatorResponse>
     */
    @WebMethod(operationName = "ValidateIscsiInitiator")
    @ResponseWrapper(localName = "ValidateIscsiInitiatorResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.ValidateIscsiInitiatorResponse")
    @RequestWrapper(localName = "ValidateIscsiInitiator", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.ValidateIscsiInitiator")
    public Response<ValidateIscsiInitiatorResponse> validateIscsiInitiatorAsync();

    /**
     * 
     * @param asyncHandler
     * @return returns java.util.concurrent.Future<? extends java.lang.Object>
     */
    @WebMethod(operationName = "ValidateIscsiInitiator")
    @ResponseWrapper(localName = "ValidateIscsiInitiatorResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.ValidateIscsiInitiatorResponse")
    @RequestWrapper(localName = "ValidateIscsiInitiator", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.ValidateIscsiInitiator")
    public Future<?> validateIscsiInitiatorAsync(@WebParam(name = "asyncHandler", targetNamespace = "") AsyncHandler<ValidateIscsiInitiatorResponse> asyncHandler);

    /**
     * 
     * @return returns java.lang.Boolean
     */
    @WebMethod(operationName = "ValidateIscsiInitiator", action = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/ValidateIscsiInitiator")
    @WebResult(targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", name = "ValidateIscsiInitiatorResult")
    @RequestWrapper(localName = "ValidateIscsiInitiator", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.ValidateIscsiInitiator")
    @Action(input = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/ValidateIscsiInitiator", output = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/ValidateIscsiInitiatorResponse")
    @ResponseWrapper(localName = "ValidateIscsiInitiatorResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.ValidateIscsiInitiatorResponse")
    public Boolean validateIscsiInitiator();

    /**
     * 
     * @return returns javax.xml.ws.Response<com.garberio.virtualization.uvra
     *         .contract.diskmanager.GetMountPointsRootResponse>
     */
    @WebMethod(operationName = "GetMountPointsRoot")
    @ResponseWrapper(localName = "GetMountPointsRootResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.GetMountPointsRootResponse")
    @RequestWrapper(localName = "GetMountPointsRoot", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.GetMountPointsRoot")
    public Response<GetMountPointsRootResponse> getMountPointsRootAsync();

    /**
     * 
     * @param asyncHandler
     * @return returns java.util.concurrent.Future<? extends java.lang.Object>
     */
    @WebMethod(operationName = "GetMountPointsRoot")
    @ResponseWrapper(localName = "GetMountPointsRootResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.GetMountPointsRootResponse")
    @RequestWrapper(localName = "GetMountPointsRoot", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.GetMountPointsRoot")
    public Future<?> getMountPointsRootAsync(@WebParam(name = "asyncHandler", targetNamespace = "") AsyncHandler<GetMountPointsRootResponse> asyncHandler);

    /**
     * 
     * @return returns java.lang.String
     */
    @WebMethod(operationName = "GetMountPointsRoot", action = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/GetMountPointsRoot")
    @WebResult(targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", name = "GetMountPointsRootResult")
    @RequestWrapper(localName = "GetMountPointsRoot", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.GetMountPointsRoot")
    @Action(input = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/GetMountPointsRoot", output = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/GetMountPointsRootResponse")
    @ResponseWrapper(localName = "GetMountPointsRootResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.GetMountPointsRootResponse")
    public String getMountPointsRoot();

    /**
     * 
     * @param targetkInfo
     * @return returns javax.xml.ws.Response<com.garberio.virtualization.uvra
     *         .contract.diskmanager.DeleteResponse>
     */
    @WebMethod(operationName = "Delete")
    @ResponseWrapper(localName = "DeleteResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.DeleteResponse")
    @RequestWrapper(localName = "Delete", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.Delete")
    public Response<DeleteResponse> deleteAsync(@WebParam(name = "targetkInfo", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager") TargetInfo targetkInfo);

    /**
     * 
     * @param targetkInfo
     * @param asyncHandler
     * @return returns java.util.concurrent.Future<? extends java.lang.Object>
     */
    @WebMethod(operationName = "Delete")
    @ResponseWrapper(localName = "DeleteResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.DeleteResponse")
    @RequestWrapper(localName = "Delete", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.Delete")
    public Future<?> deleteAsync(@WebParam(name = "targetkInfo", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager") TargetInfo targetkInfo,
                                 @WebParam(name = "asyncHandler", targetNamespace = "") AsyncHandler<DeleteResponse> asyncHandler);

    /**
     * 
     * @param targetkInfo
     */
    @WebMethod(operationName = "Delete", action = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/Delete")
    @RequestWrapper(localName = "Delete", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.Delete")
    @Action(input = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/Delete", output = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/DeleteResponse")
    @ResponseWrapper(localName = "DeleteResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.DeleteResponse")
    public void delete(@WebParam(name = "targetkInfo", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager") TargetInfo targetkInfo);

    /**
     * 
     * @param targetInfo
     * @return returns javax.xml.ws.Response<com.garberio.virtualization.uvra
     *         .contract.diskmanager.CreateResponse>
     */
    @WebMethod(operationName = "Create")
    @ResponseWrapper(localName = "CreateResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.CreateResponse")
    @RequestWrapper(localName = "Create", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.Create")
    public Response<CreateResponse> createAsync(@WebParam(name = "targetInfo", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager") TargetInfo targetInfo);

    /**
     * 
     * @param targetInfo
     * @param asyncHandler
     * @return returns java.util.concurrent.Future<? extends java.lang.Object>
     */
    @WebMethod(operationName = "Create")
    @ResponseWrapper(localName = "CreateResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.CreateResponse")
    @RequestWrapper(localName = "Create", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.Create")
    public Future<?> createAsync(@WebParam(name = "targetInfo", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager") TargetInfo targetInfo,
                                 @WebParam(name = "asyncHandler", targetNamespace = "") AsyncHandler<CreateResponse> asyncHandler);

    /**
     * 
     * @param targetInfo
     */
    @WebMethod(operationName = "Create", action = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/Create")
    @RequestWrapper(localName = "Create", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.Create")
    @Action(input = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/Create", output = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager/IDiskManager/CreateResponse")
    @ResponseWrapper(localName = "CreateResponse", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", className = "com.garberio.virtualization.uvra.contract.diskmanager.CreateResponse")
    public void create(@WebParam(name = "targetInfo", targetNamespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager") TargetInfo targetInfo);

}
