package com.selretec.common.linuxsys.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * glibc's struct group. The field order must match the native struct.
 */
public class Group extends Structure {

    public String gr_name;
    public String gr_passwd;
    public int gr_gid;
    public Pointer gr_mem;

    @Override
    public List<String> getFieldOrder() {
        return Arrays.asList(new String[] { "gr_name", "gr_passwd", "gr_gid", "gr_mem" });
    }
}
