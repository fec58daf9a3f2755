/*
 * Maps glibc's struct passwd for JNA; getFieldOrder names the public fields in the order JNA lays
 * them out natively, so renaming a field needs the same change there.
 */
package com.selretec.common.linuxsys.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * glibc's struct passwd. The field order must match the native struct.
 */
public class Passwd extends Structure {

    public String pw_name;
    public String pw_passwd;
    /**
     * Linux uid_t and gid_t are 32-bit unsigned, held here as Java int, so ids above 2147483647
     * read as negative.
     */
    public int pw_uid;
    public int pw_gid;
    public String pw_gecos;
    public String pw_dir;
    public String pw_shell;

    @Override
    public List<String> getFieldOrder() {
        return Arrays.asList(new String[] { "pw_name", "pw_passwd", "pw_uid", "pw_gid", "pw_gecos", "pw_dir",
                "pw_shell" });
    }
}
