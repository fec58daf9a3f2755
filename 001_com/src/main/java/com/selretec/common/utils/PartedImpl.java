/*
 * Drives the parted command-line tool to inspect and change a disk's partition table. Each public
 * method gets a fresh CommandExecutor from the injected factory, runs a "parted -s <device> ..."
 * argument list and checks the exit value. The changing methods and readPartitionTable throw an
 * Exception holding stdout and stderr on a non-zero exit, while isSinglePartitioned returns false
 * instead. Callers use "swap": it is mapped to "linux-swap" on the way in and back to "swap" by
 * retrieveFsType on the way out. The factory is the only state kept between calls.
 */
package com.selretec.common.utils;

import java.util.Arrays;
import java.util.List;

public class PartedImpl implements Parted {

	private CommandExecutorFactory commandExecutorFactory;

	public PartedImpl(CommandExecutorFactory commandExecutorFactory) {
		this.commandExecutorFactory = commandExecutorFactory;
	}

	/**
	 * Returns true only when the print output has a header line starting with "Number", exactly
	 * one non-blank row follows it, and that row's sixth column equals fsType. A failing command
	 * gives false, not an exception.
	 */
	public boolean isSinglePartitioned(String device, String fsType) throws Exception {

		CommandExecutor parted = commandExecutorFactory.createCommandExecutor();
		List<String> command = Arrays.asList("parted", "-s", device, "print"); //$NON-NLS-1$ //$NON-NLS-2$
		int exitValue = parted.exec(command, null);
		if (exitValue != 0) {
			return false;
		}

		List<String> output = parted.getOutput();

		int partitionListStart = -1;
		for (int i=0; i<output.size(); i++) {
			// Partition rows start on the line after the column header. With no header, for
			// example on a disk without a table, the method returns false.
			if (output.get(i).startsWith("Number")) { //$NON-NLS-1$
				partitionListStart = i+1;
				break;
			}
		}

		if (partitionListStart == -1) {
			return false;
		}

		// count partition entries
		int partitionCount = 0;
		// Counting stops at the first blank line or at the end of the output, so text after a
		// blank line is not counted as a partition.
		for (int i=partitionListStart; i<output.size() && output.get(i).trim().length()!=0; i++) {
			partitionCount += 1;
		}

		if (partitionCount != 1) {
			return false;
		}

		// check if the fs type matches
		String existingFsType = retrieveFsType(output.get(partitionListStart));
		if (!fsType.equals(existingFsType)) {
			return false;
		}

		return true;
	}

	public void makeTable(String device, String tableType) throws Exception {

		CommandExecutor parted = commandExecutorFactory.createCommandExecutor();
		List<String> command = Arrays.asList("parted", "-s", device, "mklabel", tableType); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		int exitValue = parted.exec(command, null);
		if (exitValue != 0) {
			throw new Exception(parted.getOutput().toString() + "\n" + parted.getError().toString()); //$NON-NLS-1$
		}
	}

	public void makeSinglePartition(String device, String fsType) throws Exception {

		CommandExecutor parted = commandExecutorFactory.createCommandExecutor();
		// parted calls the swap type "linux-swap", so a caller's "swap" is translated here.
		// retrieveFsType does the reverse.
		if (fsType.equals("swap")) { //$NON-NLS-1$
			fsType = "linux-swap"; //$NON-NLS-1$
		}
		// The partition runs from 1MiB to the end of the device.
		List<String> command = Arrays.asList("parted", "-s", device, "mkpart", "primary", fsType, "1MiB", "100%"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$

		int exitValue = parted.exec(command, null);
		if (exitValue != 0) {
			throw new Exception(parted.getOutput().toString() + "\n" + parted.getError().toString()); //$NON-NLS-1$
		}
	}

	public void setBootFlag(String device, int partitionNumber, boolean state) throws Exception {
		setPartitionFlag(device, partitionNumber, "boot", state); //$NON-NLS-1$
	}

	public void setLvmFlag(String device, int partitionNumber, boolean state) throws Exception {
		setPartitionFlag(device, partitionNumber, "lvm", state); //$NON-NLS-1$
	}

	/**
	 * Both flag setters pass the number as text and map state true to "on" and false to "off".
	 */
	private void setPartitionFlag(String device, int partitionNumber, String flag, boolean state) throws Exception {

		CommandExecutor parted = commandExecutorFactory.createCommandExecutor();
		List<String> command = Arrays.asList("parted", "-s", device, "set", String.valueOf(partitionNumber), flag, state ? "on" : "off"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

		int exitValue = parted.exec(command, null);
		if (exitValue != 0) {
			throw new Exception(parted.getOutput().toString() + "\n" + parted.getError().toString()); //$NON-NLS-1$
		}
	}

	/**
	 * Runs print only for its exit value. The output is thrown away, and a failure becomes an
	 * Exception.
	 */
	public void readPartitionTable(String partitionDevice) throws Exception {

		CommandExecutor parted = commandExecutorFactory.createCommandExecutor();
		List<String> command = Arrays.asList("parted", "-s", partitionDevice, "print"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		int exitValue = parted.exec(command, null);
		if (exitValue != 0) {
			throw new Exception(parted.getOutput().toString() + "\n" + parted.getError().toString()); //$NON-NLS-1$
		}
	}

	public void removePartition(String blockDevice, String partitionNumber) throws Exception {
		CommandExecutor parted = commandExecutorFactory.createCommandExecutor();
		List<String> command = Arrays.asList("parted", "-s", blockDevice, "rm", partitionNumber);

		int exitValue = parted.exec(command, null);
		if (exitValue != 0) {
			throw new Exception(parted.getOutput().toString() + "\n" + parted.getError().toString()); //$NON-NLS-1$
		}
	}

	/**
	 * Trims the row, splits it on runs of whitespace and takes index 5. A row with fewer than six
	 * fields gives null. For "1 1049kB 2147MB 2146MB primary linux-swap(v1)" the field is
	 * "linux-swap(v1)", which becomes "swap".
	 */
	static String retrieveFsType(String partitionEntry) {
		int INDEX_FSTYPE = 5; //parted returns this as the 6th column

		String fsType = null;
		String [] fields = partitionEntry.trim().split("[\\s]+");
		if (fields.length < INDEX_FSTYPE+1) {
			return null;
		}
		fsType = fields[INDEX_FSTYPE];

		if (fsType.startsWith("linux-swap")) { //$NON-NLS-1$
			fsType = "swap"; //$NON-NLS-1$
		}
		
		return fsType;
	}

	/**
	 * Both bounds are shifted up by one and given in MiB, so fromMB=0, toMB=1024 makes a partition
	 * from 1 to 1025 MiB, the same 1MiB start that makeSinglePartition uses.
	 */
	public void makePartition(String device, String fsType, long fromMB, long toMB) throws Exception {
		CommandExecutor parted = commandExecutorFactory.createCommandExecutor();
		if (fsType.equals("swap")) { //$NON-NLS-1$
			fsType = "linux-swap"; //$NON-NLS-1$
		}
		List<String> command = Arrays.asList("parted", "-s", device, "unit", "MiB", "mkpart", "primary", fsType, String.valueOf(fromMB + 1), String.valueOf(toMB + 1)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
		int exitValue = parted.exec(command, null);
		if (exitValue != 0) {
			throw new Exception(parted.getOutput().toString() + "\n" + parted.getError().toString()); //$NON-NLS-1$
		}
	}
}
