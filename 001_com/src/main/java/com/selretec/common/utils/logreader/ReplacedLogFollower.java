package com.selretec.common.utils.logreader;

import java.io.File;

/**
 * I define the follower for a single log file with a flat-cursor strategy.
 * <p>
 * When the user asks for the next log file, I return the given and put the
 * cursor at position zero. I consider the follower to be unbounded, and like
 * {@code tail -f} the "next" log file is always the actual log file. This
 * means I will never signal that the user should move to another file, but I do
 * inform the user if the real file has shrunken from its last-known size.
 */
public class ReplacedLogFollower implements LogFollower {

    private final File logFile;
    private long cursor;

    public ReplacedLogFollower(File logFile) {
        this.logFile = logFile;
        this.cursor = 0;
    }

    @Override
    public File nextLogFile() {
        cursor = 0;
        return logFile;
    }

    @Override
    public boolean hasNextLogFile() {
        long newCursor = newCursor();
        if (newCursor < cursor) {
            return true;
        }
        cursor = newCursor;
        return false;
    }

    private long newCursor() {
        return logFile.length();
    }

}
