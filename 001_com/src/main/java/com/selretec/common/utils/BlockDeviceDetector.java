/*
 * Reports whether a path, or the file a symlink points to, is a block device. It runs stat through
 * a freshly created executor and tests the file-type bits of the printed mode. A missing path
 * returns false without running stat. An exec failure, a nonzero exit, or output other than one
 * line raises a RuntimeException holding the path, the exit value and the captured output.
 */
package com.selretec.common.utils;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

public class BlockDeviceDetector {

	public static final int S_IFMT = 0170000; // from stat.h
	public static final int S_IFBLK =  0060000; // from stat.h

	private final CommandExecutorFactory commandExecutorFactory;

	public BlockDeviceDetector(CommandExecutorFactory commandExecutorFactory) {
		this.commandExecutorFactory = commandExecutorFactory;
	}

	private RuntimeException buildException(String path, CommandExecutor executor, int exitValue, Exception cause) {
		StringBuilder sb = new StringBuilder();
		sb.append("Could not use stat command to determine if file is a block device.  File was: \n");
		sb.append(path);
		sb.append("\n");
		sb.append("exit value was: ");
		sb.append(exitValue);
		sb.append("\n");
		sb.append("Output was: \n");
		sb.append(executor.getOutput());
		sb.append("\n");
		sb.append("Error output was: \n");
		sb.append(executor.getError());

		return new RuntimeException(sb.toString(), cause);
	}

	public static boolean isBlockDevice(int mode) {
		return (mode & S_IFMT) == S_IFBLK;
	}

	/**
	 *
	 * @param path
	 * @return true if path (or the file linked to by path if it is a symlink) is a block device
	 * @throws Exception
	 */
	public boolean isOrIsLinkToBlockDevice(String path) throws Exception {

		File file = new File (path);
		if (!file.exists()) {
			return false;
		}

		CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
		// -L makes stat describe the symlink target, and %f prints the raw mode in hex, hence the
		// base-16 parse below.
		List<String> command = Lists.newArrayList("stat", "-L", "--format=%f", path);
		int result = 0;
		try {
			result = executor.exec(command, null);
		} catch (Exception e) {
			// -99999 stands in the message for the exit value, since exec threw and produced none.
			throw buildException(path, executor, -99999, e);
		}

		if (result != 0 || executor.getOutput().size() != 1) {
			throw buildException(path, executor, result, null);
		}

		String rawModeStr = executor.getOutput().get(0).trim();
		// For example, output 61b0 parses to 0x61b0; masking it with S_IFMT (0xF000) leaves
		// 0x6000, which equals S_IFBLK, so the result is true.
		int mode = Integer.parseInt(rawModeStr, 16);
		return isBlockDevice(mode);
	}
}
