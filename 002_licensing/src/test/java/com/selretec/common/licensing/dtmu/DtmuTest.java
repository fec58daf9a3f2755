/*
 * Wires DTMU through Guice with PersistenceModule, DtmuModule and a test module. The test module
 * supplies a properties file, temporary state and license folders, a fake license manager, and a
 * source proxy that answers with one product. It also fixes the machine id and the job list. Each
 * start() builds a new injector over the same dtmuDir, so a test can restart and see what the
 * previous injector persisted. freshInstall puts a new tamper-proofing record in place before each
 * test, and tests call detectTampering before collecting or reporting. The tests cover usage
 * collection, job-health mapping, persistence and tamper detection, rescheduling, failure-report
 * retries and interval overrides.
 */
package com.selretec.common.licensing.dtmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberio.common.contract.managmentservice.IManagementService;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.microsoft.schemas._2003._10.serialization.Duration;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.mycila.guice.ext.closeable.CloseableModule;
import com.mycila.guice.ext.jsr250.Jsr250Module;
import com.selretec.ISplaUsageAndLicense;
import com.selretec.ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage;
import com.selretec.ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage;
import com.selretec.annotations.CMPass;
import com.selretec.annotations.DTMULicense;
import com.selretec.annotations.EngineLicense;
import com.selretec.annotations.GarbeRioAuthenticated;
import com.selretec.annotations.OpenHttps;
import com.selretec.annotations.State;
import com.selretec.common.configuration.ManagementServiceConfiguration;
import com.selretec.common.configuration.PropertiesManagementServiceConfiguration;
import com.selretec.common.licensing.ActivationMapper;
import com.selretec.common.licensing.LicensingLibrary;
import com.selretec.common.licensing.LicensingService;
import com.selretec.common.licensing.LicensingServiceImpl;
import com.selretec.common.managementserviceapi.InstalledProductInfo;
import com.selretec.common.managementserviceapi.LvraJobsDataAccess;
import com.selretec.common.proxy.CommAdapter;
import com.selretec.common.proxy.ProxyFactory;
import com.selretec.common.proxy.ServerCredentials;
import com.selretec.common.utils.MachineGuid;
import com.selretec.common.utils.persistence.CredentialEntryList;
import com.selretec.common.utils.persistence.CredentialStore;
import com.selretec.common.utils.persistence.FileBasedPersistenceProvider;
import com.selretec.common.utils.persistence.PersistenceModule;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import javax.xml.datatype.DatatypeFactory;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;
import org.datacontract.schemas._2004._07.garberio_core.ActivationCode;
import org.datacontract.schemas._2004._07.garberio_core.ActivationStatus;
import org.datacontract.schemas._2004._07.garberio_core.ArrayOfActivationCode;
import org.datacontract.schemas._2004._07.garberio_core.ProductInfo;
import org.datacontract.schemas._2004._07.garberio_jobs.ArrayOfExtendedLowLevelState;
import org.datacontract.schemas._2004._07.garberio_jobs.ArrayOfJobInfo;
import org.datacontract.schemas._2004._07.garberio_jobs.ExtendedLowLevelState;
import org.datacontract.schemas._2004._07.garberio_jobs.Health;
import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;
import org.datacontract.schemas._2004._07.garberio_jobs.JobOptions;
import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;
import org.datacontract.schemas._2004._07.splamanagement.JobInventory;
import org.datacontract.schemas._2004._07.splamanagement.JobStatus;
import org.datacontract.schemas._2004._07.splamanagement.LicenseResponse;
import org.datacontract.schemas._2004._07.splamanagement.SplaManagementFault;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DTMU as DtmuModule and PersistenceModule wire it, with the engine data, the license manager and
 * the sources of the test's own.
 */
