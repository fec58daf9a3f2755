/*
 * Classifies the host by the os.name property, read and lowercased once at class load. Names
 * starting with "win" map to WINDOWS and all others, such as "mac os x", to LINUX.
 */
package com.selretec.common.utils;

public class DiscoverOS {

    public enum OperatingSystem {
        WINDOWS, LINUX;
    }
    
    private static String currentOS = System.getProperty("os.name").toLowerCase();
    
    public static OperatingSystem discoverOS() {
        
        if (currentOS.startsWith("win")) {
            return OperatingSystem.WINDOWS;
        } 
        else {
            return OperatingSystem.LINUX;
        }
    }
}
