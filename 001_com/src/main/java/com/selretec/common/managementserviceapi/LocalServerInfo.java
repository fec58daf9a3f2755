/*
 * Declares a single no-argument call that returns a ServerInfo record.
 */
package com.selretec.common.managementserviceapi;

public interface LocalServerInfo {
	public org.datacontract.schemas._2004._07.garberio_core.ServerInfo getServerInfo();

}
