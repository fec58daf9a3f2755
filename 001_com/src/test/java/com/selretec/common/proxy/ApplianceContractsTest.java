/*
 * Tests three appliance contracts (IDiskManager, IDTFSManager and IEsxHostWrapper) end to end over
 * CXF. For each contract, peer publishes a JAX-WS server on a free localhost port whose service
 * bean is a dynamic proxy: every call's arguments go into received, and the reply comes from the
 * test's handler. The caller's side is a CXFAdapter proxy with the usual timeout, so each test can
 * assert both what reached the server and what came back, including the async variants and
 * declared faults. stopPeers destroys every published server after each test.
 */
package com.selretec.common.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberio.virtualization.uvra.contract.diskmanager.GetMountPointsRootResponse;
import com.garberio.virtualization.uvra.contract.diskmanager.IDiskManager;
import com.garberio.virtualization.uvra.dtfsmanager.IDTFSManager;
import com.garberio.virtualization.uvra.vimservice.IEsxHostWrapper;
import com.garberio.virtualization.uvra.vimservice.IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage;

import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;
import org.datacontract.schemas._2004._07.garberio_core.ArrayOfVolume;
import org.datacontract.schemas._2004._07.garberio_core.CoreFault;
import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.DTFSStatus;
import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.TargetDiskInfo;
import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.TargetInfo;
import org.datacontract.schemas._2004._07.garberio_virtualization_uvra.VmHost;
import org.junit.After;
import org.junit.Test;

/**
 * Each appliance contract against a peer of the test's own: the peer records what arrives and
 * answers from the handler.
 */
public class ApplianceContractsTest {

    /**
     * Every server published by peer in this test; stopPeers destroys them all so their ports are
     * freed.
     */
    private final List<Server> servers = new ArrayList<Server>();
    /**
     * Arguments of each call in arrival order, one array per call; calls without arguments are
     * stored as an empty array, so counts and index lookups stay uniform.
     */
    private final List<Object[]> received = new ArrayList<Object[]>();

    @After
    public void stopPeers() {
        for (Server server : servers) {
            server.destroy();
        }
    }

