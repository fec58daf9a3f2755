/*
 * Implements the low-level lookups by calling libc and libcrypt through JNA. Each reentrant *_r
 * lookup allocates a fresh JNA structure, hands libc the caller's direct buffer for the strings
 * that structure points to, and passes a PointerByReference that receives the result pointer;
 * checkReturnAndResultPointer then turns a non-zero return or a NULL result into LinuxException.
 * validateBuffer checks the size and buffer before every buffered call. Password hashing goes
 * through crypt_r with a new CryptData per call.
 */
package com.selretec.common.linuxsys.jna;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.selretec.common.linuxsys.LinuxException;

import java.nio.Buffer;
import java.util.List;

public class JnaLowLevelLinuxUtils implements LowLevelLinuxUtils {

    private NativeLibC libC;
    private NativeLibCrypt libCrypt;

    public static LowLevelLinuxUtils loadLibraries() {
        // JNA maps the short names "c" and "crypt" to the platform's shared libraries, e.g.
        // libc.so and libcrypt.so on Linux.
        final NativeLibC libC = Native.loadLibrary("c", NativeLibC.class);
        final NativeLibCrypt libCrypt = Native.loadLibrary("crypt", NativeLibCrypt.class);
        return new JnaLowLevelLinuxUtils(libC, libCrypt);
    }

    public JnaLowLevelLinuxUtils(final NativeLibC libC, final NativeLibCrypt libCrypt) {
        this.libC = libC;
        this.libCrypt = libCrypt;
    }

    @Override
    public ShadowPassword getShadowPassword(final String username, final NativeLong bufferSize, final Buffer buffer)
            throws LinuxException {
        Preconditions.checkNotNull(username, "null username");
        validateBuffer(bufferSize, buffer);

        final ShadowPassword spwd = new ShadowPassword();
        // The pointer starts at spwd's memory; getspnam_r overwrites it with the entry's address
        // on success, or with NULL when no entry exists.
        final PointerByReference output = new PointerByReference(spwd.getPointer());
        final int ret = libC.getspnam_r(username, spwd, buffer, bufferSize, output);
        checkReturnAndResultPointer("getspnam_r", username, output, ret);
        // JNA reads the native struct back into spwd's fields after the call, so sp_pwdp is
        // populated here.
        return spwd;
    }

    @Override
    public String cryptPassword(final String password, final String salt) {
        Preconditions.checkNotNull(password, "null password");
        Preconditions.checkNotNull(salt, "null salt");

        // A fresh CryptData on each call means concurrent callers never share crypt_r's scratch
        // state.
        final CryptData cryptData = new CryptData();
        return libCrypt.crypt_r(password, salt, cryptData);
    }

    @Override
    public Passwd getPasswdEntry(final String username, final NativeLong bufferSize, final Buffer buffer)
            throws LinuxException {
        Preconditions.checkNotNull(username, "null username");
        validateBuffer(bufferSize, buffer);

        final Passwd pwd = new Passwd();
        final PointerByReference pwdResult = new PointerByReference(pwd.getPointer());
        final int ret = libC.getpwnam_r(username, pwd, buffer, bufferSize, pwdResult);
        checkReturnAndResultPointer("getpwnam_r", username, pwdResult, ret);
        return pwd;
    }

    @Override
    public List<Integer> getGroupList(final String username, final int defaultGroup, final int limit)
            throws LinuxException {
        Preconditions.checkNotNull(username, "null username");
        Preconditions.checkArgument(limit > 0, "invalid gid limit %s", limit);

        final int[] gids = new int[limit];
        final IntByReference limitRef = new IntByReference(limit);

        // getgrouplist returns -1 when the user belongs to more than limit groups, and that throws
        // here; e.g. with limit 100 and 3 groups it returns 3 and sets limitRef to 3.
        final int ret = libC.getgrouplist(username, defaultGroup, gids, limitRef);
        if (ret < 0) {
            final String message = "getgrouplist failed. (" + username + ") Error code: " + ret;
            throw new LinuxException(message);
        }

        // limitRef now holds the number of groups written to gids
        return Lists.newArrayList(Iterables.limit(Ints.asList(gids), limitRef.getValue()));
    }

    @Override
    public Group getGroup(int gid, NativeLong bufferSize, Buffer buffer) throws LinuxException {
        // Negative gids are rejected up front, while an unknown non-negative gid fails later with
        // "Null result."
        Preconditions.checkArgument(gid >= 0, "invalid gid %s", gid);
        validateBuffer(bufferSize, buffer);

        final Group group = new Group();
        final PointerByReference groupResult = new PointerByReference(group.getPointer());
        final int ret = libC.getgrgid_r(gid, group, buffer, bufferSize, groupResult);
        checkReturnAndResultPointer("getgrgid_r", gid, groupResult, ret);
        return group;
    }

    /**
     * Fails on a non-zero return, the error number of the _r lookups, or a NULL result pointer. The
     * message names the call and any argument, e.g. "getgrgid_r failed. (7) Null result."
     */
    void checkReturnAndResultPointer(final String name, final Object parameter, final PointerByReference result,
            final int ret) throws LinuxException {
        final StringBuilder prefix = new StringBuilder();
        prefix.append(name).append(" failed. ");
        if (parameter != null) {
            prefix.append("(").append(parameter.toString()).append(") ");
        }

        // The return code is checked first because on error the result pointer is NULL too, so
        // this order keeps the error number in the message.
        if (ret != 0) {
            final String message = prefix.append("Error code: ").append(ret).toString();
            throw new LinuxException(message);
        }
        if (result.getValue() == Pointer.NULL) {
            final String message = prefix.append("Null result.").toString();
            throw new LinuxException(message);
        }
    }

    /**
     * Direct buffers are required because libc writes into them through a native address, which
     * heap buffers do not provide.
     */
    void validateBuffer(final NativeLong bufferSize, final Buffer buffer) {
        Preconditions.checkNotNull(buffer, "null buffer");
        Preconditions.checkNotNull(bufferSize, "null buffer size");
        Preconditions.checkArgument(bufferSize.intValue() > 0, "invalid buffer size %s", bufferSize.intValue());
        Preconditions.checkArgument(buffer.isDirect(), "non-direct bufferzz");
    }

}
