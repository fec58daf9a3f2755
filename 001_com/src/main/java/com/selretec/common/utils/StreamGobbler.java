package com.selretec.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads a process stream line by line into a list on its own thread, so the process never blocks
 * on a full pipe. The list is complete once the thread has been joined.
 */
public class StreamGobbler extends Thread {

    private final InputStream stream;
    private final List<String> lines;

    public StreamGobbler(InputStream stream, List<String> lines) {
        this.stream = stream;
        this.lines = lines;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // The stream closes when the process ends; what was read so far is kept.
        }
    }
}
