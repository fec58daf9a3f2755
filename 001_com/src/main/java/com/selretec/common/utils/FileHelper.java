package com.selretec.common.utils;

import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

/**
 * FileHelper provides file system and block device helper operations.
 */
public interface FileHelper {
    /**
     * return true if the rename is successful
     * 
     * @param srcPath the source path
     * @param destPath the destination path
     * @return true if successful
     */
    public boolean rename(String srcPath, String destPath);

    /**
     * delete file on path specified
     * 
     * @param path the path
     * @return true if successful if the file deleted or if the file does not exist
     */
    public boolean delete(String path);

    /**
     * Check if the given file exists
     * 
     * @param path the path
     * @return true if the file exists
     */
    public boolean exists(String path);

    /**
     * List all the files in a given path
     * 
     * @param path the path
     * @return list of files.  The list will be empty if the path contains no files.
     */
    public List<String> listFiles(String path);
    
    /**
     * Set the command executor factory.  By default, an implementation
     * will create <code>DefaultCommandExecutor</code> instances.
     * @param commandExecutorFactory the executor factory
     */
    public void setCommandExecutorFactory(CommandExecutorFactory commandExecutorFactory);
    

    /**
     * Retrieve the major and minor block device number for the given
     * device.
     * @param blockDevice the block device path
     * @return the {@code DevNo} or null if not a block device
     */
    public DevNo retreiveBlockDevNo(String blockDevice);

    /**
     * List the files in the provided directory.
     * See {@link java.nio.file.Files#newDirectoryStream(Path,
           java.nio.file.DirectoryStream.Filter)}
     *
     * @param dir          The path to the directory
     * @param filter       The directory stream filter
     *
     * @return The list of paths that pass the filter
     */
    public List<Path> listDir(Path dir, DirectoryStream.Filter<Path> filter);

    /**
     * List the files in the provided directory.
     * See {@link java.nio.file.Files#newDirectoryStream(Path,
           java.nio.file.DirectoryStream.Filter)}
     *
     * @param dir          The path to the directory
     * @param baseNamePattern  Only include files matching this pattern
     * @param filesOnly    Only include entries that are files (not directories)
     *
     * @return The list of paths that pass the filter
     */
    public List<Path> listDir(Path dir, Pattern baseNamePattern, boolean filesOnly);

    /**
     * Read the specified bytes from the provided file.
     *
     * @param path     The file to read bytes from
     * @param offset   The starting offset in the file to read from
     * @param length   The number of bytes to read
     *
     * @return The bytes read
     */
    public byte[] readBytes(Path path, long offset, int length);

}
