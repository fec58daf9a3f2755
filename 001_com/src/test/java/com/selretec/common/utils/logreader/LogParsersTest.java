/*
 * Checks the log parsers and the rotating log follower against files in a temporary folder. The
 * master and job parsers read lines of date, time and text; the engine parser reads month/day/year
 * lines with numeric fields before the text. processLogFile reads from a byte offset, hands each
 * finished message to a collector and returns the offset to resume from. Lines without a date are
 * added to the message before them, and processLine turns one line into a message whose timestamp
 * offset comes from the default time zone.
 */
package com.selretec.common.utils.logreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garberio.common.contract.LogMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogParsersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only add is used by these tests; messagesAfter is never called, so it just returns null.
     */
    private static LogMessageCollector into(final List<LogMessage> messages) {
        return new LogMessageCollector() {
            public void add(LogMessage msg) {
                messages.add(msg);
            }

            public List<LogMessage> messagesAfter(XMLGregorianCalendar time, int start, int count) {
                return null;
            }
        };
    }

    /**
     * Parses the whole file from offset 0, and asserts the returned cursor equals the file's byte
     * length, since every line in the content ends with a newline.
     */
    private List<LogMessage> parse(LogParser parser, String content) throws Exception {
        File log = folder.newFile();
        Files.write(log.toPath(), content.getBytes(StandardCharsets.UTF_8));
        final List<LogMessage> messages = new ArrayList<LogMessage>();
        long cursor = parser.processLogFile(0, log, into(messages));
        assertEquals(content.getBytes(StandardCharsets.UTF_8).length, cursor);
        return messages;
    }

    @Test
    public void masterLogLines() throws Exception {
        List<LogMessage> messages = parse(new MasterLogParser("Management Service"),
                "orphan continuation\n2025-01-05 10:00:00 INFO started\nat line two\n2025-01-05 10:00:01\n2025-01-05 10:00:02 ERROR failed\n");
        // The orphan line has no date and is dropped; the dated line without text is malformed.
        assertEquals(2, messages.size());
        // The undated line is added to the message before it, joined by a newline.
        assertEquals("INFO started\nat line two", messages.get(0).getText());
        // Only the first 19 characters are compared, so the zone offset suffix of the timestamp is
        // not checked.
        assertEquals("2025-01-05T10:00:00", messages.get(0).getTimestamp().toXMLFormat().substring(0, 19));
        assertEquals("ERROR failed", messages.get(1).getText());
        assertEquals("Management Service", messages.get(1).getSource());
    }

    @Test
    public void aLineStillBeingWrittenIsReadOnceItEnds() throws Exception {
        File log = folder.newFile();
        Files.write(log.toPath(), "2025-01-05 10:00:00 INFO one\n2025-01-05 10:00:01 INFO tw".getBytes(StandardCharsets.UTF_8));
        List<LogMessage> messages = new ArrayList<LogMessage>();
        MasterLogParser parser = new MasterLogParser("Management Service");
        // The last line has no newline yet, so only the first message is produced and the cursor
        // stops before the unfinished line.
        long cursor = parser.processLogFile(0, log, into(messages));
        Files.write(log.toPath(), "o\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        // Resuming at the returned cursor after the rest of the line is appended yields the whole
        // text "INFO two".
        parser.processLogFile(cursor, log, into(messages));
        assertEquals(2, messages.size());
        assertEquals("INFO two", messages.get(1).getText());
    }

    @Test
    public void offsetsOfSummerDatesIncludeDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        // The JVM default zone is swapped for one with summer time and put back in finally, so
        // later tests keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // In that zone a summer time gives an offset of 120 minutes; the winter case below
            // gives 60, so the offset follows daylight saving for each line's own date.
            assertEquals(120, new MasterLogParser("M").processLine("2025-07-01 12:00:00 summer").getTimestampOffset().getOffsetMinutes());
            assertEquals(120, new JobLogParser("J").processLine("2025-07-01 12:00:00 summer").getTimestampOffset().getOffsetMinutes());
            assertEquals(120, new DTLogParser("E").processLine("07/01/2025 12:00:00 00006116 00000051 11 01 010101 summer")
                    .getTimestampOffset().getOffsetMinutes());
            assertEquals(60, new MasterLogParser("M").processLine("2025-01-05 12:00:00 winter").getTimestampOffset().getOffsetMinutes());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void engineLogLinesAndTheirStartAndEndMarkers() throws Exception {
        // The all-zero date lines mark the log opening and closing and give no message; the line
        // with a non-numeric process ID is dropped, leaving one message.
        List<LogMessage> messages = parse(new DTLogParser("Engine"),
                "00/00/0000  00:00:00 Log opened\n"
                + "12/19/2025 11:58:05 00006116 00000051 11 01 010101 Connection started.\n"
                + "  detail of the connection\n"
                + "12/19/2025 11:58:06 notanumber 00000052 11 01 010102 Broken process id.\n"
                + "00/00/0000  00:00:00 Log closed\n");
        assertEquals(1, messages.size());
        LogMessage message = messages.get(0);
        assertEquals("Connection started.\n  detail of the connection", message.getText());
        // The fields after the time are read as numbers with their leading zeros dropped: 00006116
        // gives process 6116, 11 the sequence, 01 type 1 and 010101 ID 10101; the field after the
        // process ID is not checked.
        assertEquals(Integer.valueOf(6116), message.getProcessId());
        assertEquals(Integer.valueOf(11), message.getSequence());
        assertEquals(Integer.valueOf(1), message.getMessageType());
        assertEquals(Integer.valueOf(10101), message.getId());
        assertEquals("2025-12-19T11:58:05", message.getTimestampOffset().getDateTime().toXMLFormat().substring(0, 19));
    }

    @Test
    public void jobLogLines() {
        JobLogParser parser = new JobLogParser("Job Log");
        assertTrue(parser.lineContainsDate("2025-03-01 09:30:00 Job created"));
        assertFalse(parser.lineContainsDate("Job created"));
        LogMessage dated = parser.processLine("2025-03-01 09:30:00 Job created");
        assertEquals("Job created", dated.getText());
        assertEquals("2025-03-01T09:30:00", dated.getTimestamp().toXMLFormat().substring(0, 19));
        assertEquals("Job Log", dated.getSource());
        LogMessage undated = parser.processLine("continuation text");
        // An undated line becomes a message with no timestamp, and its whole line is the text.
        assertNull(undated.getTimestamp());
        assertEquals("continuation text", undated.getText());
    }

    @Test
    public void rotatingEngineLogsAreFollowedByIndex() throws Exception {
        // other.log does not match the engine log pattern and is not picked up.
        for (String name : new String[] { "dtlog9.dtl", "dtlog10.dtl", "dtlog2.dtl", "other.log" }) {
            folder.newFile(name);
        }
        RotatingLogFollower follower = new RotatingLogFollower(new DtEngineLogFinder(), folder.getRoot());
        List<String> order = new ArrayList<String>();
        for (File file : follower.buildBuffer()) {
            order.add(file.getName());
        }
        // Files are ordered by their number, not as text: a text sort would put 10 before 2.
        assertEquals(java.util.Arrays.asList("dtlog2.dtl", "dtlog9.dtl", "dtlog10.dtl"), order);
        // After building the buffer, the next file is the one with the highest index.
        assertEquals("dtlog10.dtl", follower.nextLogFile().getName());
        assertFalse(follower.hasNextLogFile());
        folder.newFile("dtlog11.dtl");
        // A file with a higher index appearing later makes hasNextLogFile true again.
        assertTrue(follower.hasNextLogFile());
        assertEquals("dtlog11.dtl", follower.nextLogFile().getName());
    }
}
