/*
 * Integration tests of the LinuxUtils from MixedJnaJniLinuxUtils.loadLibraries, each comparing its
 * answer with what a shell tool such as chpasswd, hostname or stat reports. Class setup builds one
 * user with a primary group, a supplementary group and a known password, and class teardown
 * deletes them. run and runWithInput throw on a nonzero exit, while runQuietly ignores the exit
 * status.
 */
package com.selretec.common.linuxsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against this machine's libc, libcrypt and the built liblinuxsys_jni. The accounts are made
 * for the run and removed after it, so the run needs root.
 */
public class MixedJnaJniLinuxUtilsTest {

    private static final String USER = "lsystest";
    private static final String PRIMARY = "lsysprim";
    private static final String SUPPLEMENTARY = "lsyssupp";
    private static LinuxUtils linux;

    @BeforeClass
    public static void createAccount() throws Exception {
        linux = MixedJnaJniLinuxUtils.loadLibraries();
        // Clears accounts left by a run that stopped before teardown; otherwise groupadd or
        // useradd would fail on the existing name and abort the whole class.
        removeAccount();
        run("groupadd", PRIMARY);
        run("groupadd", SUPPLEMENTARY);
        run("useradd", "-g", PRIMARY, "-G", SUPPLEMENTARY, USER);
        // chpasswd reads NAME:PASSWORD lines from standard input and stores the hash in the shadow
        // file that authenticate checks.
        runWithInput(USER + ":Right-pass1\n", "chpasswd");
    }

    @AfterClass
    public static void removeAccount() throws Exception {
        // The user goes first because groupdel refuses to remove a group that is still a user's
        // primary group.
        runQuietly("userdel", USER);
        runQuietly("groupdel", PRIMARY);
        runQuietly("groupdel", SUPPLEMENTARY);
    }

    @Test
    public void authenticateChecksThePasswordAgainstTheShadowHash() {
        assertTrue(linux.authenticate(USER, "Right-pass1"));
        assertFalse(linux.authenticate(USER, "wrong-pass"));
        // An unknown user must give false rather than an exception.
        assertFalse(linux.authenticate("no-such-user-here", "Right-pass1"));
    }

    @Test
    public void groupListHoldsThePrimaryAndTheSupplementaryGroup() {
        List<String> groups = linux.getGroupList(USER);
        // Exactly two entries: the -g group and the -G group, so a missing or duplicated group
        // fails here.
        assertEquals(2, groups.size());
        assertTrue(groups.contains(PRIMARY));
        assertTrue(groups.contains(SUPPLEMENTARY));
    }

    @Test
    public void networkInfoIncludesLoopback() throws Exception {
        List<String> addresses = new ArrayList<String>();
        for (LinuxNetworkInfo info : linux.getNetworkInfo()) {
            addresses.add(info.getInterfaceName() + " " + info.getAddress());
        }
        // Using the list as the message shows every address found when the loopback entry is
        // absent.
        assertTrue(addresses.toString(), addresses.contains("lo 127.0.0.1"));
    }

    @Test
    public void hostnameIsWhatHostnamePrints() throws Exception {
        // trim drops the newline that hostname prints.
        assertEquals(run("hostname").trim(), linux.getHostname());
    }

    @Test
    public void statOfACharacterDeviceGivesItsDeviceNumber() throws Exception {
        // stat prints the major and minor numbers in hex for %t and %T, so they are parsed with
        // radix 16; major 136 prints as 88, which base 10 would misread.
        String[] expected = run("stat", "-c", "%t %T", "/dev/null").trim().split(" ");
        Device device = linux.stat(new File("/dev/null")).getDevice();
        assertEquals(Integer.parseInt(expected[0], 16), device.getMajor());
        assertEquals(Integer.parseInt(expected[1], 16), device.getMinor());
    }

    private static String run(String... command) throws Exception {
        return runWithInput(null, command);
    }

    private static String runWithInput(String input, String... command) throws Exception {
        // Merging stderr into stdout puts the tool's error text into the exception and leaves one
        // stream to drain.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        if (input != null) {
            process.getOutputStream().write(input.getBytes(Charsets.UTF_8));
        }
        // Closing stdin even with no input gives the child end-of-file, so a tool that reads input
        // cannot wait forever.
        process.getOutputStream().close();
        // Reading all output before waitFor keeps a process from blocking on a full pipe.
        String output = new String(ByteStreams.toByteArray(process.getInputStream()), Charsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed: " + output);
        }
        return output;
    }

    private static void runQuietly(String... command) throws Exception {
        // Exit status is ignored and output discarded, so removing an account or group that
        // doesn't exist raises nothing.
        new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor();
    }
}
