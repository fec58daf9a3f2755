/*
 * Checks three configuration readers: management service settings that start from defaults and are
 * overwritten by loaded property files, runtime test hooks read once from a fixed path at
 * construction, and PropertyReader loading from the file system or the classpath. Most files come
 * from a TemporaryFolder removed after each test; the fixed hook file is created and cleaned up by
 * its own test.
 */
package com.selretec.common.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.Sets;
import com.selretec.common.configuration.ManagementServiceConfiguration.LogReaderConfiguration;
import com.selretec.common.utils.PropertyReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 to a fresh, uniquely named file in the temporary folder and returns
     * it; callers pass its path.
     */
    private File properties(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void managementServiceSettingsComeFromTheFileOrTheirDefaults() throws Exception {
        PropertiesManagementServiceConfiguration configuration = new PropertiesManagementServiceConfiguration();
        // Before any file is loaded each getter returns its default: port 6325, metering off,
        // interval -1, no log reader.
        assertEquals(6325, configuration.getHttpPort());
        assertFalse(configuration.isDtMeteredUsageEnabled());
        assertEquals(-1, configuration.getDtmuGatheringIntervalInSeconds());
        assertEquals(LogReaderConfiguration.NONE, configuration.getLogReaderConfiguration());
        assertFalse(configuration.isServerInfoPortable());

        // The uppercase TRUE is still read as true.
        configuration.loadConfigFile(properties("selretec.managementservice.http.port=7000\n"
                + "selretec.managementservice.dtmu.enable=TRUE\n"
                + "selretec.managementservice.dtmu.hosturi=https://localhost:8444/DtmuManagementService\n"
                + "selretec.managementservice.dtmu.gatheringintervalinseconds=60\n"
                + "selretec.managementservice.statedir=/srv/state\n"
                + "selretec.managementservice.logreader=Linux\n").getPath());
        assertEquals(7000, configuration.getHttpPort());
        // The HTTPS port is absent from the file and stays 6326, not derived from the new HTTP
        // port 7000.
        assertEquals(6326, configuration.getHttpsPort());
        assertTrue(configuration.isDtMeteredUsageEnabled());
        assertEquals("https://localhost:8444/DtmuManagementService", configuration.getDtmuHostUri());
        assertEquals(60, configuration.getDtmuGatheringIntervalInSeconds());
        assertEquals(new File("/srv/state"), configuration.getStateDirectory());
        assertEquals(LogReaderConfiguration.LINUX, configuration.getLogReaderConfiguration());

        // Loading accepts an unknown log reader name; the IllegalArgumentException only surfaces
        // when the value is read.
        configuration.loadConfigFile(properties("selretec.managementservice.logreader=syslog\n").getPath());
        try {
            configuration.getLogReaderConfiguration();
            fail("an unknown log reader was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            configuration.loadConfigFile(new File(folder.getRoot(), "missing.properties").getPath());
            fail("a missing file was loaded");
        } catch (FileNotFoundException expected) {
        }
        // Port 7000 from the first file survives both the later file, which lacks a port key, and
        // the failed load.
        assertEquals(7000, configuration.getHttpPort());
    }

    @Test
    public void runtimeTestHooksAreReadFromTheirFixedFile() throws Exception {
        File file = new File(new RuntimeTestConfiguration().getConfigFilePath());
        // A file already there is set aside and put back afterwards; folders made here are removed.
        File aside = new File(folder.getRoot(), "runtime-test.properties");
        boolean hadFile = file.exists();
        if (hadFile) {
            Files.move(file.toPath(), aside.toPath());
        }
        File madeFolder = null;
        // Walks up to the highest missing ancestor: for a file at /x/y/z/f where only /x exists,
        // it ends at /x/y, so deleting that removes every folder the test creates.
        for (File dir = file.getParentFile(); !dir.exists(); dir = dir.getParentFile()) {
            madeFolder = dir;
        }
        try {
            RuntimeTestConfiguration configuration = new RuntimeTestConfiguration();
            assertTrue(configuration.getStatesToFail().isEmpty());
            assertFalse(configuration.shouldSkipStateDoRun());

            // Written only after the first instance exists, so that instance must keep its
            // earlier, file-less values.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "selretec.runtimetest.fail.states=MountState;CopyState\nselretec.runtimetest.skip.state.dorun=True\n"
                    .getBytes(StandardCharsets.UTF_8));
            assertFalse("a file made after construction is ignored", configuration.shouldSkipStateDoRun());
            RuntimeTestConfiguration reading = new RuntimeTestConfiguration();
            assertEquals(Sets.newHashSet("MountState", "CopyState"), reading.getStatesToFail());
            assertTrue(reading.shouldFailThisState("CopyState"));
            // State names are split on semicolons and matched case-sensitively, while True is
            // accepted for the boolean flag.
            assertFalse(reading.shouldFailThisState("copystate"));
            assertTrue(reading.shouldSkipStateDoRun());
        } finally {
            // The hook file is deleted before the saved one is moved back, since Files.move
            // without options fails if the target exists.
            Files.deleteIfExists(file.toPath());
            if (madeFolder != null) {
                FileUtils.deleteDirectory(madeFolder);
            }
            if (hadFile) {
                Files.move(aside.toPath(), file.toPath());
            }
        }
    }

    @Test
    public void propertyFilesAreReadFromTheFileSystemOrAsResources() throws Exception {
        assertEquals("7", PropertyReader.readPropertyFile(properties("answer=7\n").getPath(), false).getProperty("answer"));
        // With true, the path is looked up as a classpath resource; test.properties must hold
        // encoding=UTF-8.
        assertEquals("UTF-8", PropertyReader.readPropertyFile("/test.properties", true).getProperty("encoding"));
        try {
            PropertyReader.readPropertyFile("/no-such.properties", true);
            fail("a missing resource was read");
        } catch (RuntimeException e) {
            // A missing resource is reported as a RuntimeException whose message is a fixed prefix
            // plus the requested path.
            assertEquals("Failed to read property file: /no-such.properties", e.getMessage());
        }
    }
}
