/*
 * Checks LvmImpl by answering its LVM tool calls from a ScriptedCommands script and then comparing
 * the exact list of command lines it ran. Each test gets an LvmImpl from lvm(), which points the
 * mapper directory at a temporary folder and shortens the retry limits. Creating or deleting files
 * in that folder sets what the activation checks see. Exit value 5 stands for a failed query
 * throughout, and the tests check which commands then run or are skipped.
 */
package com.selretec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selretec.utils.logging.LoggingManager;
import com.selretec.utils.retry.Retry;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.datacontract.schemas._2004._07.garberio_core_contract.LogicalVolume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LvmImplTest {

    /**
     * Stands in for the device-mapper directory; a node is named group and volume joined by a
     * dash, with each dash inside a name doubled, so replica-vg/data becomes replica--vg-data.
     */
    @Rule
    public TemporaryFolder mapper = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so the script and its run list start empty
     * in every test.
     */
    private final ScriptedCommands commands = new ScriptedCommands();

    private LvmImpl lvm() {
        LvmImpl lvm = new LvmImpl(commands, LoggingManager.getStaticLogger(LvmImplTest.class));
        lvm.mapperDir = mapper.getRoot();
        // Short limits instead of SOFT2MIN: five attempts 10 ms apart.
        lvm.retry = new Retry(5, 10, 0, 0);
        return lvm;
    }

    /**
     * The desired size is 3 GiB plus 5 bytes (3221225477 bytes); divided by 1048576 it is 3072 and
     * a bit, and the expected lvcreate asks for 3072M, so the extra bytes do not round it up to
     * 3073M.
     */
    @Test
    public void volumesAreCreatedRenamedActivatedAndDeletedThroughTheLvmTools() throws Exception {
        LvmImpl lvm = lvm();
        // The answer is padded with spaces; the lookup at the assert below expects it trimmed to
        // the bare group name.
        commands.answer("pvs /dev/sdc -o vg_name --noheadings", 0, "", "  replica-vg  ");
        LogicalVolume volume = new LogicalVolume();
        volume.setLogicalVolumeName("data");
        volume.setDesiredSize(3L * 1024 * 1024 * 1024 + 5);

        lvm.createPhysicalVolume("/dev/sdc");
        lvm.createVolumeGroup("source-vg", Arrays.asList("/dev/sdc"));
        lvm.createLogicalVolume(volume, "source-vg");
        lvm.renameVolumeGroup("source-vg", "replica-vg");
        assertFalse(lvm.isVolumeGroupActivated("replica-vg"));
        mapper.newFile("replica--vg-data");
        // Only one vgs replica-vg runs between the rename and the pvs query, and no vgchange -a y
        // appears, so activating a group whose mapper node exists runs no activation command.
        assertTrue(lvm.activateVolumeGroup("replica-vg", true));
        assertEquals("replica-vg", lvm.getVolumeGroupNameAssociatedWithBlockDevice("/dev/sdc"));
        assertEquals(0, lvm.doVgscan());
        new File(mapper.getRoot(), "replica--vg-data").delete();
        // The node is removed first, and deactivation still runs vgchange -a n and reports true.
        assertTrue(lvm.deActivateVolumeGroup("replica-vg", false));
        lvm.deleteVolumeGroup(Arrays.asList("replica-vg"));
        lvm.deletePhysicalVolume("/dev/sdc");

        // Each delete, activate and deactivate is preceded by an existence query: vgs for a group
        // and pvs for a device.
        assertEquals(Arrays.asList("pvcreate /dev/sdc", "vgcreate source-vg /dev/sdc",
                "lvcreate --name data --size 3072M source-vg", "vgrename source-vg replica-vg", "vgs replica-vg",
                "pvs /dev/sdc -o vg_name --noheadings", "vgscan -v", "vgs replica-vg", "vgchange -a n replica-vg",
                "vgs replica-vg", "vgremove -f replica-vg", "pvs /dev/sdc", "pvremove /dev/sdc"), commands.run);
    }

    @Test
    public void absentGroupsAndVolumesAreSkipped() throws Exception {
        LvmImpl lvm = lvm();
        commands.answer("vgs gone-vg", 5).answer("pvs /dev/sdz", 5).answer("pvs /dev/sdz -o vg_name --noheadings", 5);
        lvm.deleteVolumeGroup(Arrays.asList("gone-vg"));
        lvm.deletePhysicalVolume("/dev/sdz");
        assertFalse(lvm.activateVolumeGroup("gone-vg", false));
        assertFalse(lvm.deActivateVolumeGroup("gone-vg", false));
        assertNull(lvm.getVolumeGroupNameAssociatedWithBlockDevice("/dev/sdz"));
        assertEquals(Arrays.asList("vgs gone-vg", "pvs /dev/sdz", "vgs gone-vg", "vgs gone-vg",
                "pvs /dev/sdz -o vg_name --noheadings"), commands.run);
    }

    @Test
    public void anOpenLogicalVolumeIsRetriedAndOtherFailuresThrowTheToolsOutput() throws Exception {
        LvmImpl lvm = lvm();
        commands.answerWithError("vgrename a-vg b-vg", 5, Collections.<String>emptyList(),
                Arrays.asList("  Can't deactivate volume group \"a-vg\" with 1 open logical volume(s)"));
        commands.answer("vgrename a-vg b-vg", 0);
        lvm.renameVolumeGroup("a-vg", "b-vg");
        assertEquals(2, commands.run.size());

        commands.answerWithError("vgremove -f c-vg", 5, Arrays.asList("out"), Arrays.asList("  Volume group \"c-vg\" not found"));
        try {
            lvm.deleteVolumeGroup(Arrays.asList("c-vg"));
            fail("a failed vgremove was not reported");
        } catch (Exception e) {
            // The message is the output list and the error list, each in List.toString form,
            // joined by a newline; for example ["out"] and the not-found line give "[out]\n[
            // Volume group ...]".
            assertEquals("[out]\n[  Volume group \"c-vg\" not found]", e.getMessage());
        }
        // The unscripted vgs c-vg gets the default exit 0, so the group counts as present and
        // vgremove is attempted.
        assertEquals(Arrays.asList("vgs c-vg", "vgremove -f c-vg"), commands.run.subList(2, 4));

        try {
            commands.answer("pvcreate /dev/sdq", 5, "no such device");
            lvm.createPhysicalVolume("/dev/sdq");
            fail("a failed pvcreate was not reported");
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("[no such device]"));
        }
    }

    @Test
    public void waitingForAVolumeGroupGivesUpPastItsLimit() {
        LvmImpl lvm = lvm();
        commands.answer("vgs late-vg", 5);
        try {
            lvm.waitForVolumeGroupToBePresent("late-vg");
            fail("waited without limit");
        } catch (RuntimeException e) {
            assertEquals("Error waiting for detection of Volume Group late-vg", e.getMessage());
        }
        // The single answer repeats, so all five attempts from the Retry in lvm() run before
        // giving up.
        assertEquals(5, commands.run.size());

        // The first check exits 5 and the second exits 0, so the wait returns after two checks
        // without an exception.
        commands.answer("vgs soon-vg", 5).answer("vgs soon-vg", 0);
        lvm.waitForVolumeGroupToBePresent("soon-vg");

        // A hard limit of 100 ms with checks 30 ms apart leaves room for five checks at most. A
        // wait that ends right at the limit happens on some rounds only, so there are several.
        lvm.retry = new Retry(0, 30, 0, 100);
        for (int round = 0; round < 5; round++) {
            // The run list is cleared so each round counts only its own checks.
            commands.run.clear();
            try {
                lvm.waitForVolumeGroupToBePresent("late-vg");
                fail("waited past the hard limit");
            } catch (RuntimeException expected) {
            }
            assertTrue(commands.run.toString(), commands.run.size() <= 5);
        }
    }
}
