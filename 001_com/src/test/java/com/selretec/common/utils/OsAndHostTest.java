/*
 * Covers the host and OS helpers, using scripted commands where they run tools and a temporary
 * folder where they read or write files. LsbRelease runs lsb_release in a chroot, parses its lines
 * and fills OsInfo. HostInfoImpl reads the machine GUID. XenHelper checks kernel names and edits
 * inittab and securetty lines in place. ResolvConf rewrites nameserver lines under a given root.
 * ServiceManagers builds a service manager on any CommandExecutorFactory.
 */
package com.selretec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selretec.common.OsInfo;
import com.selretec.common.utils.servicemanager.ServiceManager;
import com.selretec.common.utils.servicemanager.ServiceManagers;
import com.selretec.utils.logging.LoggingManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OsAndHostTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ScriptedCommands commands = new ScriptedCommands();

    @Test
    public void lsbReleaseRunsInTheChrootWithDevBoundAndFillsOsInfo() throws Exception {
        String root = folder.getRoot().getPath();
        // Each output line is a key, a tab and a value; the scripted output also has a line
        // without a tab ahead of the keys.
        commands.answer("chroot " + root + " lsb_release --all", 0, "No LSB modules are available.",
                "LSB Version:\tcore-4.1-amd64:core-4.1-noarch", "Distributor ID:\tCentOS",
                "Description:\tCentOS Linux release 7.9.2009 (Core)", "Release:\t7.9.2009", "Codename:\tCore");
        LsbRelease lsb = new LsbRelease(root, LoggingManager.getStaticLogger(OsAndHostTest.class));
        lsb.gather(commands);
        // /dev is bind-mounted into the root before the chroot command runs.
        assertEquals(Arrays.asList("mount --bind /dev " + root + "/dev", "chroot " + root + " lsb_release --all"), commands.run);
        assertEquals("CentOS", lsb.getDistributorId());
        assertEquals("Core", lsb.getCodename());
        // The version value has two entries separated by a colon, so it gives an array of two.
        assertEquals(2, lsb.getLsbVersions().length);
        OsInfo info = new OsInfo();
        lsb.fillOsInfo(info);
        // The distributor ID in the script maps to Distributor.RED_HAT, and release 7.9.2009 gives
        // major 7 and minor 9; its third part is not used.
        assertEquals(OsInfo.Distributor.RED_HAT, info.getDistro());
        assertEquals(7, info.getMajor());
        assertEquals(9, info.getMinor());

        // The no-argument constructor plus parse takes lines directly, without running any
        // command.
        LsbRelease debian = new LsbRelease();
        debian.parse(Arrays.asList("Distributor ID:\tDebian", "Release:\t12"));
        debian.fillOsInfo(info);
        assertEquals(OsInfo.Distributor.DEBIAN, info.getDistro());
        // Release 12 has no minor part, so the minor becomes 0, overwriting the 9 left in the
        // reused OsInfo.
        assertEquals(0, info.getMinor());
        // An unmapped distributor and a non-numeric release both make fillOsInfo throw.
        for (List<String> output : Arrays.asList(Arrays.asList("Distributor ID:\tGentoo", "Release:\t2.14"),
                Arrays.asList("Distributor ID:\tUbuntu", "Release:\ttesting"))) {
            LsbRelease unknown = new LsbRelease();
            unknown.parse(output);
            try {
                unknown.fillOsInfo(info);
                fail("filled from " + output);
            } catch (Exception expected) {
            }
        }

        try {
            // The fresh script has no answer for the mount, so it exits 0, and only lsb_release
            // fails.
            lsb.gather(new ScriptedCommands().answer("chroot " + root + " lsb_release --all", 127));
            fail("a failing lsb_release was not reported");
        } catch (Exception e) {
            assertEquals("lsb_release failed with code: 127", e.getMessage());
        }
    }

    @Test
    public void theMachineGuidIsTheBiosUuidFromDmidecode() throws Exception {
        // Reads the host's /etc/machine-id, so the result depends on the machine running the test.
        String machineId = new String(Files.readAllBytes(new File("/etc/machine-id").toPath()), StandardCharsets.US_ASCII).trim();
        // The 32-character ID is split into groups of 8, 4, 4, 4 and 12 characters joined by
        // dashes, which is the form getMachineGuid is expected to return.
        String expected = machineId.replaceFirst("(.{8})(.{4})(.{4})(.{4})(.{12})", "$1-$2-$3-$4-$5");
        assertEquals(expected, new HostInfoImpl().getMachineGuid().getValue());

        HostInfoImpl.GuidSupplier supplier = new HostInfoImpl.GuidSupplier();
        // The value after "UUID: " is returned without the leading tab and label.
        assertEquals("4C4C4544-0031", supplier.extractUUID("\tUUID: 4C4C4544-0031"));
        try {
            // The line has the word UUID but no "UUID:" field, so extraction throws.
            supplier.extractUUID("UUID not settable");
            fail("no uuid in the line");
        } catch (RuntimeException expected2) {
        }
    }

    @Test
    public void xenKernelsAndConsoles() {
        assertTrue(XenHelper.isXenVariant("2.6.18-92.el5xen"));
        assertFalse(XenHelper.isXenVariant(null));
        assertTrue(XenHelper.isXenHypervisorKernel("xen.gz-2.6.18-92.el5"));
        // A kernel version ending in xen loses that suffix, leaving the base version.
        assertEquals("2.6.18-92.el5", XenHelper.truncateAtXen("2.6.18-92.el5xen"));
        assertTrue(XenHelper.areOppositeVariantsOfBaseVersion("2.6.18-92.el5", "2.6.18-92.el5xen"));
        assertFalse(XenHelper.areOppositeVariantsOfBaseVersion("2.6.18-92.el5xen", "2.6.18-53.el5"));
        assertFalse(XenHelper.areSameVariants("2.6.18-xen", "2.6.18"));

        List<String> inittab = new ArrayList<String>(Arrays.asList("id:3:initdefault:", "1:2345:respawn:/sbin/mingetty tty1",
                "2:2345:respawn:/sbin/mingetty tty2", "# x:5:respawn:/etc/X11/prefdm -nodaemon"));
        // Enabling inserts the co line after initdefault and comments out the two tty lines, 1 + 2
        // = 3 changes; the line that is already commented is left alone.
        assertEquals(3, XenHelper.enableInittabXenConsole(inittab));
        assertEquals(Arrays.asList("id:3:initdefault:", "co:2345:respawn:/sbin/agetty xvc0 9600 vt100-nav",
                "#1:2345:respawn:/sbin/mingetty tty1", "#2:2345:respawn:/sbin/mingetty tty2",
                "# x:5:respawn:/etc/X11/prefdm -nodaemon"), inittab);
        // Disabling reverses the same three lines: the co line is commented and both tty lines are
        // uncommented.
        assertEquals(3, XenHelper.disableInittabXenConsole(inittab));
        assertEquals(Arrays.asList("id:3:initdefault:", "#co:2345:respawn:/sbin/agetty xvc0 9600 vt100-nav",
                "1:2345:respawn:/sbin/mingetty tty1", "2:2345:respawn:/sbin/mingetty tty2",
                "# x:5:respawn:/etc/X11/prefdm -nodaemon"), inittab);

        List<String> noTtys = new ArrayList<String>(Arrays.asList("co:2345:respawn:/sbin/agetty xvc0 9600 vt100-nav"));
        // With no tty lines present, six tty lines are added ahead of the co line and the co line
        // is commented, 6 + 1 = 7 changes, which puts the co line at index 6.
        assertEquals(7, XenHelper.disableInittabXenConsole(noTtys));
        assertEquals("1:2345:respawn:/sbin/mingetty tty1", noTtys.get(0));
        assertEquals("#co:2345:respawn:/sbin/agetty xvc0 9600 vt100-nav", noTtys.get(6));

        List<String> securetty = new ArrayList<String>(Arrays.asList("console", "tty1"));
        // Enabling appends xvc0 once (one change), and disabling removes it again.
        assertEquals(1, XenHelper.enableSecurettyXenConsole(securetty));
        assertEquals(Arrays.asList("console", "tty1", "xvc0"), securetty);
        assertEquals(1, XenHelper.disableSecurettyXenConsole(securetty));
        assertEquals(Arrays.asList("console", "tty1"), securetty);
    }

    @Test
    public void resolvConfGetsTheGivenDnsServersOnce() throws Exception {
        File etc = folder.newFolder("etc");
        Files.write(new File(etc, "resolv.conf").toPath(), Arrays.asList("search example.com", "nameserver 192.0.2.1",
                "  nameserver 192.0.2.2", "#nameserver 192.0.2.3"), StandardCharsets.UTF_8);
        // Every active nameserver line is dropped, including the indented one; other lines and the
        // commented one stay; the servers are appended in order, and the repeated address is
        // written once, so three given addresses give two lines.
        new ResolvConf(folder.getRoot().getPath()).update(Arrays.asList("198.51.100.1", "198.51.100.2", "198.51.100.1"),
                new DefaultTextFileReader(), new DefaultTextFileWriter());
        assertEquals(Arrays.asList("search example.com", "#nameserver 192.0.2.3", "nameserver 198.51.100.1",
                "nameserver 198.51.100.2"), Files.readAllLines(new File(etc, "resolv.conf").toPath()));
        // The temporary root has nothing installed, so the check reports false.
        assertFalse(ResolvConf.isResolvconfInstalled(folder.getRoot().getPath()));
        try {
            // The root has no etc/resolv.conf, so update throws SysprepException.
            new ResolvConf(folder.getRoot().getPath() + "/missing").update(Arrays.asList("198.51.100.1"),
                    new DefaultTextFileReader(), new DefaultTextFileWriter());
            fail("a missing resolv.conf was updated");
        } catch (SysprepException expected) {
        }
    }

    @Test
    public void servicesAreQueriedStartedAndStoppedThroughTheirInitScript() throws Exception {
        commands.answer("service replication status", 3).answer("service replication start", 0)
                .answer("service replication stop", 1);
        // Each call runs "service <name> <action>" and returns the command's exit value unchanged
        // (3, 0 and 1 here).
        ServiceManager services = ServiceManagers.newServiceManager(commands.createCommandExecutor());
        assertEquals(3, services.status("replication"));
        assertEquals(0, services.start("replication"));
        assertEquals(1, services.stop("replication"));
        assertEquals(Arrays.asList("service replication status", "service replication start", "service replication stop"),
                commands.run);
        assertFalse(services.exists("no-such-service-here"));

        // The executor's exec throws, so any service call must fail.
        ServiceManager broken = ServiceManagers.newServiceManager(new DefaultCommandExecutor() {
            @Override
            public int exec(List<String> command, String input) throws Exception {
                throw new java.io.IOException("cannot run " + command);
            }
        });
        try {
            broken.status("replication");
            fail("a failure to run the command was swallowed");
        } catch (RuntimeException e) {
            // The IOException from exec comes out as the cause of a RuntimeException.
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }
}
