/*
 * Checks MemoryLogMessageCollector: paging by timestamp and message hash, skipping undated
 * messages, holding back very recent ones, and dropping the oldest past the buffer limit.
 */
package com.selretec.common.utils.logreader;

import static org.junit.Assert.assertEquals;

import com.garberio.common.contract.LogMessage;
import com.selretec.common.utils.DateTimeOffsetHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

public class MemoryLogMessageCollectorTest {

    private final MemoryLogMessageCollector collector = new MemoryLogMessageCollector();

    /**
     * Sets both the plain timestamp and the offset form from the same time.
     */
    private static LogMessage message(DateTime time, String text) {
        LogMessage message = new LogMessage();
        message.setTimestamp(DateTimeOffsetHelper.toXMLGregorianCalendar(time));
        message.setTimestampOffset(DateTimeOffsetHelper.toDateTimeOffset(time));
        message.setText(text);
        return message;
    }

    private static List<String> texts(List<LogMessage> messages) {
        List<String> texts = new ArrayList<String>();
        for (LogMessage message : messages) {
            texts.add(message.getText());
        }
        return texts;
    }

    @Test
    public void pagesFollowTheLastMessageSeen() {
        DateTime start = new DateTime(2025, 1, 1, 0, 0, 0);
        collector.add(message(start.plusSeconds(1), "a"));
        collector.add(message(start.plusSeconds(2), "b"));
        collector.add(message(start.plusSeconds(2), "c"));
        collector.add(message(start.plusSeconds(3), "d"));
        collector.add(message(start.plusSeconds(4), "e"));

        // Start time with hash 0 and a page size of 2 gives the first two messages.
        List<LogMessage> page = collector.messagesAfter(DateTimeOffsetHelper.toXMLGregorianCalendar(start), 0, 2);
        assertEquals(java.util.Arrays.asList("a", "b"), texts(page));
        LogMessage last = page.get(1);
        // Passing the last message's timestamp and hash resumes right after it, so c is not
        // skipped even though it shares b's second.
        page = collector.messagesAfter(last.getTimestamp(), last.getHash(), 2);
        assertEquals(java.util.Arrays.asList("c", "d"), texts(page));
        last = page.get(1);
        // Count 0 returns every remaining message.
        assertEquals(java.util.Arrays.asList("e"), texts(collector.messagesAfter(last.getTimestamp(), last.getHash(), 0)));
    }

    @Test
    public void messagesWithoutTimeAreIgnoredYoungOnesHeldBackAndTheOldestDroppedPastTheLimit() {
        collector.setBufferLimit(3);
        DateTime start = new DateTime(2025, 1, 1, 0, 0, 0);
        LogMessage undated = new LogMessage();
        undated.setText("no time");
        collector.add(undated);
        for (int i = 1; i <= 4; i++) {
            collector.add(message(start.plusSeconds(i), "m" + i));
        }
        collector.add(message(new DateTime(), "just now"));

        // Five dated messages went in with a limit of 3, so the two oldest are dropped; the
        // undated one was never stored.
        assertEquals(3, collector.getBufferUse());
        // Of the three kept messages, only m3 and m4 are returned; the one stamped now is held
        // back as too recent.
        assertEquals(java.util.Arrays.asList("m3", "m4"),
                texts(collector.messagesAfter(DateTimeOffsetHelper.toXMLGregorianCalendar(start), 0, 0)));
    }
}
