/*
 * Implements LinuxUtils by combining three sources: the JNI natives in LinuxSys for network info
 * and hostname, a LowLevelLinuxUtils for shadow, passwd and group lookups and password hashing,
 * and a SlowReflectiveStat for stat. loadLibraries wires in the JNA-backed low-level
 * implementation, while the constructor accepts any implementation. Each authenticate or
 * getGroupList call allocates its own 4096-byte direct buffer, so separate calls share no native
 * scratch memory.
 */
package com.selretec.common.linuxsys;

import com.google.common.collect.ImmutableList;
import com.sun.jna.NativeLong;
import com.selretec.common.linuxsys.jna.Group;
import com.selretec.common.linuxsys.jna.JnaLowLevelLinuxUtils;
import com.selretec.common.linuxsys.jna.LowLevelLinuxUtils;
import com.selretec.common.linuxsys.jna.Passwd;
import com.selretec.common.linuxsys.jna.ShadowPassword;
import com.selretec.common.linuxsys.reflect.SlowReflectiveStat;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class MixedJnaJniLinuxUtils implements LinuxUtils {

    private final LowLevelLinuxUtils linux;
    private final SlowReflectiveStat statter;

    public static MixedJnaJniLinuxUtils loadLibraries() {
        return new MixedJnaJniLinuxUtils(JnaLowLevelLinuxUtils.loadLibraries(), new SlowReflectiveStat());
    }

    public MixedJnaJniLinuxUtils(final LowLevelLinuxUtils lowLevelLinuxUtils, SlowReflectiveStat statter) {
        linux = lowLevelLinuxUtils;
        this.statter = statter;
    }

    @Override
    public LinuxNetworkInfo[] getNetworkInfo() throws LinuxException {
        return LinuxSys.getNetworkInfo();
    }

    @Override
    public String getHostname() throws LinuxException {
        return LinuxSys.getHostname();
    }

    @Override
    public boolean authenticate(final String username, final String password) {
        final NativeLong bufferSize = new NativeLong(4096);
        final Buffer buffer = ByteBuffer.allocateDirect(bufferSize.intValue());

        final ShadowPassword spwd;
        try {
            spwd = linux.getShadowPassword(username, bufferSize, buffer);
        } catch (final LinuxException e) {
            // A LinuxException from the lookup, e.g. for an unknown user, yields false; a null
            // username still throws from the precondition.
            return false;
        }
        // The stored hash serves as the salt: crypt takes the method and salt from it, so only the
        // right password reproduces the whole stored string.
        final String salt = spwd.sp_pwdp;
        final String result = linux.cryptPassword(password, salt);

        // crypt_r yields null for a salt it cannot handle, e.g. a locked account
        return result != null && result.equals(salt);
    }

    @Override
    public List<String> getGroupList(String username) {
        final NativeLong bufferSize = new NativeLong(4096);
        final Buffer buffer = ByteBuffer.allocateDirect(bufferSize.intValue());

        try {
            // One buffer serves the passwd lookup and then each group lookup in turn, so each
            // result's fields are read before the next call overwrites the buffer.
            final Passwd pwd = linux.getPasswdEntry(username, bufferSize, buffer);
            // Caps membership at 100 groups; a user in more groups makes getGroupList throw, which
            // surfaces as IllegalStateException.
            final List<Integer> gids = linux.getGroupList(username, pwd.pw_gid, 100);
            final ImmutableList.Builder<String> groups = ImmutableList.builder();
            for (final int gid : gids) {
                final Group group = linux.getGroup(gid, bufferSize, buffer);
                final String groupName;
                // A null group falls back to the numeric gid, e.g. 1001 becomes "1001"; the JNA
                // implementation throws for an unknown gid instead of returning null.
                if (group == null) {
                    groupName = Integer.toString(gid);
                } else {
                    groupName = group.gr_name;
                }
                groups.add(groupName);
            }
            return groups.build();
        } catch (final LinuxException e) {
            throw new IllegalStateException("Failed to get group list for: " + username, e);
        }
    }

    @Override
    public Stat stat(File f) {
        return statter.stat(f);
    }
}
