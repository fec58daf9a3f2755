/*
 * Runs an external command through ProcessBuilder, optionally merging extra environment entries
 * and feeding a string to its standard input. Standard output and error are handed to
 * StreamGobbler threads, one per stream, each with its own list. exec blocks until the process
 * exits and both threads finish. The exit code, lists and command are reset on each exec, so the
 * getters and toString describe only the last run; runs must not overlap on one instance.
 */
package com.selretec.common.utils;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCommandExecutor implements CommandExecutor {

    /**
     * Stays -1 until a run completes, and after a run that throws.
     */
    int exitValue = -1;
    List<String> output = new ArrayList<String>();
    List<String> error = new ArrayList<String>();
    Map<String, String> envMap = new HashMap<String, String>();
    String input;
    List<String> command;

    @Override
    public int exec(List<String> command, String input) throws Exception {
        this.command = command;
        this.input = input;
        exitValue = -1;
        output.clear();
        error.clear();

        ProcessBuilder pb = new ProcessBuilder(command);

        // A null map, allowed by setEnvMap, skips this step; entries override same-named variables
        // inherited from this process.
        if(null!=envMap && !envMap.isEmpty()) {
            pb.environment().putAll(envMap);
        }

        BufferedWriter writer = null;
        Process process;

        try {
            process = pb.start();

            // Both readers start before input is written and before waitFor, so the child can keep
            // writing output while this thread is busy.
            StreamGobbler outputGobbler = new StreamGobbler(process.getInputStream(), output);
            outputGobbler.start();
            StreamGobbler errorGobbler = new StreamGobbler(process.getErrorStream(), error);
            errorGobbler.start();

            writer = new BufferedWriter( new OutputStreamWriter(process.getOutputStream()) );
            if (input != null && input.length() > 0) {
                writer.write(input);
            }
            // Closed even with no input, so the child sees end of input instead of waiting on
            // standard input.
            writer.close();

            exitValue = process.waitFor();

            // Be sure we have gathered the output and error streams
            outputGobbler.join();
            errorGobbler.join();
        } finally {
            if (writer!=null) {
                // Covers failures before the earlier close; closing an already closed writer has
                // no effect.
                writer.close();
            }
        }

        return exitValue;
    }

    @Override
    public List<String> getOutput() {
        // Read-only views of the live lists, which change on the next exec.
        return Collections.unmodifiableList(output);
    }

    @Override
    public List<String> getError() {
        return Collections.unmodifiableList(error);
    }

    @Override
    public String toString() {
        return String.format("Command: %s\n, Input: %s\n, ExitValue: %d\n, Output: %s\n, Error:%s\n",
                command, input, exitValue, output, error);
    }

    @Override
    public void setEnvMap(Map<String, String> envMap) {
        this.envMap = envMap;
    }
}
