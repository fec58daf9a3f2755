/*
 * Tests fstab rewriting and the mounting of replicated volumes. Fstab contents are written to a
 * temporary file and loaded with read followed by parse, the order every load here uses. update
 * takes the volume list and a blkid table keyed by device path, swaps device fields for UUID or
 * LABEL forms and comments out entries that are not kept; write then stores the result. The mount
 * tests give MountHelper a mounts file in /proc/mounts format together with scripted commands.
 * FileSystemsMounter's order of mount and umount calls, and its handling of failures and existing
 * mount points, are then checked from the recorded command lines.
 */
package com.selretec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selretec.utils.logging.LoggingManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesystemsTest {

    /**
     * Gives each test its own temporary folder, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records each command line run and returns scripted exit codes and output; an unanswered
     * command succeeds with no output, which the successful mounts here rely on.
     */
    private final ScriptedCommands commands = new ScriptedCommands();

    /**
     * Builds a volume whose device name may differ from its device path; the tests set it either
     * to the path itself or to a label such as boot.
     */
    private static SourceVolumeInfoLinux volume(String mountPoint, String fsType, boolean replicated, String device,
            String deviceName) {
        SourceVolumeInfoLinux volume = new SourceVolumeInfoLinux(mountPoint, fsType, replicated, device);
        volume.setDeviceName(deviceName);
        return volume;
    }

    /**
     * Kept so a test can reopen the same file after write.
     */
    private File file;

    /**
     * Writes the lines to a fresh temporary file and loads them, so each call gives an independent
     * Fstab.
     */
    private Fstab fstab(String... lines) throws Exception {
        file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        Fstab fstab = new Fstab(file.getPath());
        fstab.read(new DefaultTextFileReader());
        fstab.parse();
        return fstab;
    }

    @Test
    public void anFstabIsRewrittenForTheReplica() throws Exception {
        Fstab fstab = fstab("# static file system information", "/dev/sda1  /  ext4  defaults 1 1",
                "LABEL=boot /boot ext4 defaults 1 2", "/dev/sda2 swap swap defaults 0 0", "/dev/sdb1 /scratch ext4 defaults 0 0",
                "/dev/sdd1 /old ext3 defaults 0 0", "proc /proc proc defaults 0 0", "UUID=dt-1 /data dtfs norepatime 0 0");
        // /boot lives on /dev/sda3 with label boot, and the swap device has a label but no UUID.
        Map<String, BlkidEntry> blkid = new HashMap<String, BlkidEntry>();
        blkid.put("/dev/sda1", new BlkidEntry("/dev/sda1", null, "root-uuid"));
        blkid.put("/dev/sda3", new BlkidEntry("/dev/sda3", "boot", "boot-uuid"));
        blkid.put("/dev/sda2", new BlkidEntry("/dev/sda2", "SWAP-sda2", null));
        List<SourceVolumeInfoLinux> volumes = Arrays.asList(volume("/", "ext4", true, "/dev/sda1", "/dev/sda1"),
                volume("/boot", "ext4", true, "/dev/sda3", "boot"), volume("swap", "swap", false, "/dev/sda2", "/dev/sda2"),
                volume("/scratch", "ext4", false, "/dev/sdb1", "/dev/sdb1"));

        // update is expected to report true for this set of volumes, and write saves the changed
        // lines to the same file.
        assertTrue(fstab.update(volumes, blkid));
        fstab.write(new DefaultTextFileWriter());

        Fstab written = new Fstab(file.getPath());
        written.read(new DefaultTextFileReader());
        written.parse();
        List<String> lines = written.getContent();
        // Only the device field is replaced, so the double spaces of the original root line
        // survive.
        assertEquals("UUID=root-uuid  /  ext4  defaults 1 1", lines.get(1));
        assertEquals("LABEL=boot /boot ext4 defaults 1 2", lines.get(2));
        // The swap blkid entry has a label but no UUID, and the line ends up in LABEL form even
        // though that volume is not replicated.
        assertEquals("LABEL=SWAP-sda2 swap swap defaults 0 0", lines.get(3));
        // The unreplicated /scratch and /old, which no volume names, are both commented out, while
        // the proc line is left as it was.
        assertEquals("#/dev/sdb1 /scratch ext4 defaults 0 0", lines.get(4));
        assertEquals("#/dev/sdd1 /old ext3 defaults 0 0", lines.get(5));
        assertEquals("proc /proc proc defaults 0 0", lines.get(6));

        // After update the dtfs line for /data no longer appears; of the three mount points
        // passed, only /boot gains a dtfs line, placed right after its own entry.
        List<String> withDtfs = written.addDtfsEntries(Arrays.asList("/", "/boot", "swap"));
        assertEquals(Arrays.asList("# static file system information", "UUID=root-uuid  /  ext4  defaults 1 1",
                "LABEL=boot /boot ext4 defaults 1 2", "dtfs    /boot    dtfs    norepatime    0 0",
                "LABEL=SWAP-sda2 swap swap defaults 0 0", "#/dev/sdb1 /scratch ext4 defaults 0 0",
                "#/dev/sdd1 /old ext3 defaults 0 0", "proc /proc proc defaults 0 0"), withDtfs);
    }

    @Test
    public void fstabUpdatesFailWithoutAnEntryABlkidOrAValueToUse() throws Exception {
        Map<String, BlkidEntry> blkid = new HashMap<String, BlkidEntry>();
        blkid.put("/dev/sda1", new BlkidEntry("/dev/sda1", null, "root-uuid"));
        // Messages are matched to the cases below by index.
        String[] messages = { "Could not find entry for mount point /home in fstab", "Could not find blkid for /dev/sdx1",
                "Could not transform blkid for /dev/sda1" };
        // The first case names a mount point the file lacks, the second a device blkid lacks, and
        // the third a device name root whose blkid entry has no label.
        List<List<SourceVolumeInfoLinux>> cases = Arrays.asList(
                Arrays.asList(volume("/home", "ext4", true, "/dev/sda1", "/dev/sdh1")),
                Arrays.asList(volume("/", "ext4", true, "/dev/sdx1", "/dev/sda1")),
                Arrays.asList(volume("/", "ext4", true, "/dev/sda1", "root")));
        for (int i = 0; i < cases.size(); i++) {
            // Each case gets a fresh file so no case sees another's edits.
            Fstab fstab = fstab("/dev/sda1 / ext4 defaults 1 1", "LABEL=root / ext4 defaults 1 1");
            try {
                fstab.update(cases.get(i), blkid);
                fail(messages[i]);
            } catch (Exception e) {
                assertEquals(messages[i], e.getMessage());
            }
        }

        Fstab fstab = fstab("/dev/sda1 / ext4 defaults 1 1");
        // The new entry lands after the existing line in UUID form, with defaults options and 0 0.
        fstab.addFstabEntry(new FstabEntry(new DeviceSpec(DeviceSpec.Type.UUID, "new-uuid"), "/mnt/new", "xfs", 1),
                new DefaultTextFileWriter());
        assertEquals("UUID=new-uuid /mnt/new xfs defaults 0 0", fstab.getContent().get(1));
        // fromString gives null for a value with a second equals sign and for an unknown tag.
        assertEquals(null, DeviceSpec.fromString("LABEL=a=b"));
        assertEquals(null, DeviceSpec.fromString("PARTUUID=1"));
    }

    @Test
    public void anIndentedEntryIsRewrittenToo() throws Exception {
        // The entry starts with two spaces of indentation.
        Fstab fstab = fstab("  /dev/sda1 / ext4 defaults 1 1");
        Map<String, BlkidEntry> blkid = new HashMap<String, BlkidEntry>();
        blkid.put("/dev/sda1", new BlkidEntry("/dev/sda1", null, "root-uuid"));
        assertTrue(fstab.update(Arrays.asList(volume("/", "ext4", true, "/dev/sda1", "/dev/sda1")), blkid));
        // The leading whitespace is kept when the device field is replaced.
        assertEquals("  UUID=root-uuid / ext4 defaults 1 1", fstab.getContent().get(0));
    }

    /**
     * Writes a mounts table in /proc/mounts layout (device, mount point, type, options, two
     * numbers) for MountHelper to read through its procMounts field.
     */
    private File procMounts(String... lines) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    @Test
    public void replicatedVolumesMountInNestingOrderAndStopAtTheFirstFailure() throws Exception {
        String root = folder.newFolder("replica").getPath();
        MountHelper mountHelper = new MountHelper(LoggingManager.getStaticLogger(FilesystemsTest.class), commands);
        // Only proc is mounted, so none of the replica's mount points count as taken.
        mountHelper.procMounts = procMounts("proc /proc proc rw 0 0");
        // The volumes are listed with /data/logs before /data, /tmp unreplicated and /zz last.
        FileSystemsMounter mounter = new FileSystemsMounter(mountHelper, LoggingManager.getStaticLogger(FilesystemsTest.class), root,
                Arrays.asList(new SourceVolumeInfoLinux(root + "/data/logs", "xfs", true, "/dev/vg/logs"),
                        new SourceVolumeInfoLinux(root + "/data", "ext4", true, "/dev/vg/data"),
                        new SourceVolumeInfoLinux(root + "/tmp", "ext4", false, "/dev/vg/tmp"),
                        new SourceVolumeInfoLinux(root + "/zz", "ext4", true, "/dev/vg/zz")));
        // Exit code 32 with an error line makes the nested logs mount fail.
        commands.answer("mount -t xfs /dev/vg/logs " + root + "/data/logs", 32, "mount: wrong fs type");
        try {
            mounter.mountAllVolumes();
            fail("a failed mount was not reported");
        } catch (Exception e) {
            // The failed mount's output is carried by the cause, not the outer exception.
            assertTrue(e.getCause().getMessage().contains("mount: wrong fs type"));
        }
        // data is mounted before data/logs despite the list order, /tmp is never mounted because
        // it is unreplicated, and /zz is not tried after the failure.
        assertEquals(Arrays.asList("mount -t ext4 /dev/vg/data " + root + "/data", "mount -t xfs /dev/vg/logs " + root + "/data/logs"),
                commands.run);
        // A missing mount point directory is created before the mount is run.
        assertTrue(new File(root, "data/logs").isDirectory());

        // root/data now appears as a mount point, so mountAllVolumes fails before running any
        // command and the run list keeps its two entries.
        mountHelper.procMounts = procMounts(root + " " + root + "/data ext4 rw 0 0");
        try {
            mounter.mountAllVolumes();
            fail("mounted over a mount point");
        } catch (Exception e) {
            assertEquals(2, commands.run.size());
        }
    }

    @Test
    public void unmountingGoesOnPastFailuresInReverseOrder() throws Exception {
        String root = folder.newFolder("replica").getPath();
        MountHelper mountHelper = new MountHelper(LoggingManager.getStaticLogger(FilesystemsTest.class), commands);
        // data and data/logs are listed as mounted; /other is not.
        mountHelper.procMounts = procMounts("/dev/vg/data " + root + "/data ext4 rw 0 0",
                "/dev/vg/logs " + root + "/data/logs xfs rw 0 0");
        FileSystemsMounter mounter = new FileSystemsMounter(mountHelper, LoggingManager.getStaticLogger(FilesystemsTest.class), root,
                Arrays.asList(new SourceVolumeInfoLinux(root + "/data", "ext4", true, "/dev/vg/data"),
                        new SourceVolumeInfoLinux(root + "/data/logs", "xfs", true, "/dev/vg/logs"),
                        new SourceVolumeInfoLinux(root + "/other", "ext4", true, "/dev/vg/other")));
        // Only the nested logs umount fails.
        commands.answer("umount " + root + "/data/logs", 32, "umount: target is busy");
        try {
            mounter.unmountAllVolumes();
            fail("the failures were not reported");
        } catch (RuntimeException e) {
            // Unmount errors are gathered and reported once at the end with this message.
            assertEquals("Errors occured while unmounting volume filesystems.  See job log.", e.getMessage());
        }
        // Reverse nesting order: logs before data. data is still tried after logs fails, and
        // /other, absent from the mounts table, gets no umount.
        assertEquals(Arrays.asList("umount " + root + "/data/logs", "umount " + root + "/data"), commands.run);

        // For a path missing from the mounts table this policy neither throws nor runs a command.
        mountHelper.unmount(root + "/other", MountHelper.UnmountErrorPolicy.LOG_WARNING_IF_NOT_FOUND);
        try {
            // The same path under the throwing policy must fail with a message naming the path.
            mountHelper.unmount(root + "/other", MountHelper.UnmountErrorPolicy.THROW_EXCEPTION_IF_NOT_FOUND);
            fail("unmounted what is not mounted");
        } catch (Exception e) {
            assertEquals(root + "/other is not mounted.", e.getMessage());
        }
        mountHelper.bindMount("/dev", root + "/dev");
        // Index 2 shows that neither unmount call above ran a command.
        assertEquals("mount --bind /dev " + root + "/dev", commands.run.get(2));
    }
}
