package com.garberio.virtualization.uvra.vimservice;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.ArrayOfVmHost;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "getMultipleHostsResult" })
@XmlRootElement(name = "GetMultipleHostsResponse")
@Deprecated
public class GetMultipleHostsResponse implements Serializable
{

	// Fixed so that serialized instances stay compatible across builds while the field set is
	// unchanged.
	private static final long serialVersionUID = 1L;

	// The element name is set explicitly, so renaming the field leaves the XML unchanged, but
	// propOrder must be renamed with it. A null result is written as an element marked xsi:nil.
	@XmlElement(name = "GetMultipleHostsResult", nillable = true)
	protected ArrayOfVmHost getMultipleHostsResult;

	/**
	 * Gets the value of the getMultipleHostsResult property.
	 * 
	 * @return possible object is {@link ArrayOfVmHost }
	 * 
	 */
	public ArrayOfVmHost getGetMultipleHostsResult()
	{
		return getMultipleHostsResult;
	}

	/**
	 * Sets the value of the getMultipleHostsResult property.
	 * 
	 * @param value
	 *          allowed object is {@link ArrayOfVmHost }
	 * 
	 */
	public void setGetMultipleHostsResult(ArrayOfVmHost value)
	{
		this.getMultipleHostsResult = value;
	}

}
