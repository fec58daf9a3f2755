/*
 * Workload type constants, each paired with the string returned by value().
 */
package com.selretec.common.utils.workload;

public enum WorkloadTypeNames {
    LINUXFULLSERVERFAILOVERWORKLOAD ("LinuxFullServerFailover"),
    UVRAWORKLOAD ("UVRAWorkload"),
    LVRAWORKLOAD ("Lvra");

    String value;
    WorkloadTypeNames (String value) { this.value = value;  }
    public String value () { return value; }
}
