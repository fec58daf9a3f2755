/*
 * Reads a ten-byte file in chunks of four. Each doIt reads one chunk and queues it, so three calls
 * give 4, 4 and 2 bytes, and the test expects the finished flag only after the fourth call. poll
 * then hands the chunks out in read order and returns null once none are left.
 */
package com.selretec.common.workflow.tasklib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ReadFileChunkTaskTest {

    @Test
    public void aFileThatIsNotAMultipleOfTheChunkSizeEndsWithAShortChunk() throws Exception {
        File file = File.createTempFile("chunks", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });
        ReadFileChunkTask task = new ReadFileChunkTask("read", "test", file.getPath(), 4);

        task.doIt();
        task.doIt();
        task.doIt();
        assertFalse(task.getEntireFileHasBeenRead());
        task.doIt();
        assertTrue(task.getEntireFileHasBeenRead());

        assertArrayEquals(new byte[] { 0, 1, 2, 3 }, task.poll());
        assertArrayEquals(new byte[] { 4, 5, 6, 7 }, task.poll());
        assertArrayEquals(new byte[] { 8, 9 }, task.poll());
        assertNull(task.poll());
    }
}
