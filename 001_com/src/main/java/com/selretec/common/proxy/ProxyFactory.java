/*
 * Common contract of the proxy factories: build a proxy for an interface and credentials through
 * an injected CommAdapter, and end a VimPortType session.
 */
package com.selretec.common.proxy;

import vim25.VimPortType;

public interface ProxyFactory {
	public <T> T getProxy(Class<T> klass, ServerCredentials params);

	public CommAdapter getCommAdapter();

	public void setCommAdapter(CommAdapter commAdapter);

	public void closeConnection(VimPortType vim);
}
