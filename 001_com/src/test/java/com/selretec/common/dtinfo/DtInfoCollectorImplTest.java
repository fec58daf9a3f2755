/*
 * Checks DtInfoCollectorImpl running on a WorkflowSystem: collectDtInfo returns an id at once
 * while the collection runs, and getDtInfoCollectionStatus is then polled with that id, handing
 * out chunks until isIsDone. The main test writes random bytes into /var/log/DT so the script's
 * tarball spans many chunks, joins the polled chunks, and compares them byte for byte with the
 * tarball left under /var/cache/DT/RunDtInfo. The other tests check that a cancelled id leaves the
 * active list but can still be queried, and that an id never issued raises the common fault.
 */
package com.selretec.common.dtinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberio.common.contract.managmentservice.IManagementServiceGetDtInfoCollectionStatusCommonFaultFaultFaultMessage;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.common.workflow.WorkflowSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.datacontract.schemas._2004._07.garberio_diagnostics.DtInfoCollectionStatus;
import org.junit.Test;

/**
 * Collects through the DTInfo.sh stand-in, which the build puts on the PATH of the tests.
 */
public class DtInfoCollectorImplTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own collector
     * and WorkflowSystem.
     */
    private final DtInfoCollectorImpl collector = new DtInfoCollectorImpl(new WorkflowSystem());

    /**
     * The script packs /var/log/DT: 400 KiB of random bytes there make a bundle of about 50 chunks,
     * more than the 20 that the workflow reads ahead of a client.
     */
    @Test
    public void chunksReassembleIntoTheTarballTheScriptWrote() throws Exception {
        File logs = new File("/var/log/DT");
        // mkdirs returns false when the folder already exists; the finally block then deletes only
        // the bulk file rather than a folder this test did not create.
        boolean madeLogs = logs.mkdirs();
        // A random name keeps the file from clashing with logs already in the folder.
        File bulk = new File(logs, "bulk-" + UUID.randomUUID() + ".log");
        byte[] random = new byte[400 * 1024];
        // Random bytes barely shrink under gzip, so the 409600 bytes keep the tarball well above
        // the 40 * 8192 = 327680 bytes checked below.
        new Random().nextBytes(random);
        Files.write(bulk.toPath(), random);
        try {
            Guid id = collector.collectDtInfo();
            // The client's first poll comes late, once reading has paused at the 20 waiting chunks.
            Thread.sleep(1000);
            ByteArrayOutputStream download = new ByteArrayOutputStream();
            DtInfoCollectionStatus status;
            // The assertion inside the loop turns a stuck collection into a failure after 60
            // seconds instead of a hung test.
            long deadline = System.currentTimeMillis() + 60000;
            do {
                assertTrue("collection did not finish", System.currentTimeMillis() < deadline);
                status = collector.getDtInfoCollectionStatus(id);
                // A null chunk means nothing is ready yet. A chunk that arrives with the final
                // status is still written, because the write happens before the loop's isIsDone
                // check.
                if (status.getChunk() != null) {
                    download.write(status.getChunk());
                } else {
                    Thread.sleep(50);
                }
            } while (!status.isIsDone());

            // A successful run reports an empty error message, not null.
            assertEquals("", status.getErrorMessage());
            assertTrue(String.valueOf(download.size()), download.size() > 40 * 8192);
            assertTrue(status.getFileName(), status.getFileName().matches("DTInfo-.*\\.tar\\.gz"));
            // The script names its tarball by the second, so another run may have left one of the
            // same name in another folder.
            boolean found = false;
            // A matching name alone is not enough, so the contents must match too; the matching
            // run folder is deleted so runs do not pile up.
            for (File dir : new File("/var/cache/DT/RunDtInfo").listFiles()) {
                File written = new File(dir, status.getFileName());
                if (written.exists() && Arrays.equals(Files.readAllBytes(written.toPath()), download.toByteArray())) {
                    found = true;
                    FileUtils.deleteDirectory(dir);
                }
            }
            assertTrue(found);
            // A finished collection must no longer be listed as active.
            assertTrue(collector.listActiveDtInfoCollections().getGuid().isEmpty());
        } finally {
            if (madeLogs) {
                FileUtils.deleteDirectory(logs);
            } else {
                Files.delete(bulk.toPath());
            }
        }
    }

    @Test
    public void aCancelledCollectionIsNoLongerActive() throws Exception {
        Guid id = collector.collectDtInfo();
        // Cancelling straight after the start must drop the id from the active list at once.
        collector.cancelDtInfoCollection(id);
        assertTrue(collector.listActiveDtInfoCollections().getGuid().isEmpty());
        // The status of a cancelled id can still be read, and its error message carries the cancel
        // text.
        String message = collector.getDtInfoCollectionStatus(id).getErrorMessage();
        assertTrue(message, message.contains("Cancel has been requested."));
    }

    @Test
    public void anUnknownIdIsAnsweredWithTheCommonFault() throws Exception {
        // A Guid with a fresh random value that the collector never issued.
        Guid unknown = new Guid();
        unknown.setValue(UUID.randomUUID().toString());
        try {
            collector.getDtInfoCollectionStatus(unknown);
            fail("an unknown id was answered");
        } catch (IManagementServiceGetDtInfoCollectionStatusCommonFaultFaultFaultMessage e) {
            // The fault message must name the id, and the fault must carry a stack trace.
            assertTrue(e.getFaultInfo().getMessage().contains(unknown.getValue()));
            assertNotNull(e.getFaultInfo().getStackTrace());
        }
    }
}
