/*
 * Collects requests to delete files and directories, then carries them all out when the task runs.
 * Requests are kept in the order given and are not cleared after a run, so each run works through
 * the whole list again.
 */
package com.selretec.common.workflow.tasklib;

import com.google.common.collect.Lists;
import com.selretec.common.workflow.internal.Task;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class FileDeleterTask extends Task {

    /**
     * One queued deletion, saying whether the path names a single file or a directory tree.
     */
    static class Request {
        static enum RequestType {
            DELETE_FILE, DELETE_DIR
        }

        public final RequestType requestType;
        public final String fullPath;

        Request(RequestType requestType, String fullPath) {
            this.requestType = requestType;
            this.fullPath = fullPath;
        }
    }

    public FileDeleterTask(String shortName, String description) {
        super(shortName, description);
    }

    /**
     * Grows only through doomFile and doomDirectory. It should be filled before the task is
     * submitted, because doIt iterates over it on a worker thread.
     */
    List<Request> requests = Lists.newArrayList();

    public void doomFile(String fullPath) {
        Request r = new Request(Request.RequestType.DELETE_FILE, fullPath);
        requests.add(r);
    }
    public void doomDirectory(String fullPath) {
        Request r = new Request(Request.RequestType.DELETE_DIR, fullPath);
        requests.add(r);
    }

    // Deletes in the order requested: a file if it is still there, a directory with whatever is
    // left in it. Running again finds nothing left to delete.
    @Override
    public void doIt() throws Exception {
        for (Request r : requests) {
            switch (r.requestType) {
                case DELETE_FILE:
                    // deleteIfExists throws if the path is a non-empty directory. Any I/O failure
                    // stops the loop and leaves later requests undone until the next run.
                    Files.deleteIfExists(Paths.get(r.fullPath));
                    break;
                case DELETE_DIR:
                    FileUtils.deleteDirectory(new File(r.fullPath));
                    break;
            }
        }
    }

}
