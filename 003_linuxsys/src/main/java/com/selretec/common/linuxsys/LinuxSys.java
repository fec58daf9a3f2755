/*
 * Declares JNI natives for network info, hostname and authentication; the static block loads
 * linuxsys_jni once, when the class is first initialized.
 */
package com.selretec.common.linuxsys;

public class LinuxSys {

    static {
        System.loadLibrary("linuxsys_jni");
    }

    public static native LinuxNetworkInfo[] getNetworkInfo() throws LinuxException;

    public static native String getHostname() throws LinuxException;

    @Deprecated
    public static native boolean authenticate(String user, String pass);

}
