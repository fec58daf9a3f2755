/*
 * Turns a service interface and server credentials into a ready proxy. The interface picks a fixed
 * path, the host and the following port form an HTTPS base address, and the injected CommAdapter
 * builds the proxy. The adapter adds auth headers when a user name is set and applies a
 * five-minute timeout. setCommAdapter must be called before getProxy, and closeConnection does
 * nothing here.
 */
package com.selretec.common.proxy;

import com.garberio.common.contract.managmentservice.IManagementService;
import com.garberio.common.contract.proxiedmanagmentservice.IProxiedManagementService;
import com.garberio.common.contract.workloadmanageroperations.IWorkloadManager;
import com.garberio.core.contract.serviceoperations.CoreService;
import com.garberio.core.contract.systemstateoperations.CoreSystemState;
import com.garberio.internal.contract.coreengineoperations.CoreEngine;
import com.garberio.jobs.contract.jobconfigurationverifieroperations.IJobConfigurationVerifier;
import com.garberio.jobs.contract.jobmanageroperations.IJobManager;
import com.garberio.services.contract.metaserviceoperations.IMetaservice;

import contract.jobs.doubletake.IJobManagerPrivate;

import vim25.VimPortType;

public class DotNetProxyFactory implements ProxyFactory {
	private CommAdapter commAdapter;

    @Override
	public <T> T getProxy(final Class<T> klass, final ServerCredentials params) {
		final String endpoint = getAbsoluteEndpoint(klass, params.getAddress(), params.getPort());
		final T proxy = commAdapter.getProxy(klass, endpoint, params);
		// Auth headers go on only when a user name is present; the adapter also receives params,
		// so its own enabled auth features read the same credentials.
		if (params.getUserName() != null) {
			commAdapter.setAuthHeaders(proxy, params);
		}
		// 300000 ms is five minutes for both connect and receive.
		commAdapter.setTimeout(proxy, 300000);
		return proxy;
	}

	public String getEndpointPrefix(final String host, final int port) {
		return "https://" + host + ":" + Integer.toString(port + 1) + "/Interop";
	}

	/**
	 * Checks are isAssignableFrom tests in a fixed order, so an interface extending more than one
	 * listed contract gets the path of the first match; any other class throws
	 * UnknownDotNetContractInterface.
	 */
	public String getRelativeEndpoint(final Class<?> klass) {
		if (IMetaservice.class.isAssignableFrom(klass)) {
			return "/Metaservice";
		} else if (IManagementService.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Common/Contract/ManagementService";
		} else if (CoreEngine.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Internal/Engine";
		} else if (CoreSystemState.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Core/SystemState";
		} else if (IJobConfigurationVerifier.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Jobs/JobConfigurationVerifier";
		} else if (CoreService.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Core/Service";
		} else if (IProxiedManagementService.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Common/Contract/ProxiedManagementService";
		} else if (IJobManager.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Jobs/JobManager";
		} else if (IWorkloadManager.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Common/WorkloadManager";
		} else if (IJobManagerPrivate.class.isAssignableFrom(klass)) {
			return "/GarbeRio/Jobs/JobManagerPrivate";
		}
		final String message = "Can't find relative endpoint for " + klass.getCanonicalName();
		throw new UnknownDotNetContractInterface(message);
	}

	public String getAbsoluteEndpoint(final Class<?> klass, final String host, final int port) {
		return getEndpointPrefix(host, port) + getRelativeEndpoint(klass);
	}

	public CommAdapter getCommAdapter() {
		return commAdapter;
	}

	public void setCommAdapter(final CommAdapter commAdapter) {
		this.commAdapter = commAdapter;
	}

	@Override
	public void closeConnection(final VimPortType vim) {
		// no connection needs to be closed for dotnet
	}

}
