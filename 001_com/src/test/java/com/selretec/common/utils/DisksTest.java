/*
 * Exercises the disk helpers against a shared ScriptedCommands instance. That instance records
 * each command line it runs in its run list and replies with the exit code and output lines
 * registered through answer; commands with no answer succeed, since the first parted calls
 * register none. The parted test checks the exact command text, how failures are reported and how
 * the partition table is read. The blkid test parses a listing and maps device-mapper nodes back
 * to /dev/mapper names. The last test covers block-device detection by stat, device numbers and
 * removal of a missing device.
 */
package com.selretec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selretec.common.utils.job.BlockDeviceRemover;
import com.selretec.utils.logging.LoggingManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DisksTest {

    /**
     * JUnit builds a fresh test instance for each test method, so answers and the run list never
     * carry over from one test to the next.
     */
    private final ScriptedCommands commands = new ScriptedCommands();

    /**
     * Header lines of a parted print listing; the column heading line is followed by one row per
     * partition.
     */
    private static final String[] PRINT_HEADER = { "Model: Virtio Block Device (virtblk)", "Disk /dev/vdb: 10.7GB",
            "Partition Table: msdos", "", "Number  Start   End     Size    Type     File system     Flags" };

    /**
     * Builds a full print output: the header, then the given partition rows, then one trailing
     * blank line.
     */
    private static String[] print(String... partitions) {
        List<String> lines = new java.util.ArrayList<String>(Arrays.asList(PRINT_HEADER));
        lines.addAll(Arrays.asList(partitions));
        lines.add("");
        return lines.toArray(new String[0]);
    }

    @Test
    public void partitionsAreLabelledMadeFlaggedAndRemovedWithParted() throws Exception {
        PartedImpl parted = new PartedImpl(commands);
        parted.makeTable("/dev/vdb", "msdos");
        parted.makeSinglePartition("/dev/vdb", "swap");
        parted.makePartition("/dev/vdb", "ext4", 0, 1024);
        parted.setBootFlag("/dev/vdb", 1, true);
        parted.setLvmFlag("/dev/vdb", 2, false);
        parted.readPartitionTable("/dev/vdb1");
        parted.removePartition("/dev/vdb", "2");
        // The expected commands show the conversions: swap becomes linux-swap spanning 1MiB to
        // 100%, a partition from 0 to 1024 is shifted by one to 1 and 1025 in MiB units, and true
        // and false flags become on and off.
        assertEquals(Arrays.asList("parted -s /dev/vdb mklabel msdos", "parted -s /dev/vdb mkpart primary linux-swap 1MiB 100%",
                "parted -s /dev/vdb unit MiB mkpart primary ext4 1 1025", "parted -s /dev/vdb set 1 boot on",
                "parted -s /dev/vdb set 2 lvm off", "parted -s /dev/vdb1 print", "parted -s /dev/vdb rm 2"), commands.run);

        // An exit code of 1 must surface as an exception whose message holds the answered line in
        // a first bracketed list, followed by an empty second list.
        commands.answer("parted -s /dev/vdc mklabel gpt", 1, "Error: Partition(s) on /dev/vdc are being used.");
        try {
            parted.makeTable("/dev/vdc", "gpt");
            fail("a failed mklabel was not reported");
        } catch (Exception e) {
            assertEquals("[Error: Partition(s) on /dev/vdc are being used.]\n[]", e.getMessage());
        }
        commands.answer("parted -s /dev/vdc rm 1", 1, "Error: Partition /dev/vdc1 is being used.");
        try {
            parted.removePartition("/dev/vdc", "1");
            fail("a failed rm was not reported");
        } catch (Exception e) {
            assertEquals("[Error: Partition /dev/vdc1 is being used.]\n[]", e.getMessage());
        }
    }

    @Test
    public void theSinglePartitionCheckReadsPartedsTable() throws Exception {
        PartedImpl parted = new PartedImpl(commands);
        // Each device gets its own print output: one ext4 row, one swap row, two ext4 rows, a lone
        // error line, and a failing run with no output at all.
        commands.answer("parted -s /dev/a print", 0, print(" 1      1049kB  10.7GB  10.7GB  primary  ext4"));
        commands.answer("parted -s /dev/b print", 0, print(" 1      1049kB  2GB  2GB  primary  linux-swap(v1)"));
        commands.answer("parted -s /dev/c print", 0,
                print(" 1      1049kB  5GB  5GB  primary  ext4", " 2      5GB  10.7GB  5GB  primary  ext4"));
        commands.answer("parted -s /dev/d print", 0, "Error: /dev/d: unrecognised disk label");
        commands.answer("parted -s /dev/e print", 1);
        // Only a table with exactly one row whose file system matches counts; swap matches the
        // linux-swap(v1) column, while two rows, an unrecognised label or a non-zero exit all give
        // false.
        assertTrue(parted.isSinglePartitioned("/dev/a", "ext4"));
        assertFalse(parted.isSinglePartitioned("/dev/a", "xfs"));
        assertTrue(parted.isSinglePartitioned("/dev/b", "swap"));
        assertFalse(parted.isSinglePartitioned("/dev/c", "ext4"));
        assertFalse(parted.isSinglePartitioned("/dev/d", "ext4"));
        assertFalse(parted.isSinglePartitioned("/dev/e", "ext4"));
        // A row that ends at the Type column has no file system column, so null comes back.
        assertNull(PartedImpl.retrieveFsType(" 1      1049kB  10.7GB  10.7GB  primary"));
    }

    @Test
    public void blkidLinesWithAndWithoutLabelsAndDeviceMapperNames() throws Exception {
        // The garbage line is skipped, so only the two device lines make entries, keyed by device
        // path; a line with no LABEL field leaves the label null.
        commands.answer("blkid -c /dev/null", 0, "/dev/sda1: LABEL=\"boot\" UUID=\"1111-2222\" TYPE=\"ext4\"",
                "/dev/sda2: UUID=\"3333-4444\" TYPE=\"swap\"", "garbage line");
        Map<String, BlkidEntry> table = Blkid.retrieveBlkidTable(commands.createCommandExecutor());
        assertEquals(2, table.size());
        assertEquals("boot", table.get("/dev/sda1").getLabel());
        assertEquals("1111-2222", table.get("/dev/sda1").getUuid());
        assertNull(table.get("/dev/sda2").getLabel());
        assertEquals("3333-4444", table.get("/dev/sda2").getUuid());
        // A UUID device spec finds its entry by UUID, and the swap-label lookup finds /dev/sda1 by
        // its LABEL value.
        assertEquals(table.get("/dev/sda2"), Blkid.findBlkidEntry(table, DeviceSpec.fromString("UUID=3333-4444")));
        assertEquals(table.get("/dev/sda1"), Blkid.findBlkidEntryForSwapLabel(table, "boot", "LABEL"));

        // /dev/dm-1 has device number 253:1, the same as vg-home, so that mapper name is expected;
        // vg-root differs and control has no number here.
        final Map<String, DevNo> numbers = new HashMap<String, DevNo>();
        numbers.put("/dev/dm-1", new DevNo(253, 1));
        numbers.put("/dev/mapper/vg-root", new DevNo(253, 0));
        numbers.put("/dev/mapper/vg-home", new DevNo(253, 1));
        // The overridden listing asserts that mapper names are looked for only under /dev/mapper.
        FileHelper files = new DefaultFileHelper() {
            @Override
            public List<String> listFiles(String path) {
                assertEquals("/dev/mapper", path);
                return Arrays.asList("control", "vg-root", "vg-home");
            }

            @Override
            public DevNo retreiveBlockDevNo(String blockDevice) {
                return numbers.get(blockDevice);
            }
        };
        assertTrue(Blkid.isDmDevice("/dev/dm-1"));
        assertFalse(Blkid.isDmDevice("/dev/sda1"));
        assertEquals("/dev/mapper/vg-home", Blkid.canonicalizeDmName("/dev/dm-1", files));
        // A dm node with no recorded number matches no mapper entry and comes back unchanged.
        assertEquals("/dev/dm-7", Blkid.canonicalizeDmName("/dev/dm-7", files));
    }

    @Test
    public void blockDevicesAreDetectedByStatModeAndRemovalNeedsTheKernelsNode() throws Exception {
        BlockDeviceDetector detector = new BlockDeviceDetector(commands);
        // /dev/null is a character device and /tmp a directory, so neither counts; a path with no
        // scripted answer counts neither.
        commands.answer("stat -L --format=%f /dev/null", 0, "21b6");
        commands.answer("stat -L --format=%f /tmp", 0, "41ed");
        assertFalse(detector.isOrIsLinkToBlockDevice("/dev/null"));
        assertFalse(detector.isOrIsLinkToBlockDevice("/tmp"));
        assertFalse(detector.isOrIsLinkToBlockDevice("/no/such/device"));
        // isBlockDevice decides from the raw mode value alone, with no command run.
        assertTrue(BlockDeviceDetector.isBlockDevice(0x61b0));

        // stat prints major and minor in hex for %t and %T, so 8 and 10 become device number 8:16.
        commands.answer("stat --dereference --format=%f,%t,%T /dev/sdb", 0, "61b0,8,10");
        DefaultFileHelper files = new DefaultFileHelper();
        files.setCommandExecutorFactory(commands);
        assertEquals(new DevNo(8, 16), files.retreiveBlockDevNo("/dev/sdb"));

        // Removing a device that has no node on the system must end in an IOException.
        try {
            BlockDeviceRemover.remove("/dev/no-such-disk", LoggingManager.getStaticLogger(DisksTest.class));
            fail("a missing device was removed");
        } catch (java.io.IOException expected) {
        }
    }
}
