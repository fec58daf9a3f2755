/*
 * Builds JAX-WS client proxies with CXF for a service interface and address. It then adds optional
 * behaviour to each proxy according to boolean switches set beforehand through the setters:
 * session cookies, TLS client parameters, message logging, WS-Security username tokens and HTTP
 * basic auth. JAXB contexts are cached per interface in contextMap, so later proxies for the same
 * interface reuse the context built for the first one. setAuthHeaders and setTimeout act on a
 * proxy already returned by getProxy. The switches are read only while a proxy is being created,
 * so changing them later does not affect proxies that already exist.
 */
package com.selretec.common.proxy;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.TrustManager;
import javax.security.auth.callback.CallbackHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.headers.Header;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxb.JAXBDataBinding;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.logging.FaultListener;
import org.apache.cxf.message.Message;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.apache.cxf.ws.security.wss4j.WSS4JOutInterceptor;

public class CXFAdapter implements CommAdapter {
	/**
	 * Returning false from faultOccurred tells CXF to skip its default logging of the fault; the
	 * fault still reaches the caller.
	 */
	static class FaultIgnorer implements FaultListener {

		public boolean faultOccurred(final Exception exception, final String description, final Message message) {
			return false;
		}
	}

	/**
	 * Feature switches read only inside getProxy; each defaults to off, so a proxy gets none of
	 * these additions unless the matching setter was called first.
	 */
	private boolean cookieFeatureOn = false;
	private boolean sslCertIgnoranceOn = false;
	private boolean loggingOn = false;
	private boolean usernameTokenSecurityOn = false;
	private boolean basicAuthOn = false;

	/**
	 * Cache of JAXB contexts keyed by service interface, created lazily on the first getProxy
	 * call.
	 */
	private Map<Class<?>, JAXBContext> contextMap;

