/*
 * Mounts and unmounts the replicated volumes from a list of Linux source volumes, holding them in
 * a map sorted by mount point. A path sorts before every longer path it prefixes, so mounting
 * walks the map in ascending order and mounts a parent such as /home before /home/data. Unmounting
 * walks the map in descending order. Mounting stops at the first failure, while unmounting tries
 * every volume, counts the errors and throws once at the end. Every mount check and mount command
 * goes through the injected MountHelper.
 */
package com.selretec.common.utils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.logging.Log;

public class FileSystemsMounter {

    private final MountHelper mountHelper;
    private final Log logger;
    /**
     * Keyed by mount point; a second replicated volume with the same mount point replaces the
     * first.
     */
    private final SortedMap<String, SourceVolumeMountInfoLinux> volumesMountInfo;

    public FileSystemsMounter(MountHelper mountHelper, Log logger, String mountRoot, List<SourceVolumeInfoLinux> volumes)
    {
        this.mountHelper = mountHelper;
        this.logger = logger;
        // Must stay a TreeMap, because unmountAllVolumes casts to it to get the descending view.
        this.volumesMountInfo = new TreeMap<String, SourceVolumeMountInfoLinux>();
        for (SourceVolumeInfoLinux volume : volumes) {
            // Volumes that are not replicated are left out here, so neither method ever mounts or
            // unmounts them.
            if (volume.isReplicated()) {
                this.volumesMountInfo.put(volume.getMountPoint(), new SourceVolumeMountInfoLinux(volume));
            }
        }
    }

    public void mountAllVolumes() throws Exception {
        for (SourceVolumeMountInfoLinux volumeMountInfo : volumesMountInfo.values())
        {
            String volumeMountPoint = volumeMountInfo.getVolume().getMountPoint();
            String volumeDevice = volumeMountInfo.getVolume().getDevice();
            String volumeFsType = volumeMountInfo.getVolume().getFsType();
            try
            {
                // A mount point that is already in use, or a failed check, aborts this volume and
                // every later one; volumes mounted earlier in the loop stay mounted.
                try
                {
                    if (mountHelper.isMounted(volumeMountPoint))
                    {
                        throw new Exception(
                                "Directory " + volumeMountPoint + " is already a mount point.");
                    }
                }
                catch (Exception e)
                {
                    throw new Exception("Could not determine if " + volumeMountPoint + " is already a mount point.", e);
                }
                File file = new File(volumeMountPoint);
                if (file.exists())
                {
                    // An existing non-directory only logs a warning, and the mount below is still
                    // attempted.
                    if (!file.isDirectory())
                    {
                        logger.warn("Cannot create directory for mount at " + volumeMountPoint + " to mount " + volumeDevice + " because a non-directory already exists.");
                    }
                }
                else if (!file.mkdirs())
                {
                    throw new Exception("Directory " + volumeMountPoint + " could not be created to mount " + volumeDevice);
                }

                // Runs only after the directory is known to exist or has been created by mkdirs,
                // together with any missing parents.
                mountHelper.mount(volumeDevice, volumeFsType, volumeMountPoint);
            }
            catch (Exception e)
            {
                throw new Exception("Failed to mount " + volumeDevice + "because of exception.", e);
            }
        }
    }

    public void unmountAllVolumes() throws Exception {
        int errorCountAll = 0;

        // Unmount volumes in reverse order, in case there are any nested volume mount points
        for (SourceVolumeMountInfoLinux volumeMountInfo : ((TreeMap<String, SourceVolumeMountInfoLinux>) volumesMountInfo).descendingMap().values())
        {
            int errorCountThisVolume = 0;

            // Checks by device, not by mount point; when the device has no mount, umount is
            // skipped but the mount-point check below still runs.
            if (!checkIfSourceVolumeInfoMounted(volumeMountInfo.getVolume()))
            {
                logger.info("/proc/mounts indicated " + volumeMountInfo.getVolume().getDevice() + " is not mounted.  Not calling umount for " + volumeMountInfo.getVolume().getMountPoint());
            }
            else
            {
                try
                {
                    mountHelper.unmount(volumeMountInfo.getVolume().getMountPoint(), MountHelper.UnmountErrorPolicy.THROW_EXCEPTION_IF_NOT_FOUND);
                }
                catch (Exception e)
                {
                    // catch the exception to handle the reporting of it, otherwise we allow processing of
                    // further unmounts and throw an exception at the end.
                    errorCountAll++;
                    errorCountThisVolume++;
                    logger.error("Could not unmount volume:  " + volumeMountInfo.getVolume().toString(), e);
                }
            }

            // Verification runs only when umount did not fail, so because of the short-circuit an
            // exception here can only come from isMounted for a volume with no earlier error. A
            // mount point still in use, for example by another device, counts as an error.
            try
            {
                if (errorCountThisVolume == 0 && mountHelper.isMounted(volumeMountInfo.getVolume().getMountPoint()))
                {
                    errorCountAll++;
                    errorCountThisVolume++;
                    logger.error("Detected " + volumeMountInfo.getVolume().getMountPoint() + " is still a mount point" +
                            " after executing umount logic for " + volumeMountInfo.getVolume().getDevice());
                }
            }
            catch (Exception e)
            {
                errorCountAll++;
                errorCountThisVolume++;
                logger.error("During attempt to unmount device " + volumeMountInfo.getVolume().getDevice() + 
                		", system could not verify the following is no longer a mount point:" +
                        volumeMountInfo.getVolume().getMountPoint(), e);
            }
        }

        // Every volume has been tried by this point; one exception reports all counted failures,
        // whose details are in the log.
        if (errorCountAll > 0)
        {
            throw new RuntimeException("Errors occured while unmounting volume filesystems.  See job log.");
        }
    }

    private boolean checkIfSourceVolumeInfoMounted(SourceVolumeInfoLinux volume) throws Exception
    {
        return mountHelper.deviceHasMount(volume.getDevice());
    }

    SortedMap<String, SourceVolumeMountInfoLinux> getVolumesMountInfo()
    {
        // Read-only view over the live map, for use within the package.
        return Collections.unmodifiableSortedMap(volumesMountInfo);
    }

    class SourceVolumeMountInfoLinux
    {
        SourceVolumeInfoLinux volume;

        public SourceVolumeMountInfoLinux(SourceVolumeInfoLinux volume)
        {
            this.volume = volume;
        }

        public SourceVolumeInfoLinux getVolume()
        {
            return volume;
        }
    }
}
