/*
 * Runs an external command through Commons Exec and gathers its output in memory. The
 * single-stream PumpStreamHandler sends both stdout and stderr into the given buffer. The output
 * is then handed back as a String or as a line iterator. DefaultExecutor throws ExecuteException
 * on a non-zero exit, so in that case no output is returned.
 */
package com.selretec.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.commons.io.LineIterator;

/**
 * Runs a command and captures its output.
 */
public class SimpleExecRunner {

	/** ASSUMES NO STDIN AVAILABLE TO THIS PROCESS. */
	public static Iterator<String> execNoStdinToLines(CommandLine cmd,
			ByteArrayOutputStream outputStream) throws IOException {

		// execute blocks until the process ends, so the buffer is complete before it is read.
		execNoStdin(cmd, outputStream);

		// Bytes are decoded with the platform default charset, the same as in execNoStdinToString.
		Reader outputReader = new InputStreamReader(new ByteArrayInputStream(
				outputStream.toByteArray()));
		return new LineIterator(outputReader);
	}

	public static String execNoStdinToString(CommandLine cmd) throws IOException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		execNoStdin(cmd, outputStream);
		return new String(outputStream.toByteArray());
	}

	/** ASSUMES NO STDIN AVAILABLE TO THIS PROCESS. */
	public static void execNoStdin(final CommandLine cmd,
			final ByteArrayOutputStream outputStream) throws ExecuteException,
			IOException {
		final PumpStreamHandler pumpedOutput = new PumpStreamHandler(
				outputStream);

		final Executor executor = new DefaultExecutor();
		executor.setStreamHandler(pumpedOutput);

		executor.execute(cmd);
	}
}
