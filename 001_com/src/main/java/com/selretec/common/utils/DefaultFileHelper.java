/*
 * Implements FileHelper with java.io.File for simple path operations, NIO for directory listing
 * and byte reads, and the external stat command for block device numbers. stat runs through an
 * executor from the configured factory, which defaults to DefaultCommandExecutorFactory. I/O
 * failures in the NIO methods and the command run are rethrown as RuntimeException; the File-based
 * methods report failure through their return values.
 */
package com.selretec.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class DefaultFileHelper implements FileHelper {

    private CommandExecutorFactory commandExecutorFactory = new DefaultCommandExecutorFactory();

    /**
     * @see FileHelper#rename
     */
    @Override
    public boolean rename(String srcPath, String destPath) {
        File oldFile = new File(srcPath);
        File newFile = new File(destPath);
        // An existing target is deleted first because File.renameTo may fail when the destination
        // exists. The delete result is not checked; a failed delete shows up as renameTo returning
        // false.
        if (newFile.exists()) {
            newFile.delete();
        }
        return oldFile.renameTo(newFile);
    }

    /**
     * @see FileHelper#delete
     */
    @Override
    public boolean delete(String path) {
        File file = new File(path);
        // A path that does not exist counts as successfully deleted.
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * @see FileHelper#exists
     */
    @Override
    public boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * @see FileHelper#listFiles
     */
    @Override
    public List<String> listFiles(String path) {
        List<String> results = new ArrayList<String>();
        File dir = new File(path);
        File[] files = dir.listFiles();
        // File.listFiles returns null when the path is not a readable directory; that case yields
        // an empty list. Names of subdirectories are included.
        if (null==files) {
            return results;
        }
        
        for (File f: files) {
            results.add(f.getName());
        }

        return results;
    }

    /**
     * @see FileHelper#setCommandExecutorFactory
     */
    @Override
    public void setCommandExecutorFactory(CommandExecutorFactory commandExecutorFactory) {
        this.commandExecutorFactory = commandExecutorFactory;
    }

    /**
     * @see FileHelper#retreiveBlockDevNo
     */
    @Override
    public DevNo retreiveBlockDevNo(String blockDevice) {

        CommandExecutor commandExecutor = commandExecutorFactory.createCommandExecutor();
        // With --dereference, stat follows symlinks. The format prints the raw mode, then the
        // major and minor device numbers, all in hex, e.g. "61b0,8,1".
        List<String> command = Arrays.asList("stat", "--dereference", "--format=%f,%t,%T", blockDevice);

        int exitValue = -1;
        try {
            exitValue = commandExecutor.exec(command, null);
        } catch (Exception e) {
            throw new RuntimeException("Caught exception while executing command: " + command, e);
        }
        // A non-zero exit, such as for a missing path, yields null rather than an exception.
        if (exitValue != 0) {
            return null;
        }

        // Only the first output line is used; the loop returns on its first pass, and empty output
        // falls through to null.
        for (String line : commandExecutor.getOutput()) {
            String[] fields = line.trim().split(",");
            int mode = Integer.parseInt(fields[0], 16);
            if (!BlockDeviceDetector.isBlockDevice(mode)) {
                return null;
            }
            int major = Integer.parseInt(fields[1], 16);
            int minor = Integer.parseInt(fields[2], 16);
            return new DevNo(major, minor);
        }

        return null;
    }

    /**
     * @see FileHelper#listDir
     */
    @Override
    public List<Path> listDir(Path dir, DirectoryStream.Filter<Path> filter) {
        List<Path> paths = new ArrayList<>();

        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, filter)) {
            for (Path file: stream) {
                paths.add(file);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to open " + dir, e);
        }

        return paths;
    }

    /**
     * @see FileHelper#listDir
     */
    @Override
    public List<Path> listDir(Path dir, final Pattern baseNamePattern, final boolean filesOnly) {
        DirectoryStream.Filter<Path> filter = new DirectoryStream.Filter<Path>() {

            @Override
            public boolean accept(Path entry) throws IOException {
                String baseName = entry.getFileName().toString();
                // find() matches anywhere in the base name unless the pattern is anchored: "\.log"
                // accepts "app.log.1". The regular-file test runs only on names that match.
                boolean matched = baseNamePattern.matcher(baseName).find();
                if (matched && filesOnly) {
                    matched = Files.isRegularFile(entry);
                }
                return matched;
            }

        };

        return listDir(dir, filter);
    }

    /**
     * @see FileHelper#readBytes
     */
    @Override
    public byte[] readBytes(Path path, long offset, int length) {
        try (SeekableByteChannel rbc = Files.newByteChannel(path); ) {
            // A position past the end of the file is allowed; the read then returns no bytes.
            rbc.position(offset);
            ByteBuffer buffer = ByteBuffer.allocate(length);
            rbc.read(buffer);
            buffer.rewind();
            // The array always has length bytes; bytes the single read does not fill, e.g. past
            // the end of the file, stay zero.
            return buffer.array();
        } catch (IOException e) {
            throw new RuntimeException("Caught execption reading " + path, e);
        }
    }

}
