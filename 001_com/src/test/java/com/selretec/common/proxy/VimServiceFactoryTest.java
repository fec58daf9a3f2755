/*
 * Logs in over HTTPS to a VimPortType endpoint served by EsxHostStandIn, which accepts root with
 * one password. The endpoint is published once for the class and torn down at the end. The tests
 * check three things: VimServiceFactory logs in through both its instance and static forms and
 * logs out; a wrong password surfaces as VimLoginFailed wrapping InvalidLoginFaultMsg; and
 * ESXProxyFactory queues a closed proxy and hands that same object to the next getProxy.
 */
package com.selretec.common.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selretec.stubs.EsxHostStandIn;
import com.selretec.stubs.HttpsEndpoint;
import com.selretec.vimwrapper.VimLoginFailed;
import com.selretec.vimwrapper.VimService;

import java.io.File;
import java.net.ServerSocket;

import org.apache.cxf.endpoint.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vim25.InvalidLoginFaultMsg;
import vim25.VimPortType;

/**
 * Logs in to the ESX host stand-in over HTTPS the way the appliance logs in to an ESX host.
 */
public class VimServiceFactoryTest {

    /**
     * Shared by all tests, since the endpoint is started once in startEsxStandIn and destroyed in
     * stopEsxStandIn.
     */
    private static Server esx;
    private static int port;

    @BeforeClass
    public static void startEsxStandIn() throws Exception {
        // Port 0 makes the OS choose a free port, which is then released for the endpoint to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        esx = HttpsEndpoint.publish(VimPortType.class, new EsxHostStandIn("root", "secret"), port, "/sdk",
                new File("target/esx-stand-in.p12"));
    }

    @AfterClass
    public static void stopEsxStandIn() {
        esx.destroy();
    }

    /**
     * Builds credentials for the endpoint on localhost with user root and the given password.
     */
    private static ServerCredentials credentials(String password) {
        ServerCredentials credentials = new ServerCredentials();
        credentials.setAddress("localhost");
        credentials.setPort(port);
        credentials.setUserName("root");
        credentials.setPassword(password);
        return credentials;
    }

    @Test
    public void loginGivesALoggedInServiceAndLogoutEndsIt() {
        VimService vim = new VimServiceFactory().login(credentials("secret"));
        assertNotNull(vim.getVim());
        VimServiceFactory.logout(vim);
        // The static form takes host, port, user and password directly, with null for its last
        // argument.
        VimService onItsPort = VimServiceFactory.login("localhost", port, "root", "secret", null);
        assertNotNull(onItsPort.getVim());
        VimServiceFactory.logout(onItsPort);
    }

    @Test
    public void aWrongPasswordIsRefusedAsVimLoginFailed() {
        try {
            new VimServiceFactory().login(credentials("wrong"));
            fail("logged in with a wrong password");
        } catch (VimLoginFailed e) {
            // The login fault sits two causes deep: VimLoginFailed wraps another exception, which
            // wraps InvalidLoginFaultMsg.
            assertTrue(e.getCause().getCause() instanceof InvalidLoginFaultMsg);
        }
    }

    @Test
    public void aClosedConnectionIsReusedByTheNextProxy() {
        ESXProxyFactory factory = new ESXProxyFactory();
        CXFAdapter adapter = new CXFAdapter();
        adapter.setSslCertIgnoranceOn(true);
        adapter.setCookieFeatureOn(true);
        factory.setCommAdapter(adapter);

        VimPortType first = factory.getProxy(VimPortType.class, credentials("secret"));
        // Closing puts the proxy into the factory's queue, so the queue size becomes 1.
        factory.closeConnection(first);
        assertEquals(1, factory.getQueue().size());
        VimPortType second = factory.getProxy(VimPortType.class, credentials("secret"));
        // The next getProxy takes the queued proxy, the very same object, and empties the queue.
        assertTrue(first == second);
        assertEquals(0, factory.getQueue().size());
        factory.closeConnection(second);
    }
}
