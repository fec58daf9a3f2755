package com.garberio.virtualization.uvra.vimservice;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "serviceConnectionParameters" })
@XmlRootElement(name = "GetSingleHost")
@Deprecated
public class GetSingleHost implements Serializable
{

	// Fixed so that serialized instances stay readable across builds while the fields are
	// unchanged; without it the JVM derives the value from the class shape.
	private static final long serialVersionUID = 1L;

	// With FIELD access and no explicit name, the element name comes from this field's name, so
	// renaming the field changes the wire format. Because it is nillable, a null value is written
	// as an element marked xsi:nil instead of being left out.
	@XmlElement(nillable = true)
	protected ServiceConnectionParameters serviceConnectionParameters;

	/**
	 * Gets the value of the serviceConnectionParameters property.
	 * 
	 * @return possible object is {@link ServiceConnectionParameters }
	 * 
	 */
	public ServiceConnectionParameters getServiceConnectionParameters()
	{
		return serviceConnectionParameters;
	}

	/**
	 * Sets the value of the serviceConnectionParameters property.
	 * 
	 * @param value
	 *          allowed object is {@link ServiceConnectionParameters }
	 * 
	 */
	public void setServiceConnectionParameters(ServiceConnectionParameters value)
	{
		this.serviceConnectionParameters = value;
	}

}
