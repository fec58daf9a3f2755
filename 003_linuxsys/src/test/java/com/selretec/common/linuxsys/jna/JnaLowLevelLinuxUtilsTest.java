/*
 * Checks that JnaLowLevelLinuxUtils rejects bad arguments in Java with NullPointerException or
 * IllegalArgumentException before any native call. assertRefused runs each call through Call,
 * which unlike Runnable may throw checked exceptions, fails when nothing is thrown, and rethrows
 * an exception of any other type so the test reports it.
 */
package com.selretec.common.linuxsys.jna;

import static org.junit.Assert.fail;

import com.sun.jna.NativeLong;

import java.nio.ByteBuffer;

import org.junit.Test;

public class JnaLowLevelLinuxUtilsTest {

    private final LowLevelLinuxUtils linux = JnaLowLevelLinuxUtils.loadLibraries();
    private final NativeLong size = new NativeLong(4096);
    /**
     * Direct, because a heap buffer from ByteBuffer.allocate is refused below.
     */
    private final ByteBuffer direct = ByteBuffer.allocateDirect(4096);

    private interface Call {
        void run() throws Exception;
    }

    private static void assertRefused(Class<? extends Exception> expected, Call call) throws Exception {
        try {
            call.run();
            // fail throws AssertionError, an Error rather than an Exception, so the catch below
            // does not swallow it.
            fail("expected " + expected.getSimpleName());
        } catch (Exception e) {
            if (!expected.isInstance(e)) {
                throw e;
            }
        }
    }

    @Test
    public void argumentsAreCheckedBeforeTheNativeCalls() throws Exception {
        assertRefused(NullPointerException.class, () -> linux.getShadowPassword(null, size, direct));
        assertRefused(NullPointerException.class, () -> linux.getPasswdEntry("root", size, null));
        assertRefused(NullPointerException.class, () -> linux.getPasswdEntry("root", null, direct));
        assertRefused(IllegalArgumentException.class, () -> linux.getPasswdEntry("root", new NativeLong(0), direct));
        assertRefused(IllegalArgumentException.class, () -> linux.getPasswdEntry("root", size, ByteBuffer.allocate(4096)));
        assertRefused(NullPointerException.class, () -> linux.cryptPassword("secret", null));
        assertRefused(IllegalArgumentException.class, () -> linux.getGroupList("root", 0, 0));
        assertRefused(IllegalArgumentException.class, () -> linux.getGroup(-1, size, direct));
    }
}
