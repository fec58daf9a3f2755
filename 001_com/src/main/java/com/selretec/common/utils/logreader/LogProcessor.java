/*
 * Polls one log through a follower every 500 ms with fixed delay, giving each pass to the parser
 * with a byte cursor that comes back advanced past the last complete line. When a pass yields
 * nothing new and the follower has another file, it switches to that file from offset zero. A
 * missing file clears the current file so the next run asks the follower again; other errors are
 * logged and the next run proceeds as usual.
 */
package com.selretec.common.utils.logreader;

import com.selretec.utils.logging.LoggingManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;

public class LogProcessor implements Runnable {

  private static Log log = LoggingManager.getStaticLogger(LogProcessor.class);

  private LogMessageCollector collector;
  private LogParser logParser;
  private File currentLogFile;
  private LogFollower follower;
  private long cursor = 0;

  public LogProcessor(LogMessageCollector collector, LogParser logParser, LogFollower follower) {
    this.collector = collector;
    this.logParser = logParser;
    this.follower = follower;
    this.currentLogFile = follower.nextLogFile();
  }

  public ScheduledFuture<?> start(ScheduledExecutorService executorService) {
    return executorService.scheduleWithFixedDelay(this, 0, 500, TimeUnit.MILLISECONDS);
  }

  @Override
  public void run() {
    try {
      if (currentLogFile == null) {
        File file = follower.nextLogFile();
        if (file == null) {
          return;
        }
        cursor = 0;
        currentLogFile = file;
      }
      long newCursor = logParser.processLogFile(cursor, currentLogFile, collector);
      // An unchanged cursor means no new complete line was read, for example 4096 passed in and
      // 4096 returned, so only then is moving to the next file considered.
      if (newCursor == cursor) {
        if (follower.hasNextLogFile()) {
          currentLogFile = follower.nextLogFile();
          cursor = 0;
        }
      } else {
        cursor = newCursor;
      }
    } catch (FileNotFoundException e) {
      currentLogFile = null;
    } catch (Exception e) {
      log.error("Error in log reader worker.", e);
    }
  }
}
