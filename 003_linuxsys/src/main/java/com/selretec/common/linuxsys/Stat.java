/*
 * Immutable holder for the Device that a stat call reports for a file.
 */
package com.selretec.common.linuxsys;

public class Stat  {

    private final Device device;

    public Stat(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
