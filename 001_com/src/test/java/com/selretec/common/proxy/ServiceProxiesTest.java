/*
 * Covers the proxy factories from three sides. The first test follows the whole path from stored
 * credentials to a call: CredentialStore, ServiceGateway, DotNetProxyFactory and a CXFAdapter with
 * every option on, calling an HTTPS IManagementService peer. The second checks how each factory
 * derives endpoints and refuses contracts it does not know. The third checks how a network id and
 * Credentials become ServerCredentials. On the peer, WSS4J validates a UsernameToken, Recorder
 * notes what each request carried in requests, CookieSetter adds a session cookie to every
 * response, and peerDelay slows every answer.
 */
package com.selretec.common.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberio.common.contract.managmentservice.IManagementService;
import com.garberio.jobs.contract.jobmanageroperations.IJobManager;
import com.garberio.services.contract.metaserviceoperations.IMetaservice;
import com.selretec.ISplaUsageAndLicense;
import com.selretec.common.utils.persistence.CredentialEntryList;
import com.selretec.common.utils.persistence.CredentialManagerImpl;
import com.selretec.common.utils.persistence.CredentialStore;
import com.selretec.common.utils.persistence.FileBasedPersistenceBuilder;
import com.selretec.common.utils.persistence.FileBasedPersistenceProvider;
import com.selretec.stubs.HttpsEndpoint;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.security.auth.callback.Callback;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.configuration.security.AuthorizationPolicy;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.headers.Header;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.apache.cxf.ws.security.wss4j.WSS4JInInterceptor;
import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;
import org.datacontract.schemas._2004._07.garberio_core.ActivationCode;
import org.datacontract.schemas._2004._07.garberio_core.ActivationStatus;
import org.datacontract.schemas._2004._07.garberio_core.ArrayOfActivationCode;
import org.datacontract.schemas._2004._07.garberio_core.Credentials;
import org.datacontract.schemas._2004._07.garberio_core.ProductInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServiceProxiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the peer saw of each request. */
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /**
     * Volatile because the peer's thread reads it while the test thread sets it; at zero each
     * answer is immediate.
     */
    private volatile long peerDelay;

    /**
     * Runs at PRE_INVOKE, after the inbound WSS4J interceptor has processed the security header
     * and just before the service is called.
     */
    private class Recorder extends AbstractPhaseInterceptor<SoapMessage> {
        Recorder() {
            super(Phase.PRE_INVOKE);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(SoapMessage message) {
            Map<String, String> seen = new TreeMap<String, String>();
            // Keeps only headers in the auth namespace, keyed by local name; the asserts read the
            // username and password entries.
            for (Header header : message.getHeaders()) {
                if (header.getName().getNamespaceURI().equals("uri:auth.garberio.com")) {
                    seen.put(header.getName().getLocalPart(), ((org.w3c.dom.Element) header.getObject()).getTextContent());
                }
            }
            AuthorizationPolicy basic = message.get(AuthorizationPolicy.class);
            if (basic != null) {
                seen.put("basic", basic.getUserName() + ":" + basic.getPassword());
            }
            // A request that sent no cookie has no Cookie entry, so the first request records
            // null.
            Map<String, List<String>> http = (Map<String, List<String>>) message.get(Message.PROTOCOL_HEADERS);
            List<String> cookies = http.get("Cookie");
            seen.put("cookie", cookies == null ? null : cookies.toString());
            requests.add(seen);
        }
    }

    /**
     * Runs on outbound messages at PRE_STREAM, before the HTTP headers are written.
     */
    private class CookieSetter extends AbstractPhaseInterceptor<Message> {
        CookieSetter() {
            super(Phase.PRE_STREAM);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message message) {
            Map<String, List<String>> http = (Map<String, List<String>>) message.get(Message.PROTOCOL_HEADERS);
            // An outgoing message may carry no header map yet, so a case-insensitive one is
            // created and attached.
            if (http == null) {
                http = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
                message.put(Message.PROTOCOL_HEADERS, http);
            }
            // Every response sets the same session cookie, which a cookie-keeping client must send
            // back on its next request.
            http.put("Set-Cookie", Collections.singletonList("session=peer-session; Path=/"));
        }
    }

    /**
     * Publishes IManagementService over HTTPS on the given port and answers every operation with
     * the same ProductInfo.
     */
    private Server publishManagementService(int port) throws Exception {
        ProductInfo answer = new ProductInfo();
        answer.setMachineName("source.example");
        answer.setUniqueId("6f1c2a9e-0000-4000-8000-000000000001");
        ActivationCode code = new ActivationCode();
        code.setCode("CODE-1");
        code.setMajorVersion(8);
        answer.setActivationStatus(new ActivationStatus());
        answer.getActivationStatus().setCodes(new ArrayOfActivationCode());
        answer.getActivationStatus().getCodes().getActivationCode().add(code);
        // A dynamic proxy serves every method of the contract with one fixed answer, after waiting
        // peerDelay milliseconds.
        Object implementor = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IManagementService.class },
                (proxy, method, args) -> {
                    Thread.sleep(peerDelay);
                    return answer;
                });
        Server server = HttpsEndpoint.publish(IManagementService.class, implementor, port,
                "/Interop/GarbeRio/Common/Contract/ManagementService", new File("target/esx-stand-in.p12"));
        Map<String, Object> wss = new TreeMap<String, Object>();
        // UsernameToken makes WSS4J require a token on each request and check it against the
        // password given by the callback.
        wss.put("action", "UsernameToken");
        wss.put("passwordCallbackRef", (javax.security.auth.callback.CallbackHandler) callbacks -> {
            for (Callback callback : callbacks) {
                ((WSPasswordCallback) callback).setPassword("s3cret");
            }
        });
        // The Recorder comes after WSS4J, so only requests that passed the token check are
        // recorded.
        server.getEndpoint().getInInterceptors().add(new WSS4JInInterceptor(wss));
        server.getEndpoint().getInInterceptors().add(new Recorder());
        server.getEndpoint().getOutInterceptors().add(new CookieSetter());
        return server;
    }

    @Test
    public void gatewayCallsTheSourceWithTheStoredCredentialsAndEveryAdapterOption() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            // The credentials name the free port minus one; DotNetProxyFactory adds one to the
            // port, as 6325 becoming 6326 below shows, so the call lands on the port the peer is
            // published on.
            port = socket.getLocalPort() - 1;
        }
        Server server = publishManagementService(port + 1);
        try {
            CredentialStore store = new CredentialStore(new CredentialManagerImpl("pw", new FileBasedPersistenceBuilder(
                    folder.getRoot(), new FileBasedPersistenceProvider(new Class<?>[] { CredentialEntryList.class }))));
            ServiceConnectionParameters params = new ServiceConnectionParameters();
            params.setAddress("localhost");
            params.setPort(port);
            params.setUserName("admin");
            params.setDomain("LAB");
            params.setPassword("s3cret");
            // Stored under job1 with the role source; createDotNetProxy looks the credentials up
            // by these same keys.
            store.addCredential("job1", params, "source");

            CXFAdapter adapter = new CXFAdapter();
            // All four options are on, so one call checks the token, basic auth and cookie the
            // adapter adds.
            adapter.setSslCertIgnoranceOn(true);
            adapter.setCookieFeatureOn(true);
            adapter.setBasicAuthOn(true);
            adapter.setUsernameTokenSecurityOn(true);
            DotNetProxyFactory factory = new DotNetProxyFactory();
            factory.setCommAdapter(adapter);
            IManagementService service = new ServiceGateway(store, factory).createDotNetProxy(IManagementService.class,
                    "job1", "localhost", "source");

            ProductInfo info = service.getProductInfo();
            assertEquals("source.example", info.getMachineName());
            assertEquals("CODE-1", info.getActivationStatus().getCodes().getActivationCode().get(0).getCode());
            assertEquals(Integer.valueOf(8), info.getActivationStatus().getCodes().getActivationCode().get(0).getMajorVersion());
            // A second call, so the peer sees whether the cookie set on the first response comes
            // back.
            service.getProductInfo();

            Map<String, String> first = requests.get(0);
            // The user name is domain backslash user, here LAB and admin, in both the token and
            // basic auth.
            assertEquals("LAB\\admin", first.get("username"));
            assertEquals("s3cret", first.get("password"));
            assertEquals("LAB\\admin:s3cret", first.get("basic"));
            assertNull(first.get("cookie"));
            assertTrue(requests.get(1).get("cookie"), requests.get(1).get("cookie").contains("session=peer-session"));

            // The timeout is changed on the existing proxy: 300 ms against a 2000 ms peer delay
            // must end in a WebServiceException.
            adapter.setTimeout(service, 300);
            peerDelay = 2000;
            try {
                service.getProductInfo();
                fail("the timeout did not apply");
            } catch (WebServiceException expected) {
            }
        } finally {
            server.destroy();
        }
    }

    @Test
    public void endpointsAreBuiltPerContractAndUnknownContractsRefused() {
        // DotNetProxyFactory uses https and the given port plus one: 6325 becomes 6326, with a
        // path chosen per contract.
        assertEquals("https://host:6326/Interop/GarbeRio/Jobs/JobManager",
                new DotNetProxyFactory().getAbsoluteEndpoint(IJobManager.class, "host", 6325));
        assertEquals("https://host:6326/Interop/Metaservice", new DotNetProxyFactory().getAbsoluteEndpoint(IMetaservice.class, "host", 6325));
        // OpenProxyFactory keeps the port unchanged, uses http and ends the path with a slash;
        // OpenHttpsProxyFactory below keeps the port unchanged over https.
        assertEquals("http://host:80/Interop/Metaservice/", new OpenProxyFactory().getAbsoluteEndpoint(IMetaservice.class, "host", 80));
        assertEquals("https://host:443/DtmuManagementService",
                new OpenHttpsProxyFactory().getAbsoluteEndpoint(ISplaUsageAndLicense.class, "host", 443));
        // Each factory refuses a contract outside its own set with UnknownDotNetContractInterface,
        // including contracts another factory accepts.
        for (Runnable refused : new Runnable[] { () -> new DotNetProxyFactory().getRelativeEndpoint(String.class),
                () -> new OpenProxyFactory().getRelativeEndpoint(ISplaUsageAndLicense.class),
                () -> new OpenHttpsProxyFactory().getRelativeEndpoint(IJobManager.class) }) {
            try {
                refused.run();
                fail("an unknown contract got an endpoint");
            } catch (UnknownDotNetContractInterface expected) {
                assertNotNull(expected.getMessage());
            }
        }
    }

    @Test
    public void networkIdGivesThePortOnlyWhenItHasOne() {
        Credentials credentials = new Credentials();
        credentials.setUserName("root");
        credentials.setDomain("");
        credentials.setPassword("vmware");
        // A host followed by a colon and a port splits into the address and Integer port 902; an
        // empty domain leaves the user name without a domain prefix.
        ServerCredentials withPort = NetworkIdAndCredentialsToServerCredentials.convertNetworkIdPlusCredentials("esx.example:902", credentials);
        assertEquals("esx.example", withPort.getAddress());
        assertEquals(Integer.valueOf(902), withPort.getPort());
        assertEquals("root", withPort.getFullyQualifiedUserName());
        ServerCredentials withoutPort = NetworkIdAndCredentialsToServerCredentials.convertNetworkIdPlusCredentials("10.0.0.5", credentials);
        assertEquals("10.0.0.5", withoutPort.getAddress());
        // With no port in the network id, the ESXProxyFactory endpoint leaves the port out and
        // ends in /sdk.
        assertEquals("https://10.0.0.5/sdk", new ESXProxyFactory().getAbsoluteEndpoint(withoutPort.getAddress(), withoutPort.getPort()));
        assertEquals("vmware", withoutPort.getPassword());
    }
}
