package com.selretec.stubs;

import com.garberio.common.contract.managmentservice.IManagementService;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.mycila.guice.ext.closeable.CloseableModule;
import com.mycila.guice.ext.jsr250.Jsr250Module;
import com.selretec.annotations.CMPass;
import com.selretec.annotations.DTMULicense;
import com.selretec.annotations.EngineLicense;
import com.selretec.annotations.GarbeRioAuthenticated;
import com.selretec.annotations.Logs;
import com.selretec.annotations.OpenHttps;
import com.selretec.annotations.State;
import com.selretec.common.configuration.ManagementServiceConfiguration;
import com.selretec.common.configuration.PropertiesManagementServiceConfiguration;
import com.selretec.common.licensing.LicensingService;
import com.selretec.common.licensing.LicensingServiceImpl;
import com.selretec.common.licensing.dtmu.DtMeteredUsageReporting;
import com.selretec.common.licensing.dtmu.DtmuConfigurationPersistence;
import com.selretec.common.licensing.dtmu.DtmuModule;
import com.selretec.common.licensing.dtmu.DtmuPersistedConfiguration;
import com.selretec.common.licensing.dtmu.DtmuTamperProofing;
import com.selretec.common.managementserviceapi.InstalledProductInfo;
import com.selretec.common.managementserviceapi.LvraJobsDataAccess;
import com.selretec.common.proxy.CXFAdapter;
import com.selretec.common.proxy.DotNetProxyFactory;
import com.selretec.common.proxy.OpenHttpsProxyFactory;
import com.selretec.common.proxy.ProxyFactory;
import com.selretec.common.utils.HostInfoImpl;
import com.selretec.common.utils.MachineGuid;
import com.selretec.common.utils.PropertyReader;
import com.selretec.common.utils.logreader.LinuxLogReaderService;
import com.selretec.common.utils.logreader.LogReaderService;
import com.selretec.common.utils.logreader.WindowsLogReaderService;
import com.selretec.common.utils.persistence.CredentialEntryList;
import com.selretec.common.utils.persistence.FileBasedPersistenceProvider;
import com.selretec.common.utils.persistence.PersistenceModule;
import com.selretec.utils.logging.LoggingManager;

import java.io.File;
import java.net.URI;
import java.util.Properties;

/**
 * Stand-in for the management service that loads these parts: it reads its settings, wires
 * PersistenceModule and DtmuModule with what they leave to their host, runs the PostConstruct
 * methods, starts DTMU and stays up until stopped. As a source machine does, it answers
 * IManagementService's GetProductInfo from the engine data over HTTPS on the port after
 * selretec.managementservice.http.port, where DotNetProxyFactory looks for it.
 *
 * <pre>java com.selretec.stubs.ManagementServiceStandIn SETTINGS.properties</pre>
 *
 * Besides the management service settings, the file names the DTMU folder
 * (selretec.managementservice.dtmudir) and the engine data file of EngineDataStandIn
 * (selretec.managementservice.enginedata), both relative to the settings file's folder when not
 * absolute.
 */
public class ManagementServiceStandIn extends AbstractModule {

	private final PropertiesManagementServiceConfiguration configuration;
	private final File dtmuDirectory;
	private final EngineDataStandIn engine;
	private final FileBasedPersistenceProvider provider = new FileBasedPersistenceProvider(
			new Class<?>[] { CredentialEntryList.class, DtmuPersistedConfiguration.class, DtmuTamperProofing.class });

	ManagementServiceStandIn(PropertiesManagementServiceConfiguration configuration, File dtmuDirectory, File engineData) {
		this.configuration = configuration;
		this.dtmuDirectory = dtmuDirectory;
		this.engine = new EngineDataStandIn(engineData);
	}

	private static ProxyFactory withAdapter(ProxyFactory factory) {
		CXFAdapter adapter = new CXFAdapter();
		adapter.setSslCertIgnoranceOn(true);
		factory.setCommAdapter(adapter);
		return factory;
	}

	@Override
	protected void configure() {
		bind(ManagementServiceConfiguration.class).toInstance(configuration);
		bind(File.class).annotatedWith(State.class).toInstance(configuration.getStateDirectory());
		bind(File.class).annotatedWith(Logs.class).toInstance(configuration.getLogDirectory());
		bind(File.class).annotatedWith(DTMULicense.class).toInstance(dtmuDirectory);
		bind(String.class).annotatedWith(CMPass.class).toInstance(configuration.getKeyStorePassword());
		bind(ProxyFactory.class).annotatedWith(OpenHttps.class).toInstance(withAdapter(new OpenHttpsProxyFactory()));
		bind(ProxyFactory.class).annotatedWith(GarbeRioAuthenticated.class).toInstance(withAdapter(new DotNetProxyFactory()));
		bind(FileBasedPersistenceProvider.class).toInstance(provider);
		bind(LicensingService.class).annotatedWith(EngineLicense.class).to(LicensingServiceImpl.class);
		bind(MachineGuid.class).to(HostInfoImpl.class);
		bind(LvraJobsDataAccess.class).toInstance(engine);
		bind(InstalledProductInfo.class).toInstance(engine);
		switch (configuration.getLogReaderConfiguration()) {
		case LINUX:
			bind(LogReaderService.class).to(LinuxLogReaderService.class).asEagerSingleton();
			break;
		case COLLECTOR:
			bind(LogReaderService.class).to(WindowsLogReaderService.class).asEagerSingleton();
			break;
		default:
			break;
		}
	}

	private static File setting(Properties properties, String key, File base, String fallback) {
		File file = new File(properties.getProperty(key, fallback));
		return file.isAbsolute() ? file : new File(base, file.getPath());
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: ManagementServiceStandIn SETTINGS.properties");
			System.exit(2);
		}
		PropertiesManagementServiceConfiguration configuration = new PropertiesManagementServiceConfiguration();
		configuration.loadConfigFile(args[0]);
		File base = new File(args[0]).getAbsoluteFile().getParentFile();
		Properties properties = PropertyReader.readPropertyFile(args[0], false);
		File dtmuDirectory = setting(properties, "selretec.managementservice.dtmudir", base, "dtmu");
		File engineData = setting(properties, "selretec.managementservice.enginedata", base, "engine-data.xml");

		ManagementServiceStandIn host = new ManagementServiceStandIn(configuration, dtmuDirectory, engineData);
		try {
			// As the installer does, and only on a fresh install, where the DTMU folder does not
			// exist yet: the initial security record. A folder emptied later is left to the tamper
			// check.
			if (!dtmuDirectory.exists()) {
				host.provider.persist(new File(dtmuDirectory, DtmuConfigurationPersistence.secureFileName).getPath(),
						new DtmuTamperProofing());
			}
			URI source = URI.create(new DotNetProxyFactory().getAbsoluteEndpoint(IManagementService.class, "localhost",
					configuration.getHttpPort()));
			HttpsEndpoint.publish(IManagementService.class, host.engine, source.getPort(), source.getPath(),
					new File("target/management-service-stand-in.p12"));

			Injector injector = Guice.createInjector(new CloseableModule(), new Jsr250Module(), new PersistenceModule(),
					new DtmuModule(), host);
			injector.getInstance(DtMeteredUsageReporting.class).initialize();
			System.out.println("Management service stand-in is up, answering as a source at " + source
					+ "; stop it with Ctrl-C.");
		} catch (Exception e) {
			// The threads that the parts have started would keep a failed start running.
			LoggingManager.getStaticLogger(ManagementServiceStandIn.class)
					.error("The management service stand-in could not start", e);
			System.exit(1);
		}
		Thread.currentThread().join();
	}
}
