/*
 * Deep-copies ProductInfo by delegating to one shared JaxbCloner, which marshals the object and
 * unmarshals a fresh instance.
 */
package com.selretec.common.utils.jaxb;

import javax.xml.bind.JAXBException;

import org.datacontract.schemas._2004._07.garberio_core.ProductInfo;

public class ProductInfoCloner
{
	private static JaxbCloner<ProductInfo> cloner = new JaxbCloner<ProductInfo>( ProductInfo.class );
	
	private ProductInfoCloner( ) { }
	
	public static ProductInfo makeClone( ProductInfo original ) throws JAXBException
	{
		return cloner.makeCloneOf( original );
	}
}
