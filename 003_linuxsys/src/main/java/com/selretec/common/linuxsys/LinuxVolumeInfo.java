/*
 * Mutable bean describing one mounted volume: device and block device names, mount point, file
 * system format, sizes, drive type and flags. Fields are package-private, so same-package code can
 * set them directly as well as through the setters. The two accessor pairs
 * getMount_point/setMount_point and getMountPoint/setMountPoint read and write the same
 * mount_point field. Instances sort by mount point alone, while equals and hashCode compare a
 * wider set of fields.
 */
package com.selretec.common.linuxsys;

public class LinuxVolumeInfo implements Comparable<LinuxVolumeInfo> {

    /**
     * Numeric and boolean fields start at zero or false, and string fields start null; equals and
     * hashCode treat null as a value of its own.
     */
    long availableFreeSpace = 0;
    String fileSystemFormat;
    int driveType = 0;
    boolean isSystemDrive = false;
    String mount_point;
    String device_name;
    long totalSize = 0;
    String blockDevice;
    String volumeType;

    public String getVolumeType() {
        return volumeType;
    }

    public void setVolumeType(String volumeType) {
        this.volumeType = volumeType;
    }

    public String getMount_point() {
        return mount_point;
    }

    public void setMount_point(String mount_point) {
        this.mount_point = mount_point;
    }

    /**
     * isDevice has no accessor here, and it is left out of equals, hashCode and toString, as is
     * blockDevice.
     */
    boolean isDevice = false;

    public String getBlockDevice() {
        return blockDevice;
    }

    public void setBlockDevice(String blockDevice) {
        this.blockDevice = blockDevice;
    }

    public long getAvailableFreeSpace() {
        return availableFreeSpace;
    }

    public void setAvailableFreeSpace(long availableFreeSpace) {
        this.availableFreeSpace = availableFreeSpace;
    }

    public String getFileSystemFormat() {
        return fileSystemFormat;
    }

    public void setFileSystemFormat(String fileSystemFormat) {
        this.fileSystemFormat = fileSystemFormat;
    }

    public int getDriveType() {
        return driveType;
    }

    public void setDriveType(int driveType) {
        this.driveType = driveType;
    }

    public boolean isSystemDrive() {
        return isSystemDrive;
    }

    public void setSystemDrive(boolean isSystemDrive) {
        this.isSystemDrive = isSystemDrive;
    }

    public String getMountPoint() {
        return mount_point;
    }

    public void setMountPoint(String mount_point) {
        this.mount_point = mount_point;
    }

    public String getDeviceName() {
        return device_name;
    }

    public void setDeviceName(String device_name) {
        this.device_name = device_name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public int compareTo(final LinuxVolumeInfo o) {
        // Orders by mount point alone in String's lexicographic order, e.g. "/boot" sorts before
        // "/home"; two volumes that share a mount point compare as 0 even when equals returns
        // false.
        return mount_point.compareTo(o.getMountPoint());
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields that equals compares, multiplying by 31 at each step, so
        // equal objects get equal hashes.
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit value into an int by XOR of its high and low halves, as Long.hashCode
        // does; e.g. 0x100000002 gives 1 ^ 2 = 3.
        result = prime * result + (int) (availableFreeSpace ^ (availableFreeSpace >>> 32));
        result = prime * result + driveType;
        result = prime * result + ((fileSystemFormat == null) ? 0 : fileSystemFormat.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (isSystemDrive ? 1231 : 1237);
        result = prime * result + ((mount_point == null) ? 0 : mount_point.hashCode());
        result = prime * result + ((device_name == null) ? 0 : device_name.hashCode());
        result = prime * result + (int) (totalSize ^ (totalSize >>> 32));
        result = prime * result + ((volumeType == null) ? 0 : volumeType.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof LinuxVolumeInfo)) {
            return false;
        }
        final LinuxVolumeInfo other = (LinuxVolumeInfo) obj;
        if (availableFreeSpace != other.availableFreeSpace) {
            return false;
        }
        if (driveType != other.driveType) {
            return false;
        }
        // Null-safe string comparison: two nulls match, but null against any value does not.
        if (fileSystemFormat == null) {
            if (other.fileSystemFormat != null) {
                return false;
            }
        } else if (!fileSystemFormat.equals(other.fileSystemFormat)) {
            return false;
        }
        if (isSystemDrive != other.isSystemDrive) {
            return false;
        }
        if (mount_point == null) {
            if (other.mount_point != null) {
                return false;
            }
        } else if (!mount_point.equals(other.mount_point)) {
            return false;
        }
        if (device_name == null) {
            if (other.device_name != null) {
                return false;
            }
        } else if (!device_name.equals(other.device_name)) {
            return false;
        }
        if (totalSize != other.totalSize) {
            return false;
        }
        if (volumeType == null) {
            if (other.volumeType != null) {
                return false;
            }
        } else if (!volumeType.equals(other.volumeType)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // The output labels mount_point as "label" and device_name as "name".
        builder.append("LinuxVolumeInfo [label=");
        builder.append(mount_point);
        builder.append(", name=");
        builder.append(device_name);
        builder.append(", fileSystemFormat=");
        builder.append(fileSystemFormat);
        builder.append(", totalSize=");
        builder.append(totalSize);
        builder.append(", availableFreeSpace=");
        builder.append(availableFreeSpace);
        builder.append(", isSystemDrive=");
        builder.append(isSystemDrive);
        builder.append(", driveType=");
        builder.append(driveType);
        builder.append(", volumeType=");
        builder.append(volumeType);
        builder.append("]");
        return builder.toString();
    }

}
