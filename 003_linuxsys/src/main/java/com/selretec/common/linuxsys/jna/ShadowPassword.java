/*
 * Maps glibc's struct spwd for JNA, with getFieldOrder giving the native layout order of the
 * public fields.
 */
package com.selretec.common.linuxsys.jna;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * glibc's struct spwd. The field order must match the native struct.
 */
public class ShadowPassword extends Structure {

    public String sp_namp;
    public String sp_pwdp;
    /**
     * The C long fields use NativeLong, taking 4 bytes on 32-bit and 8 on 64-bit Linux, so every
     * later field stays at its native offset.
     */
    public NativeLong sp_lstchg;
    public NativeLong sp_min;
    public NativeLong sp_max;
    public NativeLong sp_warn;
    public NativeLong sp_inact;
    public NativeLong sp_expire;
    public NativeLong sp_flag;

    @Override
    public List<String> getFieldOrder() {
        return Arrays.asList(new String[] { "sp_namp", "sp_pwdp", "sp_lstchg", "sp_min", "sp_max", "sp_warn",
                "sp_inact", "sp_expire", "sp_flag" });
    }
}
