/*
 * JNA binding of four libc calls, each method bound by name to the C function. The *_r lookups
 * fill the given structure, store its strings in the buffer and set the output pointer;
 * getgrouplist fills gids and updates limit.
 */
package com.selretec.common.linuxsys.jna;

import com.sun.jna.Library;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.Buffer;

public interface NativeLibC extends Library {

    int getspnam_r(String name, ShadowPassword spwd, Buffer buffer, NativeLong bufferSize, PointerByReference output);

    int getpwnam_r(String username, Passwd pwd, Buffer buffer, NativeLong bufferSize, PointerByReference output);

    int getgrouplist(String username, int defaultGroup, int[] gids, IntByReference limit);

    int getgrgid_r(int gid, Group group, Buffer buffer, NativeLong bufferSize, PointerByReference output);

}
