package com.selretec.common.linuxsys;

/**
 * The device number of a block or character device, split the way glibc's major() and minor() do.
 */
public class Device {

    private final int major;
    private final int minor;

    public Device(long rdev) {
        major = (int) (((rdev >>> 8) & 0xfff) | ((rdev >>> 32) & ~0xfffL));
        minor = (int) ((rdev & 0xff) | ((rdev >>> 12) & ~0xffL));
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