	/**
	 * Creates the proxy, then applies the enabled features in a fixed order. credential may be
	 * null only when username-token security and basic auth are both off, since only those
	 * branches read it.
	 */
	public <T> T getProxy(final Class<T> klass, final String endpointUrl, final ServerCredentials credential) {
		final JaxWsProxyFactoryBean proxyFactory = new JaxWsProxyFactoryBean();
		proxyFactory.setServiceClass(klass);
		proxyFactory.setAddress(endpointUrl);
		T proxy = null;
		if (contextMap == null) {
			contextMap = new ConcurrentHashMap<Class<?>, JAXBContext>();
		}
		// Cached interface: the stored context is handed to the factory before create, so the new
		// proxy binds with it.
		if (contextMap.containsKey(klass)) {
			final JAXBContext context = contextMap.get(klass);
			final JAXBDataBinding dataBinding = new JAXBDataBinding(context);
			proxyFactory.setDataBinding(dataBinding);
			proxy = proxyFactory.create(klass);
		} else {

			// First proxy for this interface: CXF builds its own binding, and the context it made
			// is then read and cached. A null binding leaves nothing cached, so the next call for
			// this interface takes this path again.
			proxy = proxyFactory.create(klass);

			final JAXBDataBinding dataBinding = (JAXBDataBinding) proxyFactory.getServiceFactory().getDataBinding();
			if (dataBinding != null) {
				final JAXBContext context = dataBinding.getContext();
				contextMap.put(klass, context);
			}
		}

		// SESSION_MAINTAIN_PROPERTY keeps the HTTP session, with its cookies, across calls made
		// through this proxy.
		if (isCookieFeatureOn()) {
			final BindingProvider provider = (BindingProvider) proxy;
			provider.getRequestContext()
					.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
		}

		((BindingProvider)proxy).getRequestContext().put(FaultListener.class.getName(), new FaultIgnorer());

		if (isSslCertIgnoranceOn()) {
			final Client client = ClientProxy.getClient(proxy);
			final HTTPConduit httpConduit = (HTTPConduit) client.getConduit();
			final TLSClientParameters tlsParams = new TLSClientParameters();

			final TrustManager[] trustAllCerts = new TrustManager[] { new FakeTrustManager() };
			tlsParams.setDisableCNCheck(true);
			tlsParams.setTrustManagers(trustAllCerts);
			httpConduit.setTlsClientParameters(tlsParams);
		}

		// The CXF client behind the proxy gives access to the endpoint's interceptor chains used
		// below.
		final Client client = ClientProxy.getClient(proxy);

		if (isLoggingOn()) {
			final LoggingInInterceptor inInterceptor = new LoggingInInterceptor();
			final LoggingOutInterceptor outInterceptor = new LoggingOutInterceptor();

			inInterceptor.setPrettyLogging(true);
			outInterceptor.setPrettyLogging(true);

			client.getEndpoint()
					.getOutInterceptors()
					.add(outInterceptor);
			client.getEndpoint()
					.getInInterceptors()
					.add(inInterceptor);
			// The same logging interceptor also goes on the in-fault chain, so fault responses are
			// logged as well as normal ones.
			client.getEndpoint()
					.getInFaultInterceptors()
					.add(inInterceptor);
		}

		// Adds a WS-Security UsernameToken to each outgoing message. The password is sent as plain
		// text and is supplied through a callback that answers from credential.
		if (isUsernameTokenSecurityOn()) {
			final Map<String, Object> outProps = Maps.newHashMap();
			outProps.put("action", "UsernameToken");
			outProps.put("user", credential.getFullyQualifiedUserName());
			outProps.put("passwordType", "PasswordText");
			final CallbackHandler passwordHandler = new SingleCredentialPasswordCallback(credential);
			outProps.put("passwordCallbackRef", passwordHandler);
			final WSS4JOutInterceptor wssOut = new WSS4JOutInterceptor(outProps);
			client.getEndpoint()
					.getOutInterceptors()
					.add(wssOut);

		}

		// Basic auth uses the same fully qualified user name as the token branch, with the
		// password taken directly from credential.
		if (isBasicAuthOn()) {
			final BindingProvider bp = (BindingProvider) proxy;
			bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, credential.getFullyQualifiedUserName());
			bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, credential.getPassword());

		}

		// Setting set-jaxb-validation-event-handler to false stops CXF from installing its own
		// JAXB validation event handler for this client.
		client.getRequestContext().put("set-jaxb-validation-event-handler", false);

		return proxy;
	}

	/**
	 * Builds a SOAP header whose element is key in the fixed auth namespace and whose text is
	 * value; a JAXBException from the string binding is rethrown unchecked.
	 */
	public Header createAuthHeader(final String key, final String value) {
		final String ns = "uri:auth.garberio.com";
		try {
			return new Header(new QName(ns, key), value, new JAXBDataBinding(String.class));
		} catch (final JAXBException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Attaches username and password as two separate SOAP headers. Putting the list under
	 * HEADER_LIST replaces any header list set earlier on this proxy's request context.
	 */
	public void setAuthHeaders(final Object proxy, final ServerCredentials params) {
		final List<Header> headers = Lists.newArrayList();
		headers.add(createAuthHeader("username", params.getFullyQualifiedUserName()));
		headers.add(createAuthHeader("password", params.getPassword()));
		((BindingProvider) proxy).getRequestContext().put(Header.HEADER_LIST, headers);
	}

	public boolean isCookieFeatureOn() {
		return cookieFeatureOn;
	}

	public void setCookieFeatureOn(final boolean cookieFeatureOn) {
		this.cookieFeatureOn = cookieFeatureOn;
	}

	public boolean isSslCertIgnoranceOn() {
		return sslCertIgnoranceOn;
	}

	public void setSslCertIgnoranceOn(final boolean sslCertIgnoranceOn) {
		this.sslCertIgnoranceOn = sslCertIgnoranceOn;
	}

	public boolean isLoggingOn() {
		return loggingOn;
	}

	public void setLoggingOn(final boolean loggingOn) {
		this.loggingOn = loggingOn;
	}

	public void setUsernameTokenSecurityOn(final boolean wssSecurityOn) {
		this.usernameTokenSecurityOn = wssSecurityOn;
	}

	public boolean isUsernameTokenSecurityOn() {
		return usernameTokenSecurityOn;
	}

	public boolean isBasicAuthOn() {
		return basicAuthOn;
	}

	public void setBasicAuthOn(final boolean basicAuthOn) {
		this.basicAuthOn = basicAuthOn;
	}

	/**
	 * Replaces the conduit's client policy with a new one: connect and receive timeouts both
	 * become timeout milliseconds, and chunking is off. Any policy settings made earlier on this
	 * conduit are lost.
	 */
	@Override
    public void setTimeout(Object proxy, long timeout) {
	    final Client client = ClientProxy.getClient(proxy);
	    final HTTPConduit httpConduit = (HTTPConduit) client.getConduit();
		final HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
		httpClientPolicy.setConnectionTimeout(timeout);
		httpClientPolicy.setReceiveTimeout(timeout);
		httpClientPolicy.setAllowChunking(false);
		httpConduit.setClient(httpClientPolicy);
    }
}
