package com.selretec.common.utils;

import java.util.List;

import org.datacontract.schemas._2004._07.garberio_core_contract.LogicalVolume;

/*
 * Interface for supporting Logical Volume Management: physical volumes,
 * volume groups and logical volumes.
 */

public interface Lvm {

    /*
     * Perform a volume group scan across all block devices on the appliance.
     * 
     * @return the exit value of the vgscan command.
     * 
     * @throws Exception
     * Throws Exception if there is a problem performing the volume group scan.
     */
    public int doVgscan() throws Exception;

    /*
     * 
     * Create physical volume for the specified block device on the appliance.
     * 
     * @param: device Represents block devices that should be formatted as
     * physical volumes. This is a full path to the block device.
     * 
     * @throws Exception
     * Throws Exception if there is a problem creating the physical volume.
     */
    public void createPhysicalVolume(String device) throws Exception;

    /*
     * Create a volume group with the specified name with a specified list of physical volume.
     * 
     * @param: volumeGroupName is the name of the volume group this has to be different from the name any existing group in order to successfully create
     * 		the new volume group.
     * 
     * @param: physicalVolumeList lists all the Physical volumes that need to be in the volume group that is created.
     * 
     * @throws Exception
     * Throws Exception if there is a problem creating the volume group.
     */
    public void createVolumeGroup(String volumeGroupName, List<String> physicalVolumeList) throws Exception;

    /*
     * Create a new logical volume in the given volume group.
     * 
     * @param: logicalVolume is the representation of the new logical volume, carrying its name and desired size.
     * 
     * @param: volumeGroupName is the name of the volume group the logical volume will belong to.
     * 
     * @throws Exception
     * Throws Exception if there is a problem creating the new logical volume.
     */
    public void createLogicalVolume(LogicalVolume logicalVolume, String volumeGroupName) throws Exception;

    /*
     * Delete those of the given volume groups that are present on the appliance.
     * 
     * @param: volumeGroupList - The volume group names of those volume groups that
     * the user wants to delete from the appliance.
     */
    public void deleteVolumeGroup(List<String> volumeGroupList) throws Exception;

    /*
     * Delete the physical Volume from the appliance provided the physical volume exists on the appliance.
     * 
     * @param: physicalVolume is a string depicting the device name.
     */
    public void deletePhysicalVolume(String physicalVolume) throws Exception;

    /*
     * Rename a volume group from the name as externally seen as sourceVolumeName to
     * targetVolumeName
     * 
     * @param - sourceVolumeGroupName - Name of the volume group that we want to
     * convert from
     * 
     * @param - targetVolumeName - Name of the volume group that we want to the
     * conversion
     */
    public void renameVolumeGroup(String sourceVolumeGroupName, String targetVolumeName) throws Exception;

    /*
     * De-activate the volume group specified as argument.
     * 
     * @param - volumeGroup to be de-activated.
     * 
     * @param - doActivationCheckFirst: if this is set to true, the command is
     * skipped when the volume group is already de-activated. If this is set to
     * false, the vgchange command is always run.
     * 
     * @return false if the volume group is not present, true otherwise.
     * 
     * @throws Exception Throws exception if mutate commands fail.
     */
    public boolean deActivateVolumeGroup(String volumeGroup, boolean doActivationCheckFirst) throws Exception;

    /*
     * Activate if necessary the volume group specified as argument.
     * 
     * @param - volumeGroup to be activated.
     * 
     * @param - doActivationCheckFirst: if this is set to true, the command is
     * skipped when the volume group is already active. If this is set to false,
     * the vgchange command is always run.
     * 
     * @return false if the volume group is not present, true otherwise.
     * 
     * @throws Exception Throws exception if mutate commands fail.
     */
    public boolean activateVolumeGroup(String volumeGroup, boolean doActivationCheckFirst) throws Exception;

    /*
     * Check if the volume group has been de-activated: if no entry under the
     * /dev/mapper directory belongs to a logical volume of the volume group, then
     * the VG is considered as de-activated.
     */
    public boolean isVolumeGroupDeActivated(String volumeGroup) throws Exception;

    /*
     * Check if the volume group has been activated: if some entry under the
     * /dev/mapper directory belongs to a logical volume of the volume group, then
     * the VG is considered as activated.
     */
    public boolean isVolumeGroupActivated(String volumeGroup) throws Exception;
    
    /*
     * Check if the volume group has been renamed: look into the directory /dev/mapper and see if
     * an entry exists for every given logical volume under the new volume group name.
     * if yes, then the VG rename is successful and true is returned, otherwise false.
     */
    public boolean isVolumeGroupRenamed(String volumeGroupNameTarget, List<String> logicalVolume) throws Exception;
    
    /*
     * Return the name of the volume group associated with the given block device,
     * or null if no physical volume is found for the device.
     */
    public String getVolumeGroupNameAssociatedWithBlockDevice(String physicalVolume) throws Exception;
    
    /*
     * Wait until the given volume group is present on the appliance.
     */
    public void waitForVolumeGroupToBePresent(String volumeGroup);
}
