/*
 * Starts the Linux and Windows log reader services for real, writes log files they follow, and
 * polls each service's collector until the expected "source: text" strings show up or 15 seconds
 * pass. The Linux case also reads engine logs from the fixed /var/log/DT directory. It then checks
 * that reading goes on after a new engine log appears and after the master log is replaced.
 */
package com.selretec.common.utils.logreader;

import static org.junit.Assert.assertTrue;

import com.garberio.common.contract.LogMessage;
import com.selretec.common.utils.XMLGregorianCalendarConverter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogReaderServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Appends and creates the file if needed, so repeated calls add lines to the same file.
     */
    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                StandardOpenOption.APPEND);
    }

    /**
     * Polls every 100 ms, asking for all messages after the epoch; count 0 returns everything that
     * is left, as MemoryLogMessageCollectorTest shows. The last poll is asserted, with the seen
     * list as the failure message.
     */
    private static List<String> awaitTexts(LogMessageCollector collector, String... texts) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        List<String> seen;
        do {
            Thread.sleep(100);
            seen = new ArrayList<String>();
            for (LogMessage message : collector.messagesAfter(XMLGregorianCalendarConverter.asXMLGregorianCalendar(new Date(0)), 0, 0)) {
                seen.add(message.getSource() + ": " + message.getText());
            }
        } while (!seen.containsAll(java.util.Arrays.asList(texts)) && System.currentTimeMillis() < deadline);
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList(texts)));
        return seen;
    }

    @Test
    public void linuxReaderFollowsMasterLogAcrossRotationAndTheRotatingEngineLogs() throws Exception {
        File engineDir = new File("/var/log/DT");
        // Remembers whether mkdirs made the directory, so finally deletes it only in that case and
        // otherwise removes just the two files.
        boolean madeEngineDir = engineDir.mkdirs();
        File firstEngineLog = new File(engineDir, "dtlog900001.dtl");
        // The follower orders files by their number, so the second file is taken as the one after
        // the first.
        File secondEngineLog = new File(engineDir, "dtlog900002.dtl");
        try {
            write(firstEngineLog, "12/19/2025 08:00:00 00006116 00000051 11 01 010101 Connection started.\n"
                    + "12/19/2025 12:30:00 00006116 00000051 12 01 010101 Noon check.\n");
            File master = new File(folder.getRoot(), "master.log");
            write(master, "2025-01-05 10:00:00 INFO first message\n  with a second line\n2025-01-05 10:00:01 INFO second message\n");

            LinuxLogReaderService service = new LinuxLogReaderService(folder.getRoot());
            service.startLogReaders();
            List<String> seen = awaitTexts(service.getCollector(), "Engine: Connection started.", "Engine: Noon check.",
                    "Management Service: INFO first message\n  with a second line", "Management Service: INFO second message");
            // Engine lines are stamped on the 24-hour clock: 12:30 sorts after 08:00.
            assertTrue(seen.toString(), seen.indexOf("Engine: Connection started.") < seen.indexOf("Engine: Noon check."));

            // The follower notices a replaced file by its size shrinking below the size it last
            // saw, which it learns on a pass that finds nothing new.
            Thread.sleep(1500);
            // A higher-numbered engine log appears, and the follower should move on to it.
            write(secondEngineLog, "12/19/2025 11:59:00 00006116 00000052 11 01 010102 Mirror started.\n");
            // Deleting and rewriting the master log leaves a shorter file at the same path, which
            // the follower treats as replaced.
            Files.delete(master.toPath());
            write(master, "2025-01-06 08:00:00 INFO rotated\n");
            awaitTexts(service.getCollector(), "Engine: Mirror started.", "Management Service: INFO rotated");
        } finally {
            Files.deleteIfExists(firstEngineLog.toPath());
            Files.deleteIfExists(secondEngineLog.toPath());
            if (madeEngineDir) {
                FileUtils.deleteDirectory(engineDir);
            }
        }
    }

    @Test
    public void windowsReaderFollowsTheReportingServiceLog() throws Exception {
        // The service starts before reportingservice.log exists, so a file created afterwards must
        // still be picked up.
        WindowsLogReaderService service = new WindowsLogReaderService(folder.getRoot());
        service.startLogReaders();
        write(new File(folder.getRoot(), "reportingservice.log"), "2025-02-01 12:00:00 WARN report late\n");
        awaitTexts(service.getCollector(), "Reporting Service: WARN report late");
    }
}
