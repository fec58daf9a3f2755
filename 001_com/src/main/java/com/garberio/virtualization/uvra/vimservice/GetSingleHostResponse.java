package com.garberio.virtualization.uvra.vimservice;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.VmHost;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "getSingleHostResult" })
@XmlRootElement(name = "GetSingleHostResponse")
@Deprecated
public class GetSingleHostResponse implements Serializable
{

	// Fixed so that serialized instances stay compatible across builds while the field set is
	// unchanged.
	private static final long serialVersionUID = 1L;

	// Unlike the multi-host response, this element is not nillable. A null host is therefore
	// omitted from the XML entirely, and an absent element reads back as null.
	@XmlElement(name = "GetSingleHostResult")
	protected VmHost getSingleHostResult;

	/**
	 * Gets the value of the getSingleHostResult property.
	 * 
	 * @return possible object is {@link VmHost }
	 * 
	 */
	public VmHost getGetSingleHostResult()
	{
		return getSingleHostResult;
	}

	/**
	 * Sets the value of the getSingleHostResult property.
	 * 
	 * @param value
	 *          allowed object is {@link VmHost }
	 * 
	 */
	public void setGetSingleHostResult(VmHost value)
	{
		this.getSingleHostResult = value;
	}

}
