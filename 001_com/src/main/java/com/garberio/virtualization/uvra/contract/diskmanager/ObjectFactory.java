package com.garberio.virtualization.uvra.contract.diskmanager;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garberio.virtualization.uvra.contract.diskmanager package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
@Deprecated
public class ObjectFactory
{

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.garberio.virtualization.uvra.contract.diskmanager
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link Create }
     * 
     */
    public Create createCreate()
    {
        // Each factory method returns a new instance with every field null. JAXB reads these
        // return types when a context is built from this factory, which IDiskManager lists in
        // XmlSeeAlso. A wrapper with no method here is not registered through it.
        return new Create();
    }

    /**
     * Create an instance of {@link DeleteResponse }
     * 
     */
    public DeleteResponse createDeleteResponse()
    {
        return new DeleteResponse();
    }

    /**
     * Create an instance of {@link GetMountPointsRoot }
     * 
     */
    public GetMountPointsRoot createGetMountPointsRoot()
    {
        return new GetMountPointsRoot();
    }

    /**
     * Create an instance of {@link GetMountPointsRootResponse }
     * 
     */
    public GetMountPointsRootResponse createGetMountPointsRootResponse()
    {
        return new GetMountPointsRootResponse();
    }

    /**
     * Create an instance of {@link ValidateIscsiInitiator }
     * 
     */
    public ValidateIscsiInitiator createValidateIscsiInitiator()
    {
        return new ValidateIscsiInitiator();
    }

    /**
     * Create an instance of {@link Delete }
     * 
     */
    public Delete createDelete()
    {
        return new Delete();
    }

    /**
     * Create an instance of {@link CreateResponse }
     * 
     */
    public CreateResponse createCreateResponse()
    {
        return new CreateResponse();
    }

    /**
     * Create an instance of {@link ValidateIscsiInitiatorResponse }
     * 
     */
    public ValidateIscsiInitiatorResponse createValidateIscsiInitiatorResponse()
    {
        // Wrapper for the Boolean answer of validateIscsiInitiator, carried in the
        // ValidateIscsiInitiatorResult element.
        return new ValidateIscsiInitiatorResponse();
    }

}
