/*
 * Runs the mount and umount commands through executors from the injected factory, and answers
 * mount questions by reading the file in procMounts. Each query rereads and parses that file,
 * keeping the first two whitespace-separated fields of each line as device and mount point.
 * unmount checks isMounted before it calls umount. Any nonzero exit becomes an exception that
 * carries the command's output and error text.
 */
package com.selretec.common.utils;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * Mounts and unmounts through the mount commands and answers what is mounted from /proc/mounts.
 */
public class MountHelper {

    public enum UnmountErrorPolicy {
        THROW_EXCEPTION_IF_NOT_FOUND,
        LOG_WARNING_IF_NOT_FOUND
    }

    private final Log logger;
    private final CommandExecutorFactory commandExecutorFactory;
    /**
     * Package-private and not final, so it can be pointed at another file from within this package
     * before a query runs.
     */
    File procMounts = new File(Fstab.DEFAULT_PROC_MOUNTS_FILE);

    public MountHelper(Log logger, CommandExecutorFactory commandExecutorFactory) {
        this.logger = logger;
        this.commandExecutorFactory = commandExecutorFactory;
    }

    public void bindMount(String source, String mountPoint) throws Exception {
        run(Arrays.asList("mount", "--bind", source, mountPoint));
    }

    public void mount(String device, String fsType, String mountPoint) throws Exception {
        run(Arrays.asList("mount", "-t", fsType, device, mountPoint));
    }

    /**
     * A mount point that is not mounted is refused or only logged, as the policy says; a failing
     * umount always throws.
     */
    public void unmount(String mountPoint, UnmountErrorPolicy policy) throws Exception {
        if (!isMounted(mountPoint)) {
            String message = mountPoint + " is not mounted.";
            if (policy == UnmountErrorPolicy.THROW_EXCEPTION_IF_NOT_FOUND) {
                throw new Exception(message);
            }
            logger.warn(message);
            return;
        }
        run(Arrays.asList("umount", mountPoint));
    }

    public boolean isMounted(String mountPoint) throws IOException {
        // Resolves links and relative parts, so that /mnt/./data matches an entry listed as
        // /mnt/data.
        String wanted = new File(mountPoint).getCanonicalPath();
        for (String[] entry : readMounts()) {
            // Exact string match on the second field, the mount point.
            if (entry[1].equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    public boolean deviceHasMount(String device) throws IOException {
        String canonical = new File(device).getCanonicalPath();
        for (String[] entry : readMounts()) {
            // Compares both the device as given and its canonical path, so a symbolic link to a
            // device matches the node it resolves to.
            if (entry[0].equals(device) || entry[0].equals(canonical)) {
                return true;
            }
        }
        return false;
    }

    private List<String[]> readMounts() throws IOException {
        List<String> lines = Files.readLines(procMounts, Charsets.UTF_8);
        List<String[]> entries = new ArrayList<String[]>();
        for (String line : lines) {
            String[] fields = line.trim().split("\\s+");
            // A blank line splits to a single empty field and is skipped; fields after the second
            // are dropped.
            if (fields.length >= 2) {
                // /proc/mounts writes a space in a path as \040.
                entries.add(new String[] { fields[0].replace("\\040", " "), fields[1].replace("\\040", " ") });
            }
        }
        return entries;
    }

    private void run(List<String> command) throws Exception {
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
        int exitValue = executor.exec(command, null);
        // Every nonzero exit code counts as failure; the message joins the command list, the code,
        // the output and the error.
        if (exitValue != 0) {
            throw new Exception(command + " failed with code " + exitValue + ": " + executor.getOutput() + "\n"
                    + executor.getError());
        }
    }
}
