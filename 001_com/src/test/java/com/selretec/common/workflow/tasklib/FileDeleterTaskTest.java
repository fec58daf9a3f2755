/*
 * Builds a temporary drop folder holding a tarball and a nested leftover file. The test dooms the
 * tarball as a file and the folder as a directory, and one call removes both, the folder with its
 * nested content. A second call on the emptied folder must still finish, so the task counts two
 * finished calls.
 */
package com.selretec.common.workflow.tasklib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileDeleterTaskTest {

    @Test
    public void cleanupDeletesTheTarballAndItsFolder() throws Exception {
        File dropDir = Files.createTempDirectory("RunDtInfo").toFile();
        File tarball = new File(dropDir, "DTInfo-host-1.tar.gz");
        Files.write(tarball.toPath(), new byte[] { 1, 2, 3 });
        File leftOver = new File(dropDir, "left/over.txt");
        leftOver.getParentFile().mkdirs();
        Files.write(leftOver.toPath(), new byte[] { 4 });

        FileDeleterTask cleaner = new FileDeleterTask("Cleanup", "test");
        cleaner.doomFile(tarball.getPath());
        cleaner.doomDirectory(dropDir.getPath());
        cleaner.call();
        assertFalse(tarball.exists());
        assertFalse(dropDir.exists());

        // The workflow may run the cleaner again; nothing is left to delete then.
        cleaner.call();
        assertTrue(cleaner.getCallsFinished().get() == 2);
    }
}
