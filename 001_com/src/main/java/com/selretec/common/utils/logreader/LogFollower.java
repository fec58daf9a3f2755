package com.selretec.common.utils.logreader;

import java.io.File;

/**
 * The Log Follower interface provides a way for the caller to ask for the next log to read. For
 * Windows appliances, it might involve a named pipe request, while Linux might only need to watch
 * for additional log files.
 * 
 */
public interface LogFollower {

  /**
   * Answers the next log file available.
   * 
   * @return the log file
   */
  File nextLogFile();

  /**
   * Informs the caller if there is another log file to read.
   * 
   * @return <code>true</code> if there is an additional log file to read; <code>false</code>
   *         otherwise.
   */
  boolean hasNextLogFile();
}
