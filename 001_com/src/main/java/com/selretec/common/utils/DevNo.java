/*
 * Holds a device's major and minor numbers as an immutable value usable as a hash key, equal to
 * another only when both numbers match.
 */
package com.selretec.common.utils;

/**
 * The major and minor number of a block device.
 */
public class DevNo {

    private final int major;
    private final int minor;

    public DevNo(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DevNo)) {
            return false;
        }
        DevNo other = (DevNo) obj;
        return major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        // Major 8 and minor 1 hash to 31 * 8 + 1 = 249.
        return 31 * major + minor;
    }
}
