/*
 * Manages LVM volumes by running the LVM command-line tools, one fresh executor per command.
 * Whether a group or physical volume is present is taken from the exit code of vgs or pvs.
 * Renaming, removing, activating and deactivating a volume group run inside the shared retry, and
 * an attempt is restarted while the command's error output mentions an open logical volume. Any
 * other failure is carried out as VgMutateFailed and rethrown as a plain Exception holding stdout
 * and stderr. Activation state is not asked of LVM; it is read from the names listed under
 * /dev/mapper.
 */
package com.selretec.common.utils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selretec.utils.retry.Retry;
import com.selretec.utils.retry.RetryFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.apache.commons.logging.Log;
import org.datacontract.schemas._2004._07.garberio_core_contract.LogicalVolume;

public class LvmImpl implements Lvm {
    CommandExecutorFactory commandExecutorFactory;
    private Log jobLog;
    /**
     * One retry policy shared by every retrying method of this instance.
     */
    Retry retry = RetryFactory.build(RetryFactory.Limit.SOFT2MIN, new Class[0]);
    /**
     * Listed directly by the activation checks. isVolumeGroupRenamed builds the same path from a
     * string.
     */
    File mapperDir = new File("/dev/mapper");

    public LvmImpl(CommandExecutorFactory commandExecutorFactory, Log jobLog) {
        super();
        this.commandExecutorFactory = commandExecutorFactory;
        this.jobLog = jobLog;
    }

    @Override
    public void createPhysicalVolume(String device) throws Exception {
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();

        List<String> command = Arrays.asList("pvcreate", device);
        int exitValue = executor.exec(command, null);

        if (exitValue != 0)
            throw new Exception(executor.getOutput().toString() + "\n" + executor.getError().toString());
    }

    @Override
    public void createVolumeGroup(String volumeGroupName, List<String> physicalVolumeList) throws Exception {
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();

        List<String> command = Lists.newArrayList("vgcreate", volumeGroupName);
        // Physical volumes follow the group name in list order; an empty list yields "vgcreate
        // <name>" alone.
        command.addAll(physicalVolumeList);
        int exitValue = executor.exec(command, null);

        if (exitValue != 0)
            throw new Exception(executor.getOutput().toString() + "\n" + executor.getError().toString());
    }

    @Override
    public void renameVolumeGroup(String sourceVolumeGroupName, String targetVolumeName) throws Exception {
        List<String> command = Lists.newArrayList("vgrename", sourceVolumeGroupName, targetVolumeName);

        try {
            // A failure other than an open logical volume surfaces as VgMutateFailed, and is
            // turned here into an Exception with stdout, a newline and stderr.
            safelyExecuteVgMutate(command);
        } catch (VgMutateFailed e) {
            CommandExecutor failedExecutor = e.getCommandExecutor();

            throw new Exception(failedExecutor.getOutput().toString() + "\n" + failedExecutor.getError().toString());
        }
    }

    @Override
    public void createLogicalVolume(LogicalVolume logicalVolume, String volumeGroupName) throws Exception {
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
        // Integer division truncates, so a desired size of one and a half MB is requested as "1M",
        // and anything under one MB as "0M".
        long sizeInMB = logicalVolume.getDesiredSize() / StorageUnit.MB.getBytes();

        List<String> command = Lists.newArrayList("lvcreate", "--name", logicalVolume.getLogicalVolumeName(), "--size", sizeInMB + "M", volumeGroupName);

        int exitValue = executor.exec(command, null);

        if (exitValue != 0)
            throw new Exception(executor.getOutput().toString() + "\n" + executor.getError().toString());
    }

    @Override
    public void deleteVolumeGroup(List<String> volumeGroupList) throws Exception {
        // Groups are removed one at a time; the first failure throws, and groups removed before it
        // stay removed.
        for (String volumeGroup : volumeGroupList) {
            // Check if the volume group is present or not.
            if (!volumeGroupPresentOnAppliance(volumeGroup))
                continue;

            // The -f flag forces removal, since there is no prompt to answer when running through
            // the executor.
            List<String> command = Lists.newArrayList("vgremove", "-f", volumeGroup);

            try {
                safelyExecuteVgMutate(command);
            } catch (VgMutateFailed e) {
                CommandExecutor failedExecutor = e.getCommandExecutor();

                throw new Exception(failedExecutor.getOutput().toString() + "\n" + failedExecutor.getError().toString());
            }
        }
    }

