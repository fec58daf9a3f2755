package com.selretec.common.workflow.tasklib;

import com.google.common.collect.Lists;
import com.selretec.common.workflow.internal.Task;

import java.util.List;

public class FileDeleterTask extends Task {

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

    List<Request> requests = Lists.newArrayList();

    /**
     * Requests are kept in the order added; both kinds go into the same list.
     */
    public void doomFile(String fullPath) {
        Request r = new Request(Request.RequestType.DELETE_FILE, fullPath);
        requests.add(r);
    }
    public void doomDirectory(String fullPath) {
        Request r = new Request(Request.RequestType.DELETE_DIR, fullPath);
        requests.add(r);
    }

    // Requests are only collected; no request type is acted upon yet.
    @Override
    public void doIt() throws Exception {
        for (Request r : requests) {
            switch (r.requestType) {
                default:
                    continue;
            }
        }
    }

}
