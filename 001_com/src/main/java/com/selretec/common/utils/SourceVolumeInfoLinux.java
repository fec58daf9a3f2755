/*
 * Describes one source volume. Mount point, filesystem type and the replication flag are fixed at
 * construction, while device, volume name and device name can be set later. toString lists all six
 * fields and prints "null" for any not yet set.
 */
package com.selretec.common.utils;

public class SourceVolumeInfoLinux {

	private final String mountPoint;
	private final String fsType;
	private final boolean isReplicated;
	private String device;
	private String volumeName;
	private String deviceName;
	
	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	/**
	 * volumeName and deviceName stay null until their setters are called.
	 */
	public SourceVolumeInfoLinux(String mountPoint, String fsType, boolean isReplicated,
	        String device) {
		this.mountPoint = mountPoint;
		this.fsType = fsType;
		this.isReplicated = isReplicated;
		this.device = device;
	}

	public String getMountPoint() {
		return mountPoint;
	}

	public String getFsType() {
		return fsType;
	}

	public boolean isReplicated() {
		return isReplicated;
	}

	public String getDevice() {
		return device;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("Mount Point: " + mountPoint + ", ");
		sb.append("FS Type: " + fsType + ", ");
		sb.append("Is Replicated: " + isReplicated + ", ");
		sb.append("Device: " + device + ", ");
		sb.append("Volume Name: " + volumeName + ", ");
		sb.append("Device Name: " + deviceName);
		
		return sb.toString();
	}

}
