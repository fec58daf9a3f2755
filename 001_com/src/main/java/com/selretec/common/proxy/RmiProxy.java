package com.selretec.common.proxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * RMI uniterface to register and unregister rmi endpoints and create connections to Rmi end points.
 */
public class RmiProxy {
    public static int DEFAULT_RMI_PORT = 1099;
    private static Hashtable<Integer, Registry> _registryList = new Hashtable<Integer, Registry>();

    /**
     * Starts a RMI server endpoint.
     * @param hostName
     * @param port
     * @param endpoint
     * @param proxy
     * @return the new endpoint.
     */
    public static String registerRmiEndpoint(String hostName, int port, String endpoint, Remote proxy) {

        try {
            if (!_registryList.containsKey(port)) {
                Registry registry = LocateRegistry.createRegistry(port);				
                _registryList.put(port, registry);
            }

            String uri = "rmi://" + hostName + ":" + port + "/" + endpoint;

            UnicastRemoteObject.exportObject(proxy, port);

            Naming.rebind(uri, proxy);

            return uri;

        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * create a connection for a client to use.
     * @param klass
     * @param hostName
     * @param port
     * @param endpoint
     * @return the RCI client to use
     */
    public static <T> T connectToRmiEndPoint(Class<T> klass, String hostName, int port, String endpoint) {
        if (port == 0) {
            port = DEFAULT_RMI_PORT;
        }


        try {

            Registry registry = LocateRegistry.getRegistry(hostName, port);
            return (T) registry.lookup(endpoint);

        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Stop a rmi connection and endpoint.
     * 
     * @param endpoint
     * @param proxy
     */
    public static void unregisterRmiEndpoint(String endpoint, Remote proxy) {

        try {

            Naming.unbind(endpoint);
            UnicastRemoteObject.unexportObject(proxy, true);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public static String getDefaultRmiHost() {
        String defaultRmiHost = null;
        try {
            defaultRmiHost = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new RuntimeException("Error getting default RMI host: " + e.getMessage());
        }
        return defaultRmiHost;
    }
}
