/*
 * Manual driver that exercises the native bindings on the local machine and prints raw results,
 * with no assertions. main loads libc and libcrypt directly for the raw-call tests, and also
 * builds the JNA-backed LowLevelLinuxUtils and a MixedJnaJniLinuxUtils. It then runs, in order:
 * shadow lookups, crypt_r, passwd lookups, getgrouplist, getgrgid_r, the wrapped getGroup, the
 * wrapped group list, authenticate, and a 100,000-call authenticate loop. Each block prints its
 * inputs and outputs followed by a dashed separator, and results depend on the accounts and groups
 * present on the host.
 */
package com.selretec.common.linuxsys.jna;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.selretec.common.linuxsys.LinuxException;
import com.selretec.common.linuxsys.LinuxUtils;
import com.selretec.common.linuxsys.MixedJnaJniLinuxUtils;
import com.selretec.common.linuxsys.reflect.SlowReflectiveStat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class LocalTest {

    public static void main(String[] args) {
        System.out.println("start");
        // These library handles feed the raw tests and are separate from the handles loadLibraries
        // creates inside lowLevel.
        final NativeLibC libc = Native.loadLibrary("c", NativeLibC.class);
        final NativeLibCrypt crypt = Native.loadLibrary("crypt", NativeLibCrypt.class);
        final LowLevelLinuxUtils lowLevel = JnaLowLevelLinuxUtils.loadLibraries();
        final LinuxUtils linux = new MixedJnaJniLinuxUtils(lowLevel, new SlowReflectiveStat());

        // The three names cover two account names and a random-looking one, so both a filled entry
        // and a NULL result pointer appear in the output.
        testGetSpNam(libc, "root");
        testGetSpNam(libc, "testuser");
        testGetSpNam(libc, "asdfasdflkajsd");

        // Two-character salts use the traditional crypt format; the same password with salts "aa"
        // and "ab" shows that the salt alone changes the output.
        testCrypt(crypt, "abc", "aa");
        testCrypt(crypt, "abc", "ab");
        testCrypt(crypt, "cde", "ff");
        // One full hash string is used as the salt with two different plaintexts, so the printed
        // hashes show whether each plaintext reproduces it.
        testCrypt(crypt, "wrong",
                "$6$eZeNfY3l$FdH8eUDipAEz23qL30prg9AsJsHDmC.OD2cst6Le5qtiqA7D39VTXupkoThYyYOEDOW2DsvohxHgNRsvphMMk.");
        testCrypt(
                crypt,
                "p@ssw0rd",
                "$6$eZeNfY3l$FdH8eUDipAEz23qL30prg9AsJsHDmC.OD2cst6Le5qtiqA7D39VTXupkoThYyYOEDOW2DsvohxHgNRsvphMMk.");

        testGetPwNam(libc, "root");
        testGetPwNam(libc, "zzz");

        // The default group is passed directly as 0, 9 or 12, and the non-existent name shows what
        // getgrouplist returns for an unknown user.
        testGetGroupList(libc, "root", 0);
        testGetGroupList(libc, "root", 9);
        testGetGroupList(libc, "zzzz", 12);

        testGetGrGid(libc, 0);
        testGetGrGid(libc, 1);
        testGetGrGid(libc, 2);
        // A gid of 999999999 shows the raw output for a gid with no group entry.
        testGetGrGid(libc, 999999999);

        testGetGroup(lowLevel, 0);
        testGetGroup(lowLevel, 1);
        testGetGroup(lowLevel, 2);
        // Through the wrapper, a gid with no entry shows up as a printed LinuxException rather
        // than as a NULL pointer.
        testGetGroup(lowLevel, 9999999);

        testGetGroupList(linux, "root");
        testGetGroupList(linux, "testuser");
        testGetGroupList(linux, "zzz");

        testAuth(linux, "root", "p@ssw0rd");
        testAuth(linux, "root", "aa");
        testAuth(linux, "aa", "bb");
        testAuth(linux, "sshd", "bb");

        // Runs last, after every single check has printed.
        buzzAuth(linux);
    }

    private static void testGetGroupList(final LinuxUtils linux, final String username) {
        System.out.println(username);
        try {
            final List<String> groups = linux.getGroupList(username);
            for (final String group : groups) {
                System.out.println("+ " + group);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        System.out.println("-------------");
    }

    public static void testGetGroup(final LowLevelLinuxUtils lowLevel, final int gid) {
        final NativeLong bufferSize = new NativeLong(4096);
        final Buffer buffer = ByteBuffer.allocateDirect(bufferSize.intValue());

        try {
            final Group group = lowLevel.getGroup(gid, bufferSize, buffer);
            System.out.println(gid);
            System.out.println(group);
        } catch (final LinuxException e) {
            e.printStackTrace();
        }
        System.out.println("-------------");
    }

    public static void testGetGrGid(final NativeLibC libc, final int gid) {
        final Group group = new Group();
        final Buffer buffer = ByteBuffer.allocateDirect(4096);
        final PointerByReference output = new PointerByReference(group.getPointer());
        final int ret = libc.getgrgid_r(gid, group, buffer, new NativeLong(4096), output);
        System.out.println(gid);
        System.out.println(group);
        System.out.println(ret);
        // Prints the result pointer as well as the struct, because a zero return with a NULL
        // pointer means no entry exists.
        System.out.println(output.getValue());
        System.out.println("-------------");
    }

    public static void testGetGroupList(final NativeLibC libc, final String username, final int defaultGroup) {
        final int[] gids = new int[10];
        final IntByReference limit = new IntByReference(10);
        final int ret = libc.getgrouplist(username, defaultGroup, gids, limit);
        System.out.println(username);
        // Iterates over all 10 slots rather than the first limit.getValue() entries, so slots
        // getgrouplist left unfilled print as 0.
        for (final int gid : gids) {
            System.out.println("+ " + gid);
        }
        System.out.println(ret);
        System.out.println(limit.getValue());
        System.out.println("-------------");
    }

    public static void testGetPwNam(final NativeLibC libc, final String username) {
        final Passwd pwd = new Passwd();
        final Buffer buffer = ByteBuffer.allocateDirect(4096);
        final PointerByReference output = new PointerByReference(pwd.getPointer());
        final int ret = libc.getpwnam_r(username, pwd, buffer, new NativeLong(4096), output);
        System.out.println(username);
        System.out.println(pwd);
        System.out.println(ret);
        System.out.println(output.getValue());
        System.out.println("-------------");
    }

    public static void testGetSpNam(final NativeLibC libc, final String name) {
        final ShadowPassword spwd = new ShadowPassword();
        final Buffer buffer = ByteBuffer.allocateDirect(4096);
        final PointerByReference output = new PointerByReference(spwd.getPointer());
        final int ret = libc.getspnam_r(name, spwd, buffer, new NativeLong(4096), output);
        System.out.println(name);
        System.out.println(spwd);
        System.out.println(ret);
        // Prints both the reference object and the pointer it holds.
        System.out.println(output);
        System.out.println(output.getValue());
        System.out.println("-------------");
    }

    public static void testCrypt(final NativeLibCrypt crypt, final String password, final String salt) {
        final CryptData cryptData = new CryptData();
        System.out.println(crypt.crypt_r(password, salt, cryptData));
        System.out.println("-------------");
    }

    public static void testAuth(final LinuxUtils linux, final String username, final String password) {
        System.out.println(username + " | " + password);
        final boolean result = linux.authenticate(username, password);
        System.out.println(result);
        System.out.println("-------------");
    }

    public static void buzzAuth(final LinuxUtils linux) {
        // Calls authenticate with the numeric strings 0 to 99999 as both username and password and
        // ignores every exception; each call allocates its own direct buffer and CryptData.
        for (int i = 0; i < 100000; i++) {
            try {
                linux.authenticate(Integer.toString(i), Integer.toString(i));
            } catch (Exception e) {}
        }
    }
}
