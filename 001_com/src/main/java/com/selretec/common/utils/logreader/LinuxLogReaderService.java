/*
 * Runs two background readers that feed one shared in-memory collector: master.log under the
 * injected logs directory, parsed by MasterLogParser, and the rotating dtlog files in /var/log/DT,
 * parsed by DTLogParser. Each reader is a LogProcessor scheduled on one shared thread pool once
 * injection is done, and the pool is shut down when the service is destroyed. Callers read the
 * parsed messages through getCollector.
 */
package com.selretec.common.utils.logreader;

import com.selretec.annotations.Logs;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

public class LinuxLogReaderService implements LogReaderService {

  private final LogMessageCollector collector;
  private final ScheduledExecutorService logWorker;
  private final LogParser masterLogParser;
  private final LogParser dtLogParser;
  private final File managementServiceLogsDir;
  private final File engineLogDir;

  @Inject
  public LinuxLogReaderService(@Logs File baseDir) {
    collector = new MemoryLogMessageCollector();
    // Only two tasks are scheduled here, and fixed-delay scheduling never runs a task alongside
    // itself, so at most two of the ten threads are busy at once.
    logWorker = Executors.newScheduledThreadPool(10);
    masterLogParser = new MasterLogParser("Management Service");
    dtLogParser = new DTLogParser("Engine");
    managementServiceLogsDir = baseDir;
    engineLogDir = new File("/var/log/DT");
  }

  @Override
  public LogMessageCollector getCollector() {
    return collector;
  }

  @PostConstruct
  public void startLogReaders() {
    File msLog = new File(managementServiceLogsDir, "master.log");
    LogFollower masterLogFollower = new ReplacedLogFollower(msLog);
    LogProcessor masterLogProcessor = new LogProcessor(collector, masterLogParser, masterLogFollower);
    masterLogProcessor.start(logWorker);

    RotatingLogFinder engineLogFinder = new DtEngineLogFinder();
    LogFollower engineLogFollower = new RotatingLogFollower(engineLogFinder, engineLogDir);
    LogProcessor dtLogProcessor = new LogProcessor(collector, dtLogParser, engineLogFollower);
    dtLogProcessor.start(logWorker);
  }

  /**
   * Stops the readers' threads when the host closes the service.
   */
  @PreDestroy
  public void stopLogReaders() {
    // Interrupts any read in progress and cancels both processors' later scheduled runs.
    logWorker.shutdownNow();
  }
}
