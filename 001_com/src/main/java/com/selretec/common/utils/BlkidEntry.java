/*
 * Immutable record of one parsed blkid line: the device path, its LABEL and its UUID; label or
 * uuid is null when the line lacks that tag.
 */
package com.selretec.common.utils;

public class BlkidEntry {
	private final String device;
	private final String label;
	private final String uuid;

	public BlkidEntry(String device, String label, String uuid) {
		this.device = device;
		this.label = label;
		this.uuid = uuid;
	}

	public String getDevice() {
		return device;
	}

	public String getLabel() {
		return label;
	}

	public String getUuid() {
		return uuid;
	}
}
