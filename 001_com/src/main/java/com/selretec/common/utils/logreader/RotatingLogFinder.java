/*
 * Decides which files in a directory are logs and how they sort.
 */
package com.selretec.common.utils.logreader;

import java.io.File;
import java.util.Comparator;

public interface RotatingLogFinder {
    boolean isLogFile(File candidate);

    Comparator<? super File> getFileComparator();
}
