/*
 * Reports the current wall-clock time in milliseconds since the epoch.
 */
package com.selretec.common.utils.logreader;

public class JreTimeSource implements TimeSource {
  @Override
  public long getCurrentTimeInMillis() {
    return System.currentTimeMillis();
  }
}
