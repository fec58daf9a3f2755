/*
 * Tests a set of small helpers, one area per method: route strings; date and duration conversion
 * between Joda, XML calendars and the DateTimeOffset type; JAXB marshalling and cloning of a
 * JobInfo; fault construction; interrupt-proof sleeping; sequenced background commands; running a
 * command without stdin; string and throwable utilities; physical rule sorting and required Linux
 * directories; and unit and job type lookups. jobInfo and assertSameJob serve the marshalling
 * test, and rule builds the entries for the rule test.
 */
package com.selretec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberio.virtualization.uvra.vimservice.IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.common.utils.jaxb.FaultExceptionFactory;
import com.selretec.common.utils.jaxb.JobInfoCloner;
import com.selretec.common.utils.job.JobType;
import com.selretec.common.utils.persistence.JobInfoRoot;
import com.selretec.utils.logging.LoggingManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeConstants;

import org.apache.commons.exec.CommandLine;
import org.datacontract.schemas._2004._07.garberio_core.InclusionMode;
import org.datacontract.schemas._2004._07.garberio_core.PhysicalRule;
import org.datacontract.schemas._2004._07.garberio_core.RecursionMode;
import org.datacontract.schemas._2004._07.garberio_jobs.ExtendedLowLevelState;
import org.datacontract.schemas._2004._07.garberio_jobs.Health;
import org.datacontract.schemas._2004._07.garberio_jobs.JobInfo;
import org.datacontract.schemas._2004._07.garberio_jobs.JobOptions;
import org.datacontract.schemas._2004._07.garberio_jobs.JobStatus;
import org.datacontract.schemas._2004._07.system.DateTimeOffset;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpersTest {

    /**
     * Gives each test its own temporary folder, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void routesOfEachForm() {
        // An IPv4 address with a port splits into the host and a numeric port.
        Route ipv4 = new Route("192.0.2.7:6325");
        assertEquals("192.0.2.7", ipv4.getHost());
        assertEquals(6325, ipv4.getPort());
        assertEquals(Route.HostFormat.IPv4, ipv4.getHostFormat());
        // Brackets mark an IPv6 host; getHost drops them and getAsString puts them back.
        Route ipv6 = new Route("[fe80::1]:443");
        assertEquals("fe80::1", ipv6.getHost());
        assertEquals("[fe80::1]:443", ipv6.getAsString());
        assertTrue(ipv6.isHostFormatIPv4OrIPV6());
        Route name = new Route("esx-01.example:902");
        assertEquals(Route.HostFormat.NAME, name.getHostFormat());
        assertFalse(name.isHostFormatIPv4OrIPV6());
        // An empty string is not rejected; it yields UNKNOWN.
        assertEquals(Route.HostFormat.UNKNOWN, new Route("").getHostFormat());
        // The two-argument form accepts a bare IPv6 host without brackets.
        assertEquals(Route.HostFormat.IPv6, new Route("::1", 80).getHostFormat());
        // Digits joined by dashes are not an address, so the host counts as a NAME.
        Route dashed = new Route("10-0-0-1:80");
        assertEquals("10-0-0-1", dashed.getHost());
        assertEquals(Route.HostFormat.NAME, dashed.getHostFormat());
        // A missing port, a bracketed host with no port and a non-numeric port each throw
        // RouteStringParsingException.
        for (String bad : new String[] { "no-port", "[fe80::1]", "host:port" }) {
            try {
                new Route(bad);
                fail("parsed " + bad);
            } catch (RouteStringParsingException expected) {
            }
        }
    }

    @Test
    public void datesTimesAndDurations() {
        DateTime noon = new DateTime(2025, 6, 1, 12, 0, 0, DateTimeZone.forOffsetHours(2));
        DateTimeOffset dto = DateTimeOffsetHelper.toDateTimeOffset(noon);
        // The offset is kept in minutes: two hours give 120.
        assertEquals(120, dto.getOffsetMinutes());
        assertEquals("2025-06-01T12:00:00.000+02:00", dto.getDateTime().toXMLFormat());
        // add returns a new value: 12:00 plus 1h30m is 13:30, while dto still reads 12:00.
        DateTimeOffset later = DateTimeOffsetHelper.add(dto, DateTimeOffsetHelper.getDurationTime(1, 30, 0));
        assertEquals("2025-06-01T13:30:00.000+02:00", later.getDateTime().toXMLFormat());
        assertEquals("2025-06-01T12:00:00.000+02:00", dto.getDateTime().toXMLFormat());
        // compare gives the difference in seconds, first minus second: 90 minutes make 5400.
        assertEquals(5400, DateTimeOffsetHelper.compare(later, dto));
        // calcDuration(dto, later) is dto minus later, hence -5400; a zero duration gives 0.
        assertEquals(-5400, DateTimeOffsetHelper.toSeconds(DateTimeOffsetHelper.calcDuration(dto, later)));
        assertEquals(0, DateTimeOffsetHelper.toSeconds(DateTimeOffsetHelper.getDurationZero()));
        // toSeconds measures the instant, so 12:00 at +02:00 equals 10:00 UTC.
        assertEquals(DateTimeOffsetHelper.toSeconds(new DateTime(2025, 6, 1, 10, 0, 0, DateTimeZone.UTC)),
                DateTimeOffsetHelper.toSeconds(dto));
        // A zone ID rather than a fixed offset: Berlin in July is on summer time, so +02:00 and
        // 120 minutes are expected.
        DateTime berlinSummer = new DateTime(2025, 7, 1, 12, 0, 0, DateTimeZone.forID("Europe/Berlin"));
        assertEquals("2025-07-01T12:00:00.000+02:00", DateTimeOffsetHelper.toXMLGregorianCalendar(berlinSummer).toXMLFormat());
        assertEquals(120, DateTimeOffsetHelper.toDateTimeOffset(berlinSummer).getOffsetMinutes());

        // A leap-day instant with 7 ms checks that both conversion paths keep milliseconds
        // exactly.
        DateTime instant = new DateTime(2024, 2, 29, 23, 59, 58, 7, DateTimeZone.UTC);
        assertEquals(instant.getMillis(),
                XMLGregorianCalendarConverter.asDateTime(XMLGregorianCalendarConverter.asXMLGregorianCalendar(instant)).getMillis());
        assertEquals(instant.toDate(), XMLGregorianCalendarConverter.asDate(XMLGregorianCalendarConverter.asXMLGregorianCalendar(instant.toDate())));
        // Nothing converts to an empty calendar.
        assertEquals(DatatypeConstants.FIELD_UNDEFINED, XMLGregorianCalendarConverter.asXMLGregorianCalendar((Date) null).getYear());
        assertEquals(DatatypeConstants.FIELD_UNDEFINED, XMLGregorianCalendarConverter.asXMLGregorianCalendar((DateTime) null).getMonth());
        assertEquals(DatatypeConstants.FIELD_UNDEFINED, XMLGregorianCalendarConverter.asXMLGregorianCalendar((String) null).getDay());
    }

    /**
     * Fills every field assertSameJob checks, including one nested low-level state, so a round
     * trip must carry nested lists too.
     */
    private static JobInfo jobInfo() {
        JobInfo job = new JobInfo();
        Guid id = new Guid();
        id.setValue("0f8fad5b-d9cb-469f-a165-70867728950e");
        job.setId(id);
        job.setJobType("UvraJob");
        job.setOptions(new JobOptions());
        job.getOptions().setName("web server");
        job.setStatus(new JobStatus());
        job.getStatus().setHealth(Health.WARNING);
        job.getStatus().setExtendedLowLevelStates(new org.datacontract.schemas._2004._07.garberio_jobs.ArrayOfExtendedLowLevelState());
        ExtendedLowLevelState state = new ExtendedLowLevelState();
        state.setMessageId("LowLevelStateSourceEngineServiceOffline");
        job.getStatus().getExtendedLowLevelStates().getExtendedLowLevelState().add(state);
        return job;
    }

    /**
     * Requires a different object carrying the same id, type, name, health and first low-level
     * message id.
     */
    private static void assertSameJob(JobInfo expected, JobInfo actual) {
        assertNotSame(expected, actual);
        assertEquals(expected.getId().getValue(), actual.getId().getValue());
        assertEquals("UvraJob", actual.getJobType());
        assertEquals("web server", actual.getOptions().getName());
        assertEquals(Health.WARNING, actual.getStatus().getHealth());
        assertEquals("LowLevelStateSourceEngineServiceOffline",
                actual.getStatus().getExtendedLowLevelStates().getExtendedLowLevelState().get(0).getMessageId());
    }

    @Test
    public void contractObjectsRoundTripThroughTheMarshallersAndCloners() throws Exception {
        JobInfoRoot root = new JobInfoRoot();
        root.setJobInfo(jobInfo());
        String file = new File(folder.getRoot(), "job.xml").getPath();
        FileBasedJAXBMarshaller files = new FileBasedJAXBMarshaller(JobInfoRoot.class);
        // The file round trip writes the holder to disk and reads it back as a new object.
        files.persistToFile(file, root);
        assertSameJob(root.getJobInfo(), files.<JobInfoRoot>loadFromFile(file).getJobInfo());

        StringBasedJAXBMarshaller<JobInfoRoot> strings = new StringBasedJAXBMarshaller<JobInfoRoot>(JobInfoRoot.class);
        // The string form must hold the job name as text, and loading it gives an equal but
        // separate job.
        String xml = strings.persist(root);
        assertTrue(xml, xml.contains("web server"));
        assertSameJob(root.getJobInfo(), strings.load(xml).getJobInfo());

        // The cloner must give a separate copy with the same content.
        assertSameJob(root.getJobInfo(), JobInfoCloner.makeClone(root.getJobInfo()));

        // The raw JAXBRootContainer type carries a plain String value through persist and load.
        StringBasedJAXBMarshaller<JAXBRootContainer> wrapper = new StringBasedJAXBMarshaller<JAXBRootContainer>(JAXBRootContainer.class);
        assertEquals("web server", wrapper.load(wrapper.persist(new JAXBRootContainer<String>("web server"))).getValue());
    }

    @Test
    public void faultsAreBuiltWithTheirMessageNameAndTrace() {
        IllegalStateException cause = new IllegalStateException("host down");
        IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage fault = FaultExceptionFactory
                .build(IEsxHostWrapperGetSingleHostCoreFaultFaultFaultMessage.class, "Host esx1 is unreachable", cause);
        assertEquals("Host esx1 is unreachable", fault.getMessage());
        assertSame(cause, fault.getCause());
        assertEquals("Host esx1 is unreachable", fault.getFaultInfo().getMessage());
        // The fault info's name is the fully qualified CoreFault class name.
        assertEquals("org.datacontract.schemas._2004._07.garberio_core.CoreFault", fault.getFaultInfo().getName());
        // The recorded trace holds the calling test method but none of the factory's own frames.
        assertTrue(fault.getFaultInfo().getStackTrace().contains("faultsAreBuiltWithTheirMessageNameAndTrace"));
        assertFalse(fault.getFaultInfo().getStackTrace().contains("FaultExceptionFactory"));
        assertTrue(StackTraceHelper.getStackTrace().contains("HelpersTest"));
        try {
            // IOException has no fault info to fill, so build fails with a RuntimeException.
            FaultExceptionFactory.build(IOException.class, "no fault info");
            fail("built an exception without fault info");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void sleepingMakesUpForAnInterruption() throws Exception {
        // A helper thread interrupts this thread after 100 ms, in the middle of the 400 ms sleep.
        final Thread sleeper = Thread.currentThread();
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // If the helper is itself interrupted it ends without interrupting the sleeper.
                return;
            }
            sleeper.interrupt();
        }).start();
        long start = System.currentTimeMillis();
        RobustThreadSleeper.sleep(400);
        // The total must still reach 400 ms, so the interruption must not cut the sleep short.
        assertTrue(System.currentTimeMillis() - start >= 400);
    }

    @Test
    public void sequencedCommandsRunOneAtATimeInOrder() throws Exception {
        CommandSequencer sequencer = new CommandSequencer(LoggingManager.getStaticLogger(HelpersTest.class));
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(1);
        // Commands run one at a time in enqueue order; the second throws, and the ones after it
        // must still run.
        sequencer.enqueueCommand(() -> order.add(1));
        sequencer.enqueueCommand(() -> {
            throw new IllegalStateException("broken command");
        });
        sequencer.enqueueCommand(() -> order.add(3));
        // As the last command, the countdown means all earlier commands have finished once await
        // returns.
        sequencer.enqueueCommand(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // 2 is missing because its command threw, yet 3 ran after it.
        assertEquals(Arrays.asList(1, 3), order);
        // The worker waits for the next command; shutting down wakes it instead of waiting it out.
        long start = System.currentTimeMillis();
        sequencer.shutdown(10);
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void commandsRunWithoutStdin() throws Exception {
        // The command's standard output is returned as text, trailing newline included.
        assertEquals("one two\n", SimpleExecRunner.execNoStdinToString(CommandLine.parse("echo one two")));
        try {
            // false exits with status 1, which must be reported as an IOException.
            SimpleExecRunner.execNoStdinToString(CommandLine.parse("false"));
            fail("a failing command was not reported");
        } catch (IOException expected) {
        }
    }

    @Test
    public void stringsQuotesAndThrowables() {
        // quote wraps the text in double quotes.
        assertEquals("\"a b\"", StringQuoter.quote("a b"));
        assertEquals("a b", StringQuoter.unquote("'a b'", '\''));
        // Without a matching mark at both ends the text comes back unchanged.
        assertEquals("a b\"", StringQuoter.unquote("a b\""));
        assertEquals('\'', StringQuoter.getQuotationMark("'x'"));
        // Different marks at the two ends give the zero character.
        assertEquals('\0', StringQuoter.getQuotationMark("'x\""));

        StringBuilder text = new StringBuilder("a1b22c");
        // deleteAll removes every match in place and returns true when anything went: a1b22c
        // becomes abc.
        assertTrue(StringHelper.deleteAll(text, java.util.regex.Pattern.compile("[0-9]")));
        assertEquals("abc", text.toString());
        // The vmlinuz- prefix is dropped, leaving the version.
        assertEquals("2.6.32-431.el6.x86_64", StringHelper.extractKernelVersion("vmlinuz-2.6.32-431.el6.x86_64"));
        assertEquals("#tty1", StringHelper.comment("tty1", "#"));

        // The cause chain runs RuntimeException, then IOException, then IllegalStateException.
        Exception nested = new RuntimeException("outer", new IOException("disk gone", new IllegalStateException("inner")));
        // recursiveFind walks the causes down to the IOException.
        assertEquals("disk gone", ThrowableHelpers.recursiveFind(nested, IOException.class).getMessage());
        // With a text argument the message must also contain it: inner contains inn.
        assertTrue(ThrowableHelpers.recursiveHas(nested, IllegalStateException.class, "inn"));
        // Every throwable in the chain is an Exception subtype, yet this is false, so a supertype
        // does not match.
        assertFalse(ThrowableHelpers.recursiveHas(nested, Exception.class));
        // No IOException in the chain has tape in its message, so null comes back.
        assertNull(ThrowableHelpers.recursiveFind(nested, IOException.class, "tape"));
    }

    /**
     * Builds a recursive rule with the given path and inclusion mode.
     */
    private static PhysicalRule rule(String path, InclusionMode inclusion) {
        PhysicalRule rule = new PhysicalRule();
        rule.setPath(path);
        rule.setInclusion(inclusion);
        rule.setRecursion(RecursionMode.RECURSIVE);
        return rule;
    }

    @Test
    public void rulesSortByDepthAndRequiredDirectoriesBecomeReadOnly() {
        // put keys rules by their normalized path, so /var/log/ and //var///log are one rule and
        // the later put replaces the earlier.
        SortedPhysicalRuleSet set = new SortedPhysicalRuleSet();
        set.put(rule("/var/log/", InclusionMode.INCLUDE));
        set.put(rule("/", InclusionMode.INCLUDE));
        set.put(rule("/home", InclusionMode.EXCLUDE));
        set.put(rule("//var///log", InclusionMode.EXCLUDE));
        set.put(rule("///opt", InclusionMode.EXCLUDE));
        List<String> paths = new ArrayList<String>();
        for (PhysicalRule sorted : set.getSortedRules()) {
            paths.add(sorted.getPath());
        }
        // Sorted by depth: / first, then the one-level paths, then var/log; ///opt comes before
        // /home, which ordering by normalized name would not give.
        assertEquals(Arrays.asList("/", "///opt", "/home", "//var///log"), paths);

        List<PhysicalRule> rules = new ArrayList<PhysicalRule>(Arrays.asList(rule("/", InclusionMode.INCLUDE),
                rule("/etc", InclusionMode.EXCLUDE)));
        // The included / rule becomes read-only, while the excluded /etc keeps a null value.
        LinuxRequiredDirectories.addRequiredAndReadOnly(rules);
        assertTrue(rules.get(0).isIsReadOnly());
        assertNull(rules.get(1).isIsReadOnly());
        // The list grows to exactly the size of the required list, with new rules appended after
        // the two given ones, starting with a read-only /bin.
        assertEquals(LinuxRequiredDirectories.required.size(), rules.size());
        assertEquals("/bin", rules.get(2).getPath());
        assertTrue(rules.get(2).isIsReadOnly());
    }

    @Test
    public void collectionsUnitsAndJobTypes() {
        // Equality and hash ignore element order but not content.
        assertTrue(CollectionElementHasher.equals(Arrays.asList("a", "b"), Arrays.asList("b", "a")));
        assertEquals(CollectionElementHasher.hashCode(Arrays.asList("a", "b")), CollectionElementHasher.hashCode(Arrays.asList("b", "a")));
        assertFalse(CollectionElementHasher.equals(Arrays.asList("a", "b"), Arrays.asList("a", "c")));
        // 1572864 bytes is 1.5 MB in binary units, and the result rounds down to 1.
        assertEquals(1, StorageUnit.getSizeInMB(1572864));
        // TB is 1024 to the fourth power, 2^40 bytes.
        assertEquals(1099511627776L, StorageUnit.TB.getBytes());
        // Code 16384 maps to LVRA_JOB, whose contract name is UvraJob.
        assertEquals(JobType.LVRA_JOB, JobType.getJobTypeByCode(16384));
        assertEquals("UvraJob", JobType.LVRA_JOB.contractName());
        try {
            // A code with no job type throws IllegalStateException rather than returning null.
            JobType.getJobTypeByCode(3);
            fail("an unknown job type code was found");
        } catch (IllegalStateException expected) {
        }
    }
}
