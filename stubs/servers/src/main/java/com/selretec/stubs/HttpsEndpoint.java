package com.selretec.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;

import org.apache.cxf.BusFactory;
import org.apache.cxf.configuration.jsse.TLSServerParameters;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;

/**
 * Publishes a stand-in's SOAP endpoint over HTTPS on a localhost port. The key is made on this
 * machine with the JDK's keytool the first time a keystore file is asked for.
 */
public final class HttpsEndpoint {

	private static final char[] STORE_PASSWORD = "stand-in".toCharArray();

	public static Server publish(Class<?> contract, Object implementor, int port, String path, File keystore)
			throws Exception {
		makeKeystore(keystore);
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			store.load(in, STORE_PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, STORE_PASSWORD);
		TLSServerParameters tls = new TLSServerParameters();
		tls.setKeyManagers(keys.getKeyManagers());
		new JettyHTTPServerEngineFactory(BusFactory.getDefaultBus()).setTLSServerParametersForPort(port, tls);

		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(contract);
		factory.setServiceBean(implementor);
		factory.setAddress("https://localhost:" + port + path);
		return factory.create();
	}

	private static synchronized void makeKeystore(File keystore) throws Exception {
		if (keystore.exists()) {
			return;
		}
		File parent = keystore.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "365", "-alias", "stand-in", "-dname", "CN=localhost", "-storetype", "PKCS12",
				"-keystore", keystore.getPath(), "-storepass", new String(STORE_PASSWORD)).inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool could not make " + keystore);
		}
	}

	private HttpsEndpoint() {
	}
}
