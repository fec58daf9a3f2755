/*
 * Builds service proxies from stored connection settings. createProxy looks up
 * ServiceConnectionParameters in the CredentialStore by id and role. It converts them to
 * ServerCredentials and passes them, with the requested interface class, to the given
 * ProxyFactory.
 */
package com.selretec.common.proxy;

import com.selretec.annotations.GarbeRioAuthenticated;
import com.selretec.common.utils.persistence.CredentialStore;

import javax.inject.Inject;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;

/**
 * Abstracted interface to connect to services through proxy factories.
 */
public class ServiceGateway {

    private final CredentialStore store;
    private final ProxyFactory dotNetProxyFactory;

    @Inject
    ServiceGateway(CredentialStore store, @GarbeRioAuthenticated ProxyFactory dotNetProxyFactory) {
        this.store = store;
        this.dotNetProxyFactory = dotNetProxyFactory;
    }

    /**
     * Delegates to createProxy using the factory injected under the GarbeRioAuthenticated
     * qualifier.
     */
    public <T> T createDotNetProxy(Class<T> klass, String id, String address, String role) {
        return createProxy(dotNetProxyFactory, klass, id, role);
    }

    public <T> T createProxy(ProxyFactory factory, Class<T> klass, String id, String role) {
        return factory.getProxy(klass, svcConnectionParamsToSvrCreds(store.find(id, role)));
    }

    /**
     * converts service connection params to server credentials.
     *
     * @param params     the service connection parameters.
     * @return the server credentials.
     */
    public static ServerCredentials svcConnectionParamsToSvrCreds(ServiceConnectionParameters params) {
        ServerCredentials creds = new ServerCredentials();
        creds.setAddress(params.getAddress());
        creds.setDomain(params.getDomain());
        creds.setPassword(params.getPassword());
        // A null port is not copied, so the credentials keep whatever port a new ServerCredentials
        // starts with.
        if (null != params.getPort()) {
            creds.setPort(params.getPort());
        }
        creds.setUserName(params.getUserName());
        return creds;
    }

}
