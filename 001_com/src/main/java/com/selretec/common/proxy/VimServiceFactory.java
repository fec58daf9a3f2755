package com.selretec.common.proxy;

import com.selretec.vimwrapper.VimLoginFailed;
import com.selretec.vimwrapper.VimService;

import org.apache.commons.logging.Log;

import vim25.ManagedObjectReference;
import vim25.VimPortType;

/**
 * Create a VIM service and establish a connection.
 * Vim is a VMWARE connection to the esx server.
 *
 */
public class VimServiceFactory {

    public VimService login(ServerCredentials creds) {
        return loginStatic(creds);
    }

    /**
     * login to a esx server via Vim
     * @param serverAddress
     * @param userName
     * @param password
     * @return the vim service connection.
     * @throws VimLoginFailed
     */
    public static VimService login(String serverAddress, String userName, String password) throws VimLoginFailed {
        ServerCredentials svrCreds = new ServerCredentials();
        svrCreds.setAddress(serverAddress);
        svrCreds.setUserName(userName);
        svrCreds.setPassword(password);
        svrCreds.setPort(443);
        return loginStatic(svrCreds);
    }

    /**
     * login to a esx server via Vim.
     * @param serverAddress
     * @param port
     * @param userName
     * @param password
     * @param logger
     * @return the vim service connection.
     */
    public static VimService login(String serverAddress, Integer port, String userName, String password, Log logger) {

        ServerCredentials svrCreds = new ServerCredentials();
        svrCreds.setAddress(serverAddress);
        svrCreds.setUserName(userName);
        svrCreds.setPassword(password);
        svrCreds.setPort(port);
        return loginStatic(svrCreds);
    }

    /**
     * The actual implementation of the login
     * @param creds the server credentials to use to login
     * @return the vim service connection.
     */
    protected static VimService loginStatic(ServerCredentials creds) {
        VimService vimService = new VimService();
        ProxyFactory factory = initWebServices();
        try {

            vimService.setVim(factory.getProxy(VimPortType.class, creds));
            vimService.init();

            return vimService;
        } catch (Exception e) {
            throw new VimLoginFailed("Vim Service: Login failed", e);
        }
    }

    /**
     * Release the Vim connection to the esx server.
     * @param thisVimService
     */
    public static void logout(VimService thisVimService) {

        ManagedObjectReference siMOR = new ManagedObjectReference();
        siMOR.setValue("ServiceInstance");
        siMOR.setType("ServiceInstance");

        ManagedObjectReference sessionMOR = null;

        try {
            sessionMOR = thisVimService.getVim().retrieveServiceContent(siMOR).getSessionManager();
            thisVimService.getVim().logout(sessionMOR);
        }
        catch(Exception e)
        {
            // logout failures are ignored
        }
    }

    private static synchronized ProxyFactory initWebServices() {
        CommAdapter adapter = new CXFAdapter();
        adapter.setCookieFeatureOn(true);
        adapter.setSslCertIgnoranceOn(true);
        adapter.setLoggingOn(false);

        ProxyFactory factory = new ESXProxyFactory();
        factory.setCommAdapter(adapter);

        return factory ;
    }
}
