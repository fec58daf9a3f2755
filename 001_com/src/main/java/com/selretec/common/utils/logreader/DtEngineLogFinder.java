/*
 * Recognises engine log files whose whole name is dtlog, one or more digits, then .dtl, and orders
 * them by that number rather than by text, so dtlog2.dtl sorts before dtlog10.dtl.
 */
package com.selretec.common.utils.logreader;

import com.google.common.base.Strings;
import com.google.common.primitives.Longs;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DtEngineLogFinder implements RotatingLogFinder {

  private Pattern logPattern = Pattern.compile("dtlog([0-9]+)\\.dtl");

  @Override
  public boolean isLogFile(File candidate) {
    return logPattern.matcher(candidate.getName()).matches();
  }

  @Override
  public Comparator<? super File> getFileComparator() {
    return new Comparator<File>() {
      @Override
      public int compare(File f1, File f2) {
        return Longs.compare(logIndex(f1), logIndex(f2));
      }
    };
  }

  /**
   * Throws for any name outside the pattern, so the comparator should only be given files that
   * passed isLogFile.
   */
  long logIndex(File candidate) {
    Matcher matcher = logPattern.matcher(candidate.getName());
    if (!matcher.matches()) {
      throw new IllegalArgumentException("Illegal log file: " + candidate.toString());
    }
    String group = matcher.group(1);
    if (Strings.isNullOrEmpty(group)) {
      return 0;
    } else {
      return Long.valueOf(group);
    }
  }
}