    /**
     * Publishes the contract on a free port, wraps the handler so each call is recorded first, and
     * returns a client proxy to that address.
     */
    private <T> T peer(Class<T> contract, InvocationHandler answers) throws Exception {
        int port;
        // Binding port 0 makes the OS choose a free port; the socket is closed again so CXF can
        // bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        InvocationHandler recorder = (proxy, method, args) -> {
            received.add(args == null ? new Object[0] : args);
            // Recording happens before the handler runs, so a call is stored even when the handler
            // throws a fault.
            return answers.invoke(proxy, method, args);
        };
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setServiceClass(contract);
        // A dynamic proxy implements the contract interface, so CXF can dispatch to it without a
        // hand-written implementation class.
        factory.setServiceBean(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[] { contract }, recorder));
        // The path is the contract's simple name, giving each contract its own address.
        String address = "http://localhost:" + port + "/" + contract.getSimpleName();
        factory.setAddress(address);
        // create starts the endpoint; keeping the Server lets stopPeers destroy it.
        servers.add(factory.create());
        // With the timeout the proxy factories set on every proxy.
        CXFAdapter adapter = new CXFAdapter();
        T proxy = adapter.getProxy(contract, address, new ServerCredentials());
        adapter.setTimeout(proxy, 300000);
        return proxy;
    }

    @Test
    public void diskManagerOperationsReachThePeer() throws Exception {
        // The handler answers by operation name; create is void and any other operation gets null.
        IDiskManager disks = peer(IDiskManager.class, (proxy, method, args) -> {
            switch (method.getName()) {
            case "getMountPointsRoot":
                return "/mnt/replicas";
            case "validateIscsiInitiator":
                return Boolean.TRUE;
            default:
                return null;
            }
        });
        TargetInfo target = new TargetInfo();
        target.setTargetName("iqn.2026-12.com.example:disk1");
        target.setPort(3260);
        disks.create(target);
        // create is the first call through this peer, so its TargetInfo is the first argument of
        // entry 0.
        TargetInfo arrived = (TargetInfo) received.get(0)[0];
        assertEquals("iqn.2026-12.com.example:disk1", arrived.getTargetName());
        assertEquals(Integer.valueOf(3260), arrived.getPort());
        // A disk in the contract's form, its elements in alphabetical order.
        TargetDiskInfo disk = JAXBContext.newInstance(TargetDiskInfo.class).createUnmarshaller().unmarshal(new StreamSource(new StringReader(
                "<Disk xmlns='http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract'><DeviceName>sdb</DeviceName>"
                        + "<PartitionRequired>true</PartitionRequired><SourceVolume>/</SourceVolume></Disk>")), TargetDiskInfo.class).getValue();
        assertEquals(Boolean.TRUE, disk.isPartitionRequired());
        assertEquals("/", disk.getSourceVolume());

        assertTrue(disks.validateIscsiInitiator());
        // The async form returns a future of a response wrapper whose result sits in
        // getGetMountPointsRootResult; waiting 30 seconds keeps a lost reply from hanging the
        // test.
        GetMountPointsRootResponse response = disks.getMountPointsRootAsync().get(30, TimeUnit.SECONDS);
        assertEquals("/mnt/replicas", response.getGetMountPointsRootResult());
    }

    @Test
    public void dtfsManagerOperationsReachThePeer() throws Exception {
        IDTFSManager dtfs = peer(IDTFSManager.class,
                (proxy, method, args) -> method.getName().equals("setupDTFS") ? DTFSStatus.REBOOT_REQUIRED : null);
        assertEquals(DTFSStatus.REBOOT_REQUIRED, dtfs.setupDTFS(new ArrayOfVolume()));
        // The async call with a null argument still reaches the same setupDTFS operation on the
        // peer.
        assertEquals(DTFSStatus.REBOOT_REQUIRED, dtfs.setupDTFSAsync(null).get(30, TimeUnit.SECONDS).getSetupDTFSResult());
        dtfs.removeDTFS();
        // Three entries: setupDTFS, setupDTFSAsync and removeDTFS, the last recorded as an empty
        // array because it has no arguments.
        assertEquals(3, received.size());
    }

    @Test
    public void esxHostWrapperAnswersHostsAndFaults() throws Exception {
        IEsxHostWrapper esx = peer(IEsxHostWrapper.class, (proxy, method, args) -> {
            // The peer's first argument carries the connection parameters; the address decides
            // between a host and a declared fault.
            ServiceConnectionParameters params = (ServiceConnectionParameters) args[0];
            if ("unreachable".equals(params.getAddress())) {
                CoreFault fault = new CoreFault();
                fault.setMessage("Host unreachable is not answering");
                // The dynamic proxy can throw this checked fault because the contract method
                // declares it; CXF sends it as a SOAP fault, and the client rebuilds it with the
                // CoreFault as fault info.
                throw new IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage("fault", fault);
            }
            VmHost host = new VmHost();
            host.setName(params.getAddress());
            host.setNumOfCpu((short) 8);
            return host;
        });
        ServiceConnectionParameters params = new ServiceConnectionParameters();
        params.setAddress("esx1");
        params.setPort(443);
        VmHost host = esx.getSingleHost(params);
        assertEquals("esx1", host.getName());
        assertEquals(Short.valueOf((short) 8), host.getNumOfCpu());
        // The port is checked on the server side to confirm that the Integer field survived the
        // trip.
        assertEquals(Integer.valueOf(443), ((ServiceConnectionParameters) received.get(0)[0]).getPort());
        // VirtualMachines was never set on the host, so it must come back null.
        assertNull(host.getVirtualMachines());

        // The same params object is changed and sent again for each call.
        params.setAddress("esx2");
        assertEquals("esx2", esx.getSingleHostAsync(params).get(30, TimeUnit.SECONDS).getGetSingleHostResult().getName());

        params.setAddress("unreachable");
        try {
            esx.getSingleHost(params);
            fail("no fault came back");
        } catch (IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage e) {
            assertEquals("Host unreachable is not answering", e.getFaultInfo().getMessage());
        }
        try {
            // On the async path the fault arrives wrapped in an ExecutionException rather than as
            // the contract's fault type.
            esx.getSingleHostAsync(params).get(30, TimeUnit.SECONDS);
            fail("no fault came back");
        } catch (ExecutionException e) {
            assertFalse(e.getCause() == null);
        }
    }
}