    @Override
    public void deletePhysicalVolume(String physicalVolume) throws Exception {
        // A device with no physical volume (pvs exits non-zero) is left alone without error.
        if (physicalVolumePresentOnAppliance(physicalVolume)) {
            CommandExecutor executor = commandExecutorFactory.createCommandExecutor();

            List<String> command = Lists.newArrayList("pvremove", physicalVolume);
            int exitValue = executor.exec(command, null);

            if (exitValue != 0)
                throw new Exception(executor.getOutput().toString() + "\n" + executor.getError().toString());
        }
    }

    /***
     * Wait, retrying, until the volume group is present on the appliance.
     *
     * @param - volumeGroup is the name of the volume group
     */
    @Override
    public void waitForVolumeGroupToBePresent(final String volumeGroup) {
        Callable<Object> volumeGroupAttendanceChecker = new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // An absent group asks the retry loop for another attempt; the callable returns
                // null once vgs finds the group.
                if (!volumeGroupPresentOnAppliance(volumeGroup)) {
                    Retry.restart();
                }
                return null;
            }
        };

        try {
            retry.run(volumeGroupAttendanceChecker);
        } catch (Exception e) {
            // Any exception from the retry is wrapped in a RuntimeException, so this method
            // declares no checked exception.
            throw new RuntimeException("Error waiting for detection of Volume Group " + volumeGroup, e);
        }
    }

    @Override
    public boolean deActivateVolumeGroup(final String volumeGroup, final boolean doActivationCheckFirst) throws Exception {

        // Check if the volume group is present or not.
        if (!volumeGroupPresentOnAppliance(volumeGroup)) {
            jobLog.info("Volume Group " + volumeGroup + " is not present on appliance.");
            // An absent group returns false before any vgchange runs, so callers can tell "not
            // there" from "deactivated".
            return false; // volume group is not present
        }

        final List<String> commandList = Lists.newArrayList("vgchange", "-a", "n", volumeGroup);

        try {
            Callable<Object> volumeGroupDeactivate = new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // With the check requested, a group whose logical volumes are already gone
                    // from /dev/mapper needs no vgchange.
                    if (doActivationCheckFirst && isVolumeGroupDeActivated(volumeGroup)) { // check if the volume group is de-activated or not.
                        jobLog.info("The volume group is already deactivated.");
                        return null;
                    }

                    CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
                    int ret = executor.exec(commandList, null);

                    if (ret == 0) {
                        jobLog.info("Check if the volume group deactivated.");
                        // A zero exit is not trusted alone; the attempt is restarted while a
                        // mapper entry for the group remains.
                        if (isVolumeGroupDeActivated(volumeGroup)) { // Deactivating the vg succeed.
                            jobLog.info("Deactivating the vg succeed.");
                            return null;
                        }

                        jobLog.info("Deactivate cmd doesn't work. Try it again.");
                        Retry.restart();
                        return null;
                    }

                    jobLog.info("Deactivate cmd failed because the cmd return !0 value.");
                    List<String> errorLines = executor.getError();
                    if (hasOpenLogicalVolume(errorLines)) {
                        jobLog.info("Has Open Logical Volume and try deactivate vg again.");
                        Retry.restart();
                        return null;
                    }

                    // Any other non-zero exit ends the attempts; the executor goes with the
                    // exception so stdout and stderr reach the message below.
                    throw new VgMutateFailed(ret, executor);
                }
            };

            retry.run(volumeGroupDeactivate);
            jobLog.info("deActivateVolumeGroup cmd succeeded.");
            return true;
        } catch (VgMutateFailed e) {
            jobLog.error("deActivateVolumeGroup cmd failed.");

            CommandExecutor failedExecutor = e.getCommandExecutor();

            throw new Exception(failedExecutor.getOutput().toString() + "\n" + failedExecutor.getError().toString());
        }
    }

    private boolean volumeGroupPresentOnAppliance(String volumeGroup) throws Exception {
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();

        List<String> command = Lists.newArrayList("vgs", volumeGroup);
        // Only the exit code of vgs decides presence; its output is not read.
        int result = executor.exec(command, null);

        if (result != 0)
            return false;

        return true;
    }
    
    private boolean physicalVolumePresentOnAppliance(String physicalVolume) throws Exception {
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();

        List<String> command = Lists.newArrayList("pvs", physicalVolume);
        int result = executor.exec(command, null);

        if (result != 0)
            return false;

        return true;
    }

    @Override
    public boolean isVolumeGroupDeActivated(String volumeGroup) throws Exception {
        // Read the /dev/mapper entries directly rather than through a command.
        List<String> entries = Arrays.asList(mapperDir.list());
        
        // Deactivated means no /dev/mapper entry matches the group's prefix, so the group counts
        // as deactivated when no entries are listed at all.
        return !Iterables.any(entries, logicalVolumesExistForVolumeGroupPredicate(volumeGroup));
    }

    Predicate<String> logicalVolumesExistForVolumeGroupPredicate(String volumeGroup) {
        // device mapper names are "<vg>-<lv>" with dashes inside each name doubled
        final Pattern volumeGroupMatch = Pattern.compile(Pattern.quote(lvmEscape(volumeGroup)) + "-[^-].*");
        
        return new Predicate<String>() {

            @Override
            public boolean apply(@Nullable String entry) {
                return volumeGroupMatch.matcher(entry).matches();
            }
        };
    }

    @Override
    public boolean isVolumeGroupActivated(String volumeGroup) throws Exception {
        // Read the /dev/mapper entries directly rather than through a command.
        List<String> entries = Arrays.asList(mapperDir.list());

        // Use the guava wrapper to simplify.
        return Iterables.any(entries, logicalVolumesExistForVolumeGroupPredicate(volumeGroup));
    }

    @Override
    public boolean isVolumeGroupRenamed(String volumeGroupNameTarget, List<String> logicalVolume) throws Exception {
        // Every given volume must have an entry under the new group name; the first missing one
        // returns false, and an empty list returns true.
        for (String logicalVolumeName : logicalVolume) {
            jobLog.info("Check if file /dev/mapper/" + lvmEscape(volumeGroupNameTarget) + "-" + lvmEscape(logicalVolumeName)
                    + " exists to check if the rename succeed.");
            File f = new File("/dev/mapper/" + lvmEscape(volumeGroupNameTarget) + "-" + lvmEscape(logicalVolumeName));
            if (!f.exists()) {
                return false;
            }
            jobLog.info(
                    "File /dev/mapper/" + lvmEscape(volumeGroupNameTarget) + "-" + lvmEscape(logicalVolumeName) + " exists.");
        }

        return true;

    }

    /**
     * Carries the exit value and the failing executor, so the catching method can read that
     * executor's stdout and stderr.
     */
    static class VgMutateFailed extends Exception {
        private static final long serialVersionUID = 1L;
        private int exitValue;

        private CommandExecutor commandExecutor;

        VgMutateFailed(int exitValue, CommandExecutor commandExecutor) {
            this.exitValue = exitValue;
            this.commandExecutor = commandExecutor;
        }

        public int getExitValue() {
            return exitValue;
        }

        public CommandExecutor getCommandExecutor() {
            return commandExecutor;
        }
    }

    /*
     * Run a volume group mutating command, retrying it while its error output
     * reports an open logical volume. Any other failure is thrown as
     * VgMutateFailed.
     */
    void safelyExecuteVgMutate(List<String> command) throws Exception {
        final List<String> commandList = command;

        Callable<Object> attempt = new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
                int ret = executor.exec(commandList, null);

                if (ret == 0) {
                    jobLog.info("Renaming the vg cmd succeed.");
                    return null;
                } else {
                    jobLog.info("Renaming vg cmd failed.");
                    List<String> errorLines = executor.getError();

                    // An open logical volume is treated as a passing state worth another attempt;
                    // any other error output ends the attempts.
                    if (hasOpenLogicalVolume(errorLines)) {
                        jobLog.info("Has Open Logical Volume and try to rename vg again.");
                        Retry.restart();
                        return null;
                    }

                    jobLog.warn("Throw VgMutateFailed Exception.");
                    throw new VgMutateFailed(ret, executor);
                }
            }
        };

        retry.run(attempt);
    }

    boolean hasOpenLogicalVolume(List<String> errorLines) {

        Predicate<String> isOpen = new Predicate<String>() {

            @Override
            public boolean apply(@Nullable String line) {
                return lineRepresentsOpenVolume(line);
            }
        };

        return Iterables.any(errorLines, isOpen);
    }

    boolean lineRepresentsOpenVolume(String line) {
        if (line == null) {
            return false;
        }

        // The whole line must match, and DOTALL lets it span embedded newlines; a space must
        // precede the phrase, so "...with 1 open logical volume(s)" matches.
        return line.matches("(?s).* open logical vol.*");
    }

    String lvmEscape(String input) {
        // Doubling dashes gives the device-mapper form: "my-vg" becomes "my--vg".
        return input.replace("-", "--");
    }

    @Override
    public String getVolumeGroupNameAssociatedWithBlockDevice(String physicalVolume) throws Exception {
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
        //Look up the volume group name of the physical volume.
        List<String> pVNameCommand = Arrays.asList("pvs", physicalVolume, "-o", "vg_name", "--noheadings");
        int pVNameCommandValue = executor.exec(pVNameCommand, null);

        //No physical volume is found for the device.
        if(pVNameCommandValue != 0){
            return null;
        }
        
        Function<String, String> trim = new Function<String, String>() {

            @Override
            public String apply(@Nullable String input) {
                if (input == null) {
                    return "";
                }

                return input.trim();
            }
        };

        Predicate<String> isNotBlank = new Predicate<String>() {

            @Override
            public boolean apply(@Nullable String input) {
                return !Strings.isNullOrEmpty(input);
            }
        };

        // Lines are trimmed and blank ones dropped; "  vg0  " becomes "vg0". If every line is
        // blank the volume belongs to no group and null is returned, otherwise the first name.
        List<String> volumeGroupList = Lists.newArrayList(Iterables.filter(Iterables.transform(executor.getOutput(), trim), isNotBlank));

        //The physical volume does not belong to any volume group.
        if (volumeGroupList.isEmpty()) {
            return null;
        }

        return volumeGroupList.get(0);
    }

    @Override
    public int doVgscan () throws Exception{
        CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
        //Perform a vg scan in verbose mode
        List<String> vgscanCommand = Arrays.asList("vgscan", "-v");
        // The exit value is returned as is; a failing scan does not throw.
        return executor.exec(vgscanCommand, null);
    }

    @Override
    public boolean activateVolumeGroup(final String volumeGroup, final boolean doActivationCheckFirst) throws Exception {
        // Check if the volume group is present or not.
        if (!volumeGroupPresentOnAppliance(volumeGroup)) {
            return false; // volume group is not present
        }

        final List<String> commandList = Lists.newArrayList("vgchange", "-a", "y", volumeGroup);

        try {
            Callable<Object> volumeGroupActivate = new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    if (doActivationCheckFirst && isVolumeGroupActivated(volumeGroup)) { // check if the volume group is activated or not.
                        return null;
                    }

                    CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
                    int ret = executor.exec(commandList, null);

                    // Unlike deactivation, a zero exit is accepted without checking /dev/mapper
                    // afterwards.
                    if (ret == 0) {
                        return null;
                    }

                    List<String> errorLines = executor.getError();
                    //If one of the logical volumes is open, but the command didn't succeed retry.
                    if (hasOpenLogicalVolume(errorLines)) {
                        Retry.restart();
                        return null;
                    }

                    throw new VgMutateFailed(ret, executor);
                }
            };

            retry.run(volumeGroupActivate);
            return true;
        } catch (VgMutateFailed e) {
            CommandExecutor failedExecutor = e.getCommandExecutor();

            throw new Exception(failedExecutor.getOutput().toString() + "\n" + failedExecutor.getError().toString());
        }
        
    }
}
