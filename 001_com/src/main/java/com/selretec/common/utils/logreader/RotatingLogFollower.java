/*
 * Walks the log files of one directory in the order set by a RotatingLogFinder. It starts at the
 * file that sorts last, then steps to the next file that sorts after the current one. Each call
 * rebuilds the sorted set from a fresh directory listing, so files that appear or vanish between
 * calls are seen, and only the cursor carries over from call to call.
 */
package com.selretec.common.utils.logreader;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * I define the follower for multiple log files with single-file-cumulative
 * strategy.
 */
public class RotatingLogFollower implements LogFollower {

    private RotatingLogFinder finder;
    private File logDir;
    private File cursor;

    public RotatingLogFollower(RotatingLogFinder finder, File logDir) {
        this.finder = finder;
        this.logDir = logDir;
        this.cursor = null;
    }

    @Override
    public File nextLogFile() {
        NavigableSet<File> buffer = buildBuffer();
        if (buffer.isEmpty()) {
            return null;
        }
        if (cursor == null) {
            // On the first call the cursor jumps straight to the last file, so files that sort
            // before it are never returned.
            cursor = buffer.last();
        } else {
            // When nothing sorts after the cursor, higher gives null and the cursor is reset, so
            // the next call starts again from the last file.
            cursor = buffer.higher(cursor);
        }
        return cursor;
    }

    @Override
    public boolean hasNextLogFile() {
        NavigableSet<File> buffer = buildBuffer();
        if (cursor == null) {
            return !buffer.isEmpty();
        }
        File higher = buffer.higher(cursor);
        if (higher == null) {
            return false;
        }
        return true;
    }

    /**
     * @return the files in the log directory which are "log" files
     */
    NavigableSet<File> buildBuffer() {
        if (!logDir.isDirectory()) {
            // This throws from both nextLogFile and hasNextLogFile whenever the directory is
            // missing.
            throw new IllegalArgumentException(logDir.getAbsolutePath() + " must be a directory.");
        }
        File[] files = logDir.listFiles();
        if (files == null) {
            // "An I/O error occurred"
            files = new File[0];
        }
        List<File> allFiles = Arrays.asList(files);

        Predicate<File> isLogFile = new Predicate<File>() {
            @Override
            public boolean apply(File candidate) {
                return finder.isLogFile(candidate);
            }
        };

        // A TreeSet keeps only one of any files the finder's comparator ranks as equal.
        NavigableSet<File> buffer = new TreeSet<File>(finder.getFileComparator());
        buffer.addAll(Collections2.filter(allFiles, isLogFile));
        return buffer;
    }
}
