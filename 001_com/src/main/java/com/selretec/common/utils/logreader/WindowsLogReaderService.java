package com.selretec.common.utils.logreader;

import com.selretec.annotations.Logs;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

/**
 * I define the implementation for reading MS logs on Windows.
 * 
 * The Master follower strategy is for a single file, "reportingservice.log"
 * in the log directory.
 * 
 */
public class WindowsLogReaderService implements LogReaderService {

    private final File logDir;
    private final LogMessageCollector collector = new MemoryLogMessageCollector();
    private final ScheduledExecutorService logWorker = Executors.newScheduledThreadPool(10);

    private LogParser masterLogParser = new MasterLogParser("Reporting Service");

    @Inject
    WindowsLogReaderService(@Logs File logDir) {
        this.logDir = logDir;
    }

    @Override
    public LogMessageCollector getCollector() {
        return collector;
    }

    @PostConstruct
    public void startLogReaders() {
        // Master
        {
            File msLog = new File(logDir, "reportingservice.log");
            LogFollower masterLogFollower = new ReplacedLogFollower(msLog);
            LogProcessor masterLogProcessor = new LogProcessor(collector, masterLogParser,
                    masterLogFollower);
            masterLogProcessor.start(logWorker);
        }

    }

    /**
     * Stops the readers' threads when the host closes the service.
     */
    @PreDestroy
    public void stopLogReaders() {
        logWorker.shutdownNow();
    }
}
