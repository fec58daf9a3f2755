/*
 * Loads the native licensing_jni library once, when the class is first initialized, and declares
 * the static native call that validates activation codes.
 */
package com.selretec.common.licensing;

public class Licensing {
    
    static {
        System.loadLibrary("licensing_jni"); // Load native library at runtime
    }
    
    public static native void ValidateActivation(ActivationInfo activationInfo, String[] activationCode, String[] addOnCodes);
}
