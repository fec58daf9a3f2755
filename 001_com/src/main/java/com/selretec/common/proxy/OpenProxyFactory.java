package com.selretec.common.proxy;

import com.garberio.services.contract.metaserviceoperations.IMetaservice;

import vim25.VimPortType;

public class OpenProxyFactory implements ProxyFactory {
	private CommAdapter commAdapter;

	@Override
	public <T> T getProxy(final Class<T> klass, final ServerCredentials params) {
		final String endpoint = getAbsoluteEndpoint(klass, params.getAddress(), params.getPort());
		return commAdapter.getProxy(klass, endpoint, params);
	}

	public String getAbsoluteEndpoint(final Class<?> klass, final String host, final int port) {
		return getEndpointPrefix(host, port) + getRelativeEndpoint(klass);
	}

	public String getEndpointPrefix(final String host, final int port) {
		return "http://" + host + ":" + Integer.toString(port);
	}

	/**
	 * Any class not assignable to IMetaservice throws UnknownDotNetContractInterface.
	 */
	public String getRelativeEndpoint(final Class<?> klass) {
		if (IMetaservice.class.isAssignableFrom(klass)) {
			return "/Interop/Metaservice/";
		}
		final String message = "Can't find relative endpoint for " + klass.getCanonicalName();
		throw new UnknownDotNetContractInterface(message);
	}

	public CommAdapter getCommAdapter() {
		return commAdapter;
	}

	public void setCommAdapter(final CommAdapter commAdapter) {
		this.commAdapter = commAdapter;
	}

	@Override
	public void closeConnection(final VimPortType vim) {
		// no connection needs to be closed here
	}
}
