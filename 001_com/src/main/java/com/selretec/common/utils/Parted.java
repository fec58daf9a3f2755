/*
 * Declares, as signatures only, partitioning operations on a block device: writing a table, adding
 * or removing partitions with bounds in megabytes, setting boot and LVM flags, and reading a
 * partition table.
 */
package com.selretec.common.utils;

/**
 * Partitioning of a block device.
 */
public interface Parted {

	boolean isSinglePartitioned(String device, String fsType) throws Exception;

	void makeTable(String device, String tableType) throws Exception;

	void makeSinglePartition(String device, String fsType) throws Exception;

	void makePartition(String device, String fsType, long fromMB, long toMB) throws Exception;

	void setBootFlag(String device, int partitionNumber, boolean state) throws Exception;

	void setLvmFlag(String device, int partitionNumber, boolean state) throws Exception;

	void readPartitionTable(String partitionDevice) throws Exception;

	void removePartition(String blockDevice, String partitionNumber) throws Exception;
}
