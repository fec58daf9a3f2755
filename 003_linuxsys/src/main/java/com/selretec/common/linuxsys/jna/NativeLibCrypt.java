/*
 * JNA binding of crypt_r, which hashes a password using a caller-supplied CryptData scratch area.
 */
package com.selretec.common.linuxsys.jna;

import com.sun.jna.Library;

public interface NativeLibCrypt extends Library {

    String crypt_r(String password, String salt, CryptData cryptData);

}
