/*
 * JNA structure for the scratch area crypt_r needs. getFieldOrder fixes the field order and the
 * array lengths fix the native size, so changing either changes the memory JNA allocates and
 * passes to libcrypt.
 */
package com.selretec.common.linuxsys.jna;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class CryptData extends Structure {

    public byte keysched[] = new byte[128];
    public byte sb0[] = new byte[32768];
    public byte sb1[] = new byte[32768];
    public byte sb2[] = new byte[32768];
    public byte sb3[] = new byte[32768];
    public byte crypt_3_buf[] = new byte[14];
    public byte current_salt[] = new byte[2];
    public NativeLong current_saltbits;
    public int direction;
    public int initialized;

    @Override
    public List<String> getFieldOrder() {
        return Arrays.asList(new String[] { "keysched", "sb0", "sb1", "sb2", "sb3", "crypt_3_buf", "current_salt",
                "current_saltbits", "direction", "initialized" });
    }

}
