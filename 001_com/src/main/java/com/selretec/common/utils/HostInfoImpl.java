/*
 * Supplies the host's BIOS GUID, which also serves as the machine GUID. The lookup runs on first
 * use through a memoizing supplier and its result is reused; if the lookup throws, Guava caches
 * nothing and the next call tries again. On Windows a fixed constant is returned. Elsewhere
 * dmidecode output is tried first, then /sys/hypervisor/uuid, then xenstore-read, and the first
 * non-empty answer wins.
 */
package com.selretec.common.utils;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.Iterators;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.utils.logging.LoggingManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.logging.Log;

public class HostInfoImpl implements HostInfo, MachineGuid {

    private static Log log = LoggingManager.getStaticLogger(HostInfoImpl.class);
    private final Supplier<Guid> guidSupplier;

    HostInfoImpl() {
        // Memoized so dmidecode and the other commands run at most once per successful lookup for
        // this instance.
        guidSupplier = Suppliers.memoize(new GuidSupplier());
    }

    @Override
    public Guid getBiosGuid() {
        return guidSupplier.get();
    }

    /**
     * The machine is identified by its BIOS guid.
     */
    @Override
    public Guid getMachineGuid() {
        return getBiosGuid();
    }

    static class GuidSupplier implements Supplier<Guid> {

        @Override
        public Guid get() {
            final String uuidString = retrieveHostUUID();
            final Guid biosGuid = new Guid();
            biosGuid.setValue(uuidString);
            return biosGuid;
        }

        String retrieveHostUUID() {
            // Windows gets the fixed constant without any lookup.
            if (DiscoverOS.discoverOS() == DiscoverOS.OperatingSystem.WINDOWS) {
                return "00000000-0000-0000-0000-000000000000";
            } else {
                // The first two steps return null on failure so the next one is tried; the
                // xenstore step throws instead, and its RuntimeException propagates out of
                // getBiosGuid.
                String uuidString = retrieveUUIDByDmidecode();
                if (Strings.isNullOrEmpty(uuidString)) {
                    uuidString = retrieveXenGuestUUID();
                }
                if (Strings.isNullOrEmpty(uuidString)) {
                    uuidString = retrieveUUIDXenStoreRead();
                }
                return uuidString;
            }
        }

        /**
         * Takes the first output line containing "UUID"; an IOException from running dmidecode
         * yields null.
         */
        private String retrieveUUIDByDmidecode() {
            final String command = "dmidecode";
            final CommandLine cmd = new CommandLine(command);
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final Iterator<String> lines;
            try {
                lines = SimpleExecRunner.execNoStdinToLines(cmd, outputStream);
            } catch (IOException e) {
                log.debug("Failed to capture dmidecode output", e);
                return null;
            }
            final Predicate<String> isUUID = new Predicate<String>() {

                @Override
                public boolean apply(String line) {
                    return line.contains("UUID");
                }
            };
            // Returns null when no line matches, rather than throwing.
            String uuidLine = Iterators.find(lines, isUUID, null);
            if (uuidLine == null) {
                // The captured raw output is used only for the debug message.
                String output = outputStream.toString();
                if (Strings.isNullOrEmpty(output)) {
                    log.debug("No dmidecode output.");
                } else {
                    log.debug("dmidecode ouput failed to provide UUID:\n" + output);
                }
                return null;
            }
            return extractUUID(uuidLine);
        }

        private String retrieveXenGuestUUID() {
            return readFile(new File("/sys/hypervisor/uuid"));
        }

        /**
         * Returns the trimmed first line; any exception, including the NullPointerException from
         * an empty file's null first line, yields null.
         */
        private String readFile(File path) {
            try {
                InputStream input = new FileInputStream(path);
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    String line = reader.readLine();
                    return line.trim();
                } finally {
                    input.close();
                }
            }
            catch (Exception e) {
                log.debug("Cannot read the sys/hypervisor file : " + e);
                return null;
            }
        }

        /**
         * Runs "xenstore-read vm" and returns the text after "/vm/" in the first output line, so
         * "/vm/abc" gives "abc"; a failed run or a non-zero exit throws.
         */
        private String retrieveUUIDXenStoreRead() {
            List<String> command = new ArrayList<String>();
            command.add("xenstore-read");
            command.add("vm");
            CommandExecutor commandExecutor = new DefaultCommandExecutor();
            int exitValue;
            try {
                exitValue = commandExecutor.exec(command, null);
            } catch (Exception e) {
                throw new RuntimeException("Failed to capture UUID of source machine:\n");
            }
            if (!commandExecutor.getOutput().isEmpty() && exitValue == 0) {
                return commandExecutor.getOutput().get(0).trim().split("/vm/")[1];
            } else {
                throw new RuntimeException("Failed to capture UUID of source machine:\n" + commandExecutor.getError().toString());
            }
        }

        /**
         * Returns the first non-blank token after "UUID:", so the line "UUID: 1234-ABCD" gives
         * "1234-ABCD"; a line without that form throws.
         */
        String extractUUID(String line) {
            final Pattern extractUuid = Pattern.compile(".*UUID:\\s*(\\S+).*");
            final Matcher matcher = extractUuid.matcher(line);
            if (matcher.matches()) {
                return matcher.group(1);
            } else {
                throw new RuntimeException("Can't find uuid in: " + line);
            }
        }
    }
}
