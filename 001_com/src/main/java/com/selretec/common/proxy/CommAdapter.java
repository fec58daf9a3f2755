/*
 * Declares the transport layer the proxy factories call. getProxy builds a client for an interface
 * and address, setAuthHeaders and setTimeout then adjust that proxy, and the boolean switches
 * choose which features getProxy applies.
 */
package com.selretec.common.proxy;

public interface CommAdapter {
	public <T> T getProxy(Class<T> klass, String endpointUrl, ServerCredentials credential);

	public void setAuthHeaders(Object proxy, ServerCredentials params);

	public boolean isCookieFeatureOn();

	public void setCookieFeatureOn(boolean cookieFeatureOn);

	public boolean isSslCertIgnoranceOn();

	public void setSslCertIgnoranceOn(boolean sslCertIgnoranceOn);

	public boolean isLoggingOn();

	public void setLoggingOn(boolean loggingOn);

	public boolean isUsernameTokenSecurityOn();

	public void setUsernameTokenSecurityOn(boolean wssSecurityOn);
	
	public void setTimeout(Object proxy, long timeout);
}
