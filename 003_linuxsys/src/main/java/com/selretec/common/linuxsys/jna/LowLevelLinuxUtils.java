package com.selretec.common.linuxsys.jna;

import com.sun.jna.NativeLong;
import com.selretec.common.linuxsys.LinuxException;

import java.nio.Buffer;
import java.util.List;

/**
 * Buffer-taking methods need a direct buffer and a positive size, and throw LinuxException when
 * the entry is missing.
 */
public interface LowLevelLinuxUtils {

    ShadowPassword getShadowPassword(String username, NativeLong bufferSize, Buffer buffer) throws LinuxException;

    /**
     * @param password The plaintext to hash.
     * @param salt The shadow file password hash, or a salt like "aa".
     * @return a hash string in the same format as salt, e.g. starting with "$6$" for a SHA-512
     *         shadow hash.
     */
    String cryptPassword(String password, String salt);

    Passwd getPasswdEntry(String username, NativeLong bufferSize, Buffer buffer) throws LinuxException;

    /**
     * Parameter {@code limit} caps the number of groups looked up; if the user is a member of more
     * groups, a {@link LinuxException} is thrown.
     */
    List<Integer> getGroupList(String username, int defaultGroup, int limit) throws LinuxException;

    /**
     * gid must be non-negative.
     */
    Group getGroup(int gid, NativeLong bufferSize, Buffer buffer) throws LinuxException;

}
