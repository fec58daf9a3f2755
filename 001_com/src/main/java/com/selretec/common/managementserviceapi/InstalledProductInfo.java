/*
 * Declares a single no-argument call that returns a ProductInfo record.
 */
package com.selretec.common.managementserviceapi;

public interface InstalledProductInfo {
	public org.datacontract.schemas._2004._07.garberio_core.ProductInfo getProductInfo();

}