public class DtmuTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The license manager: answers with the response, or throws the fault or the error. */
    class Manager implements ISplaUsageAndLicense {
        /**
         * Synchronized because failure reports arrive on the helper's scheduling thread while the
         * test thread polls the list.
         */
        final List<UsageReport> reports = Collections.synchronizedList(new ArrayList<UsageReport>());
        final List<String> failureReports = Collections.synchronizedList(new ArrayList<String>());
        LicenseResponse response;
        Long retrySeconds;
        boolean unreachable;

        /**
         * The report is recorded first, so refused and unreachable requests are counted too.
         * Unreachable takes precedence over a retry fault; otherwise the response is returned,
         * which stays null until a test sets it.
         */
        @Override
        public LicenseResponse requestLicense(UsageReport report) throws ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage {
            reports.add(report);
            if (unreachable) {
                throw new javax.xml.ws.WebServiceException("Could not send Message.");
            }
            if (retrySeconds != null) {
                SplaManagementFault fault = new SplaManagementFault();
                fault.setRetryCallbackTime(duration(retrySeconds));
                throw new ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage("refused", fault);
            }
            return response;
        }

        @Override
        public void reportActivationFailures(Guid machineId, ArrayOfFault faults)
                throws ISplaUsageAndLicenseReportActivationFailuresSplaManagementFaultFaultFaultMessage {
            // Records the machine id and the first fault's message as one string, before the
            // unreachable check, so failed attempts count as well. This is what lets the retry
            // test count attempts.
            failureReports.add(machineId.getValue() + " " + faults.getFault().get(0).getErrorMessage());
            if (unreachable) {
                throw new javax.xml.ws.WebServiceException("Could not send Message.");
            }
        }
    }

    /** Records the codes DTMU applies, then validates them as the service does. */
    static class RecordingLicensingService extends LicensingServiceImpl {
        /**
         * Holds every applied code in order, across all calls.
         */
        final List<String> applied = new ArrayList<String>();

        @javax.inject.Inject
        RecordingLicensingService(Provider<DtMeteredUsageReporting> reporting) {
            super(new LicensingLibrary(), new ActivationMapper(), reporting);
        }

        /**
         * The codes are recorded and then validated by the real service, so the stored activation
         * still reflects the library's verdict.
         */
        @Override
        public ActivationStatus setActivationParameters(ArrayOfstring codes, ArrayOfstring addOnCodes) {
            applied.addAll(codes.getString());
            return super.setActivationParameters(codes, addOnCodes);
        }
    }

    /**
     * Returns the same target for any interface it is asked for and records each credential set,
     * so a test can read the host and port that were requested. Its other members do nothing.
     */
    static class TestProxyFactory implements ProxyFactory {
        final Object target;
        final List<ServerCredentials> asked = new ArrayList<ServerCredentials>();

        TestProxyFactory(Object target) {
            this.target = target;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProxy(Class<T> klass, ServerCredentials params) {
            asked.add(params);
            return (T) target;
        }

        public CommAdapter getCommAdapter() {
            return null;
        }

        public void setCommAdapter(CommAdapter commAdapter) {
        }

        public void closeConnection(vim25.VimPortType vim) {
        }
    }

    /**
     * DatatypeFactory.newDuration(long) takes milliseconds, so 1800 seconds become 1,800,000 ms.
     * Its checked exceptions are rethrown unchecked.
     */
    static Duration duration(long seconds) {
        try {
            Duration duration = new Duration();
            duration.setValue(DatatypeFactory.newInstance().newDuration(seconds * 1000));
            return duration;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A product whose activation status holds one valid code of major version 8.
     */
    private static ProductInfo product(String machine, String uniqueId, String code) {
        ProductInfo info = new ProductInfo();
        info.setMachineName(machine);
        info.setUniqueId(uniqueId);
        info.setActivationStatus(new ActivationStatus());
        info.getActivationStatus().setCodes(new ArrayOfActivationCode());
        ActivationCode activationCode = new ActivationCode();
        activationCode.setCode(code);
        activationCode.setMajorVersion(8);
        activationCode.setIsValid(true);
        info.getActivationStatus().getCodes().getActivationCode().add(activationCode);
        return info;
    }

    /**
     * The job's network id is derived from its name, for example "web" gives "web-network-id", and
     * its source unique id is empty. The extended-state list is created only when states are
     * given, so without them it stays unset.
     */
    private static JobInfo job(String id, String name, Health health, String... states) {
        JobInfo job = new JobInfo();
        job.setId(new Guid());
        job.getId().setValue(id);
        job.setJobType("UvraJob");
        job.setOptions(new JobOptions());
        job.getOptions().setName(name);
        job.setSourceHostUri(name + ".example");
        job.setSourceNetworkId(name + "-network-id");
        job.setSourceUniqueId("");
        job.setStatus(new org.datacontract.schemas._2004._07.garberio_jobs.JobStatus());
        job.getStatus().setHealth(health);
        if (states.length > 0) {
            job.getStatus().setExtendedLowLevelStates(new ArrayOfExtendedLowLevelState());
            for (String state : states) {
                ExtendedLowLevelState extended = new ExtendedLowLevelState();
                extended.setMessageId(state);
                job.getStatus().getExtendedLowLevelStates().getExtendedLowLevelState().add(extended);
            }
        }
        return job;
    }

    final Manager manager = new Manager();
    final ArrayOfJobInfo jobs = new ArrayOfJobInfo();
    File dtmuDir;
    Injector injector;
    DtMeteredUsageCollector collector;
    DtmuConfigurationPersistence persistence;
    DtmuConfiguration configuration;

    /**
     * Each start writes a new properties file and state folder but reuses dtmuDir. The base
     * settings enable DTMU and set the manager's host URI, provider and user, and any extra
     * settings are appended after them.
     */
    private Injector start(String... settings) throws Exception {
        File properties = folder.newFile();
        List<String> lines = new ArrayList<String>(Arrays.asList("selretec.managementservice.dtmu.enable=true",
                "selretec.managementservice.dtmu.hosturi=https://localhost:8444/DtmuManagementService",
                "selretec.managementservice.dtmu.serviceprovidername=provider", "selretec.managementservice.dtmu.username=user"));
        lines.addAll(Arrays.asList(settings));
        Files.write(properties.toPath(), lines, StandardCharsets.UTF_8);
        final PropertiesManagementServiceConfiguration config = new PropertiesManagementServiceConfiguration();
        config.loadConfigFile(properties.getPath());
        final File state = folder.newFolder();
        // Whatever method is called on the source service, the answer is the same source product.
        final Object sources = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IManagementService.class },
                (proxy, method, args) -> product("source-machine", "5a5a5a5a-0000-4000-8000-000000000001", "SOURCE-CODE"));
        final Guid machine = new Guid();
        machine.setValue("11111111-2222-3333-4444-555555555555");
        injector = Guice.createInjector(new CloseableModule(), new Jsr250Module(), new PersistenceModule(), new DtmuModule(),
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(ManagementServiceConfiguration.class).toInstance(config);
                        bind(File.class).annotatedWith(State.class).toInstance(state);
                        bind(File.class).annotatedWith(DTMULicense.class).toInstance(dtmuDir);
                        bind(String.class).annotatedWith(CMPass.class).toInstance("test store");
                        bind(ProxyFactory.class).annotatedWith(OpenHttps.class).toInstance(new TestProxyFactory(manager));
                        bind(ProxyFactory.class).annotatedWith(GarbeRioAuthenticated.class).toInstance(new TestProxyFactory(sources));
                        // The provider is built to handle the three classes this wiring persists:
                        // credentials, DTMU data and the tamper-proofing record.
                        bind(FileBasedPersistenceProvider.class).toInstance(new FileBasedPersistenceProvider(new Class<?>[] {
                                CredentialEntryList.class, DtmuPersistedConfiguration.class, DtmuTamperProofing.class }));
                        // An eager singleton, so the engine-license binding and direct lookups
                        // share the one recording instance whose applied list the tests read.
                        bind(RecordingLicensingService.class).asEagerSingleton();
                        bind(LicensingService.class).annotatedWith(EngineLicense.class).to(RecordingLicensingService.class);
                        bind(MachineGuid.class).toInstance(() -> machine);
                        bind(LvraJobsDataAccess.class).toInstance(() -> jobs);
                        bind(InstalledProductInfo.class).toInstance(() -> product("appliance", "appliance-guid", "APPLIANCE-CODE"));
                    }
                });
        collector = (DtMeteredUsageCollector) injector.getInstance(DtMeteredUsageCollection.class);
        // The transforms are initialized explicitly once the collector is obtained.
        collector.initializeTransforms();
        persistence = injector.getInstance(DtmuConfigurationPersistence.class);
        configuration = (DtmuConfiguration) injector.getInstance(DtmuCollectionConfiguration.class);
        return injector;
    }

    @Before
    public void freshInstall() throws Exception {
        // Each test starts with a new dtmu folder holding only a new .dtmu record, written by a
        // separate provider that knows only that class.
        dtmuDir = folder.newFolder("dtmu");
        new FileBasedPersistenceProvider(new Class<?>[] { DtmuTamperProofing.class })
                .persist(new File(dtmuDir, ".dtmu").getPath(), new DtmuTamperProofing());
    }

    /**
     * Only jobs with stored credentials get their source info from the source proxy.
     */
    private void addSourceCredentials(String jobId) {
        ServiceConnectionParameters params = new ServiceConnectionParameters();
        params.setAddress("web.example");
        params.setPort(6325);
        params.setUserName("admin");
        params.setPassword("secret");
        injector.getInstance(CredentialStore.class).addCredential(jobId, params, "source");
    }

    @Test
    public void collectionGroupsUsageIntoOneInventoryPerJobWithAnObservationPerRecord() throws Exception {
        start();
        jobs.getJobInfo().add(job("aaaaaaaa-0000-4000-8000-000000000001", "web", Health.WARNING));
        jobs.getJobInfo().add(job("bbbbbbbb-0000-4000-8000-000000000002", "db", Health.ERROR,
                "LowLevelStateSourceManagementServiceOffline"));
        addSourceCredentials("aaaaaaaa-0000-4000-8000-000000000001");
        configuration.detectTampering();
        // The db job's source can't be asked: its cached entry falls back and collection goes on.
        injector.getInstance(com.google.inject.Key.get(LicensingService.class, EngineLicense.class))
                .cacheSourceInfo(jobs.getJobInfo().get(1));
        // Two collections over two jobs give four usage records. The report groups them into two
        // inventories, each with two observations.
        collector.collectUsage();
        collector.collectUsage();
        assertEquals(4, configuration.getUsageData().size());

        // The user id passed in comes back as the report's user id. The host network id and the
        // target code come from InstalledProductInfo.
        UsageReport report = collector.getUsageReport("provider;user");
        assertEquals("provider;user", report.getUserId());
        assertEquals("appliance", report.getHostNetworkId());
        assertEquals("APPLIANCE-CODE", report.getTargetActivationStatus().getCode());
        List<JobInventory> inventories = report.getInventory().getJobInventory();
        assertEquals(2, inventories.size());
        for (JobInventory inventory : inventories) {
            assertEquals(2, inventory.getObservations().getDateTimeOffset().size());
            // The web job has WARNING health, which maps to OK, and it has credentials, so its
            // source fields come from the proxy's product.
            if (inventory.getJobOrConnectionName().equals("web")) {
                assertEquals(JobStatus.OK, inventory.getJobStatus());
                assertEquals("source-machine", inventory.getSourceNetworkId());
                assertEquals("5a5a5a5a-0000-4000-8000-000000000001", inventory.getSourceUniqueId().getValue());
                assertEquals("SOURCE-CODE", inventory.getSourceActivationStatus().getCode());
            } else {
                // ERROR health together with LowLevelStateSourceManagementServiceOffline is
                // reported as a source connectivity error.
                assertEquals(JobStatus.SOURCE_CONNECTIVITY_ERROR, inventory.getJobStatus());
                // No credentials for this source: the job's own ids and a blank activation status.
                assertEquals("db-network-id", inventory.getSourceNetworkId());
                assertEquals("00000000-0000-0000-0000-000000000000", inventory.getSourceUniqueId().getValue());
                assertEquals("", inventory.getSourceActivationStatus().getCode());
            }
            assertEquals("appliance", inventory.getTargetNetworkId());
        }
    }

    @Test
    public void jobHealthMapsToTheReportedStatus() throws Exception {
        start();
        // OK and WARNING map to OK. ERROR stays ERROR with LowLevelStateConnectionPaused, but
        // becomes SOURCE_CONNECTIVITY_ERROR with LowLevelStateSourceEngineServiceOffline. A null
        // health maps to UNKNOWN.
        assertEquals(JobStatus.OK, collector.mapJobStatusToDtmuStatus(job("a", "a", Health.OK).getStatus()));
        assertEquals(JobStatus.OK, collector.mapJobStatusToDtmuStatus(job("a", "a", Health.WARNING).getStatus()));
        assertEquals(JobStatus.ERROR, collector.mapJobStatusToDtmuStatus(job("a", "a", Health.ERROR).getStatus()));
        assertEquals(JobStatus.ERROR, collector.mapJobStatusToDtmuStatus(
                job("a", "a", Health.ERROR, "LowLevelStateConnectionPaused").getStatus()));
        assertEquals(JobStatus.SOURCE_CONNECTIVITY_ERROR, collector.mapJobStatusToDtmuStatus(
                job("a", "a", Health.ERROR, "LowLevelStateSourceEngineServiceOffline").getStatus()));
        assertEquals(JobStatus.UNKNOWN, collector.mapJobStatusToDtmuStatus(job("a", "a", null).getStatus()));
    }

    /**
     * Reads a DTMU file as UTF-8 text.
     */
    private String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dtmuDir, name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void everyChangePersistsBothFilesAndTamperingIsToldApart() throws Exception {
        start();
        configuration.detectTampering();
        String security = file(".dtmu");
        String data = file("dtmuData");
        // A single setter call rewrites both dtmuData and .dtmu, leaving a .bak copy of each.
        configuration.setNextReportCallTime(new DateTime().plusHours(3));
        assertNotEquals(data, file("dtmuData"));
        assertNotEquals(security, file(".dtmu"));
        assertTrue(new File(dtmuDir, "dtmuData.bak").exists() && new File(dtmuDir, ".dtmu.bak").exists());
        assertFalse("the data is stored encrypted", file("dtmuData").contains("LowLevel"));

        // A restart over unchanged files must pass detection.
        start();
        configuration.detectTampering();

        Thread.sleep(20);
        // Adding a space after <Data> changes the data file outside DTMU, and the next start must
        // report it.
        Files.write(new File(dtmuDir, "dtmuData").toPath(), file("dtmuData").replace("<Data>", "<Data> ").getBytes(StandardCharsets.UTF_8));
        assertTamperingReported("was updated by another process since last saved.");

        // The setter between the two deletions persists again on the current injector, so the
        // security record is rewritten just before both data files are removed for good.
        new File(dtmuDir, "dtmuData").delete();
        new File(dtmuDir, "dtmuData.bak").delete();
        persistence.setNextCollectionCallTime(new DateTime());
        new File(dtmuDir, "dtmuData").delete();
        new File(dtmuDir, "dtmuData.bak").delete();
        assertTamperingReported("could not find its usage data file. Usage collection will be restarted.");

        // The security file is replaced by elements whose contents cannot be decrypted, and its
        // backup is removed, so detection has nothing to fall back on. Any exception type counts
        // as a refusal here.
        Files.write(new File(dtmuDir, ".dtmu").toPath(), Arrays.asList("<DtmuSecurity><security1>ENC(bm90IGEgY2lwaGVy)</security1>"
                + "<security2>ENC(bm90IGEgY2lwaGVy)</security2></DtmuSecurity>"));
        new File(dtmuDir, ".dtmu.bak").delete();
        start();
        try {
            configuration.detectTampering();
            fail("an undecryptable security file was accepted");
        } catch (Exception expected) {
        }
        assertTrue("the data is loaded in any case", configuration.getUsageData() != null);
    }

    /**
     * Restarts first, so detection runs on a new injector reading the files as they are now. Only
     * an IllegalStateException whose message ends with the given reason passes.
     */
    private void assertTamperingReported(String reason) throws Exception {
        start();
        try {
            configuration.detectTampering();
            fail("no tampering was found");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(reason));
        }
    }

    @Test
    public void aFreshInstallWithDataIsAReinitialization() throws Exception {
        start();
        // A data file next to the fresh security record from freshInstall is reported as a
        // re-initialization.
        Files.write(new File(dtmuDir, "dtmuData").toPath(), Arrays.asList("<DtmuPersistedConfiguration/>"));
        try {
            configuration.detectTampering();
            fail("a data file beside a fresh security record was accepted");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().endsWith("has been re-initialized."));
        }
    }

    private long secondsUntilNextReport() {
        // Rounds to the nearest second by adding 500 ms before integer division: 1,799,990 ms left
        // gives (1,799,990 + 500) / 1000 = 1800.
        return (configuration.getNextReportCallTime().getMillis() - System.currentTimeMillis() + 500) / 1000;
    }

    @Test
    public void theReporterReschedulesByTheManagersAnswer() throws Exception {
        start();
        jobs.getJobInfo().add(job("aaaaaaaa-0000-4000-8000-000000000001", "web", Health.OK));
        configuration.detectTampering();
        collector.collectUsage();
        DtMeteredUsageReporter reporter = (DtMeteredUsageReporter) injector.getInstance(DtMeteredUsageReporting.class);
        reporter.initializeDefaultConfiguration();
        // The first proxy request uses the port taken from the configured host URI.
        assertEquals(Integer.valueOf(8444), ((TestProxyFactory) injector.getInstance(com.google.inject.Key.get(ProxyFactory.class, OpenHttps.class))).asked.get(0).getPort());

        // A fault carrying a retry time of 1800 s schedules the next report 1800 s ahead. The
        // single usage record goes out as one job inventory.
        manager.retrySeconds = 1800L;
        reporter.doLicenseRequest();
        assertEquals(1800, secondsUntilNextReport());
        assertEquals(1, manager.reports.get(0).getInventory().getJobInventory().size());

        manager.retrySeconds = null;
        // When the manager is unreachable, the next report falls back to 3600 s.
        manager.unreachable = true;
        reporter.doLicenseRequest();
        assertEquals(3600, secondsUntilNextReport());

        manager.unreachable = false;
        // On success, the returned code is applied through the engine licensing service, which
        // refuses it, so the license stays invalid. The usage data is cleared, and the next report
        // follows the 7200 s callback time.
        manager.response = new LicenseResponse();
        manager.response.setActivationCodes(new ArrayOfstring());
        manager.response.getActivationCodes().getString().add("NEW-LICENSE-CODE");
        manager.response.setCallbackTime(duration(7200));
        reporter.doLicenseRequest();
        assertEquals(Arrays.asList("NEW-LICENSE-CODE"), injector.getInstance(RecordingLicensingService.class).applied);
        assertFalse(injector.getInstance(RecordingLicensingService.class).isLicenseValid());
        assertTrue(configuration.getUsageData().isEmpty());
        assertEquals(7200, secondsUntilNextReport());
    }

    /**
     * Waits for the reports, then for what the reports seen have scheduled on the helper's single
     * thread: one task queued behind the running report and one behind any retry it queued.
     */
    private void awaitFailureReports(int count, DtMeteredUsageReportHelper helper) throws Exception {
        // Polls for up to ten seconds. The two empty tasks then wait out what is already queued,
        // and the exact count afterwards catches any extra report.
        long deadline = System.currentTimeMillis() + 10000;
        while (manager.failureReports.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 2; i++) {
            ((DtMeteredUsageReportHelperImpl) helper).monitorService.submit(() -> { }).get(10, TimeUnit.SECONDS);
        }
        assertEquals(count, manager.failureReports.size());
    }

    @Test
    public void activationFailureReportsAreRetriedUpToTheirLimit() throws Exception {
        start();
        configuration.detectTampering();
        DtMeteredUsageReporter reporter = (DtMeteredUsageReporter) injector.getInstance(DtMeteredUsageReporting.class);
        reporter.initializeDefaultConfiguration();
        // With the manager unreachable, one failure report makes four attempts in all. The
        // recorded text carries the machine id both as the Guid and inside the message.
        manager.unreachable = true;
        DtMeteredUsageReportHelper helper = injector.getInstance(DtMeteredUsageReportHelper.class);
        helper.scheduleActivationFailureReport(0, helper.convertToFault(new IllegalStateException("bad code")));
        awaitFailureReports(4, helper);
        assertEquals("11111111-2222-3333-4444-555555555555 TargetGuid: 11111111-2222-3333-4444-555555555555 bad code",
                manager.failureReports.get(0));

        manager.failureReports.clear();
        manager.unreachable = false;
        // With the manager reachable, a tampering report is sent twice: first under another
        // machine id, then under the machine's own.
        helper.scheduleUsageDataTamperingReport(0, helper.convertToFault(new IllegalStateException("edited")));
        awaitFailureReports(2, helper);
        assertTrue(manager.failureReports.get(0).startsWith("00000000-0000-0000-0000-000000000000 "));
        assertTrue(manager.failureReports.get(1).startsWith("11111111-2222-3333-4444-555555555555 "));
    }

    @Test
    public void intervalSettingsOverrideLongerDelaysOfBothSchedulers() throws Exception {
        // Sets a gathering interval of 45 s and a report interval of 5 minutes.
        start("selretec.managementservice.dtmu.gatheringintervalinseconds=45",
                "selretec.managementservice.dtmu.reportintervalinminutes=5");
        DtmuCollectionHelper collection = injector.getInstance(DtmuCollectionHelper.class);
        // A requested delay of 60 s exceeds the 45 s setting and is cut to 45, while 0 stays 0.
        // Each check allows one second of slack.
        collection.scheduleUsageReport(60);
        assertEquals(45, collection.scheduledProcess.getDelay(TimeUnit.SECONDS), 1);
        collection.scheduleUsageReport(0);
        assertEquals(0, collection.scheduledProcess.getDelay(TimeUnit.SECONDS), 1);
        // Stopping clears the scheduled process to null.
        collection.stopScheduledProcess();
        assertNull(collection.scheduledProcess);

        DtMeteredUsageReportHelperImpl reports = (DtMeteredUsageReportHelperImpl) injector.getInstance(DtMeteredUsageReportHelper.class);
        // 3600 s is cut to the 300 s of the five-minute setting, while 3 s is kept.
        reports.scheduleLicenseRequest(3600);
        assertEquals(300, reports.scheduledRequest.getDelay(TimeUnit.SECONDS), 1);
        reports.scheduleLicenseRequest(3);
        assertEquals(3, reports.scheduledRequest.getDelay(TimeUnit.SECONDS), 1);
        reports.cancelLicenseRequest();
    }
}
