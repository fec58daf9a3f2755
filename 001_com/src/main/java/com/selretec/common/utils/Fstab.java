/*
 * Holds an fstab-format file both as raw lines and as parsed FstabEntry objects, each of which
 * remembers the index of its line. Callers read, then parse, then query or update, then write.
 * Every edit changes an entry and copies its new line back into the raw list at that index, so the
 * two stay aligned. update rewrites device specs for replicated volumes and swap and comments out
 * the rest, while addDtfsEntries returns a new list and changes neither.
 */
package com.selretec.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fstab {

    // Default locations 
    public static final String DEFAULT_FSTAB_FILE = "/etc/fstab";
    public static final String DEFAULT_PROC_MOUNTS_FILE = "/proc/mounts";

    private final String fileName;
    private List<FstabEntry> entries;
    /**
     * Null until read is called; parse, update, add, remove and write all need it.
     */
    private List<String> fileContent;

    public Fstab()
    {
        this(DEFAULT_FSTAB_FILE);
    }

    public Fstab(String fstabFileName)
    {
        fileName = fstabFileName;
        entries = new ArrayList<FstabEntry>();
    }

    public void read(TextFileReader reader) throws Exception
    {
        fileContent = reader.read(fileName);
    }

    public void write(TextFileWriter writer) throws Exception
    {
        writer.write(fileName, fileContent);
    }

    /**
     * Builds one entry per line, comments and malformed lines included, so an entry's index equals
     * its line's position. add and remove change only the raw lines, so call parse again before
     * relying on entries after using them.
     */
    public void parse()
    {
        entries.clear();
        for (int i = 0; i < fileContent.size(); i++)
        {
            entries.add(new FstabEntry(fileContent.get(i), i));
        }
    }

    /**
     * 
     * @param volumes - the source volumes to be replicated
     * @param blkidTable - block id table
     * @require parse() has been called
     * @throws Exception 
     */
    public boolean update(List<SourceVolumeInfoLinux> volumes, Map<String, BlkidEntry> blkidTable) throws Exception {
        boolean isChanged = false;
        // Tracks every valid entry as not yet claimed by a volume; parse never marks an entry as
        // both valid and a comment.
        Map<FstabEntry, Boolean> fstabEntryUpdatedTable = new HashMap<FstabEntry, Boolean>();
        for (FstabEntry fstabEntry : entries) {
            if (fstabEntry.isValid()) {
                fstabEntryUpdatedTable.put(fstabEntry, false);
            }
        }
        for (SourceVolumeInfoLinux volume : volumes) {
            String mountPoint = volume.getMountPoint();
            FstabEntry entry = findEntryByDeviceNameAndType(volume.getDeviceName(), volume.getFsType());

            // Swap volumes are kept and rewritten even when they are not replicated.
            if (volume.isReplicated() || volume.getFsType().equals("swap")) {
                if (entry == null) {
                    throw new Exception("Could not find entry for mount point " + mountPoint + " in fstab");
                }
                DeviceSpec sourceDeviceSpec = entry.getDeviceSpec();
                // The blkid table is keyed by the volume's device, while the fstab lookup above
                // uses its device name.
                BlkidEntry blkidEntry = blkidTable.get(volume.getDevice());
                if (blkidEntry == null) {
                    throw new Exception("Could not find blkid for " + volume.getDevice());
                }
                DeviceSpec replicaDeviceSpec = sourceDeviceSpec.transform(blkidEntry);
                if (replicaDeviceSpec == null) {
                    throw new Exception("Could not transform blkid for " + volume.getDevice());
                }
                // Marked as claimed before the equality check, so an entry that needs no change is
                // still kept out of the final comment-out pass.
                fstabEntryUpdatedTable.put(entry, true);
                if (replicaDeviceSpec.equals(sourceDeviceSpec)) {
                    // No change needed
                    continue;
                }
                // Overwrite the source-based entry with the replica device spec
                entry.replaceDeviceSpec(replicaDeviceSpec);
                // Keeps the raw line at the entry's position in step with the entry.
                fileContent.set(entry.getIndex(), entry.getLine());
                isChanged = true;
            } else {
                // not replicated volumes are commented out
                if (entry != null) {
                    entry.commentOut();
                    fileContent.set(entry.getIndex(), entry.getLine());
                    isChanged = true;
                }
            }
        }
        // Comments out valid entries that no volume claimed, but only for the listed file system
        // types. For example, an unclaimed ext4 line for /data is commented while a tmpfs line is
        // left alone. Iteration order does not matter because each line is written back at its own
        // index.
        for (Map.Entry<FstabEntry, Boolean> entry : fstabEntryUpdatedTable.entrySet()) {
            if (!entry.getValue() && isSupportedFileSystem(entry.getKey().getType())) {
                entry.getKey().commentOut();
                fileContent.set(entry.getKey().getIndex(), entry.getKey().getLine());
                isChanged = true;
            }
        }
        // Nothing is saved here; the caller must call write to keep the changes.
        return isChanged;
    }

    /**
     * Adds a new {@link FstabEntry} to the fstab object and writes the file to disk
     * @param fstabEntry - the new {@link FstabEntry}
     * @param textFileWriter - writer
     * @throws Exception
     */
    public void addFstabEntry(FstabEntry fstabEntry, TextFileWriter textFileWriter) throws Exception {
        // Appends to both lists and saves the whole file at once.
        entries.add(fstabEntry);
        fileContent.add(fstabEntry.getLine());
        write(textFileWriter);
    }

    /**
     * Test if the file system type is supported
     * @param fsType - file system type
     * @return true if supported, otherwise false
     */
    private boolean isSupportedFileSystem(String fsType) {
        // Types match exactly and case-sensitively; the list is rebuilt on each call.
        List<String> SUPPORTED_FILE_SYSTEMS = Arrays.asList("ext2", "ext3", "ext4", "gfs", "nfs", "reiserfs", "xfs");
        return SUPPORTED_FILE_SYSTEMS.contains(fsType);
    }

    public void add(String line) throws Exception
    {
        fileContent.add(line);
    }

    public void remove(String line) throws Exception
    {
        // Removes only the first line equal to the argument.
        fileContent.remove(line);
    }

    public List<String> getContent()
    {
        return Collections.unmodifiableList(fileContent);
    }

    public List<FstabEntry> getEntries()
    {
        return Collections.unmodifiableList(entries);
    }

    public FstabEntry findEntryByMountPoint(String mountPoint)
    {
        // The find methods skip comments and invalid lines and return the first match in file
        // order, or null.
        for (FstabEntry entry : entries)
        {
            if (entry.isComment() || !entry.isValid())
            {
                continue;
            }
            if (entry.getMountPoint().equals(mountPoint))
            {
                return entry;
            }
        }
        return null;
    }

    public FstabEntry findEntryByDeviceNameAndType(String deviceName, String fsType) {
        for (FstabEntry entry : entries) {
            if (entry.isComment() || !entry.isValid()) {
                continue;
            }
            // Matches when the spec's value equals the device name and the type also matches.
            if (entry.getDeviceSpec().getValue().equals(deviceName) && entry.getType().equals(fsType)) {
                return entry;
            }
        }
        return null;
    }

    public FstabEntry findEntry(String mountPoint, String type)
    {
        for (FstabEntry entry : entries)
        {
            if (entry.isComment() || !entry.isValid())
            {
                continue;
            }
            if (entry.getMountPoint().equals(mountPoint) && entry.getType().equals(type))
            {
                return entry;
            }
        }
        return null;
    }

    // Returns the fstab lines without existing dtfs entries, adding a dtfs entry after each listed mount point
    public List<String> addDtfsEntries(List<String> mountPoints) {
        List<String> content = new ArrayList<String>();
        for (FstabEntry entry : entries) {
            if (entry.isComment() || !entry.isValid()) {
                content.add(entry.getLine());
                continue;
            }

            String fsType = entry.getType();
            // Existing dtfs entries are dropped, so calling this again does not duplicate them.
            if ("dtfs".equals(fsType)) continue;

            content.add(entry.getLine());

            String mountPoint = entry.getMountPoint();
            // no dtfs entry for the root file system or swap
            if (mountPoints.contains(mountPoint) && !"/".equals(mountPoint) && !"swap".equals(fsType)) {
                // Inserted right after its source line; for /dev/sdb1 on /data with /data listed,
                // the result holds that line followed by the dtfs line for /data.
                content.add(FstabEntry.formatDefaultDtfsLine(mountPoint));
            }
        }
        return content;
    }
}
