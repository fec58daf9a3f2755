/*
 * Checks the RmiProxy life cycle on a free local port. registerRmiEndpoint binds a GreeterImpl and
 * returns its rmi URI, connectToRmiEndPoint looks up a typed client that calls it, and
 * unregisterRmiEndpoint with the same URI and object ends both new lookups and calls through the
 * existing client.
 */
package com.selretec.common.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.junit.Test;

public class RmiProxyTest {

    /**
     * A remote interface for RMI must extend Remote, and its methods must declare RemoteException.
     */
    public interface Greeter extends Remote {
        String greet(String name) throws RemoteException;
    }

    static class GreeterImpl implements Greeter {
        @Override
        public String greet(String name) {
            return "hello " + name;
        }
    }

    @Test
    public void aRegisteredObjectIsCalledThroughTheRegistryUntilUnregistered() throws Exception {
        int port;
        // Port 0 makes the OS choose a free port, which is then released for the registry to use.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        GreeterImpl greeter = new GreeterImpl();
        String uri = RmiProxy.registerRmiEndpoint("localhost", port, "greeter", greeter);
        assertEquals("rmi://localhost:" + port + "/greeter", uri);

        Greeter client = RmiProxy.connectToRmiEndPoint(Greeter.class, "localhost", port, "greeter");
        assertEquals("hello appliance", client.greet("appliance"));

        // Unregistering takes both the URI returned at registration and the registered object
        // itself.
        RmiProxy.unregisterRmiEndpoint(uri, greeter);
        try {
            // After unbinding, a fresh lookup fails with a RuntimeException.
            RmiProxy.connectToRmiEndPoint(Greeter.class, "localhost", port, "greeter");
            fail("the endpoint is still bound");
        } catch (RuntimeException expected) {
        }
        try {
            // The stub obtained earlier fails with RemoteException because its object is no longer
            // reachable.
            client.greet("again");
            fail("the object is still exported");
        } catch (RemoteException expected) {
        }
    }
}
