package com.selretec.vimwrapper;

import vim25.ManagedObjectReference;
import vim25.VimPortType;

/**
 * A connection to an ESX host through its logged-in vim25 port.
 */
public class VimService {

	private VimPortType vim;

	public VimPortType getVim() {
		return vim;
	}

	public void setVim(VimPortType vim) {
		this.vim = vim;
	}

	/**
	 * Readies the service once the port is set: the host must answer for its service instance.
	 */
	public void init() throws Exception {
		ManagedObjectReference serviceInstance = new ManagedObjectReference();
		serviceInstance.setType("ServiceInstance");
		serviceInstance.setValue("ServiceInstance");
		vim.retrieveServiceContent(serviceInstance);
	}
}
