package com.selretec.common.licensing;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the activation codes and add-on codes for one validation. The status getters below answer
 * from the first activation code only. They never consult add-on codes or any later activation
 * codes.
 */
public class ActivationInfo {

    /**
     * Both queues are created in the constructor and never reassigned in this class, so the null
     * branches in equals and hashCode do not occur for instances built here.
     */
    private ConcurrentLinkedQueue<ActivationCode> activationCodes;
    private ConcurrentLinkedQueue<ActivationCode> addOnCodes;


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ActivationInfo [activationCodes=" + activationCodes
                + ", addOnCodes=" + addOnCodes + "]";
    }

    /**
     * Initializes a new instance of the {@link ActivationInfo} class.
     */
    public ActivationInfo() {
        activationCodes = new ConcurrentLinkedQueue<ActivationCode>();
        addOnCodes = new ConcurrentLinkedQueue<ActivationCode>();
    }

    /**
     * Adds the specified Activation Code to the Activation Codes list.
     * @param activationCode the activation code to add
     * @return true if item is added successfully, false otherwise.
     */
    public boolean addActivationCode(ActivationCode activationCode) {
        // ConcurrentLinkedQueue.add always returns true and throws NullPointerException for a null
        // code. The same code may be added more than once.
        return activationCodes.add(activationCode);
    }

    /**
     * Removes the specified Activation Code from the Activation Codes list.
     * @param activationCode the activation code to remove
     * @return true if item is removed successfully, false otherwise.
     */
    public boolean removeActivationCode(ActivationCode activationCode) {
        // Matches by ActivationCode.equals, so this removes the first code with the same string,
        // product name and attributes. That need not be the same instance, and only one occurrence
        // is removed.
        return activationCodes.remove(activationCode);
    }

    /**
     * Removes all Activation Codes from the Activation Codes list.
     */
    public void clearActivationCodes() {
        this.activationCodes.clear();
    }

    /**
     * Gets the Activation Codes list
     * @return the Activation Codes
     */
    public ConcurrentLinkedQueue<ActivationCode> getActivationCodes() {
        // Returns the live queue. Callers that add or remove through it bypass the methods of this
        // class.
        return this.activationCodes;
    }

    /**
     * Adds the specified AddOn Code to the AddOn Codes list.
     * @param addOnCode the AddOn code to add
     * @return true if item is added successfully, false otherwise.
     */
    public boolean addAddOnCode(ActivationCode addOnCode) {
        return addOnCodes.add(addOnCode);
    }

    /**
     * Removes the specified AddOn Code from the AddOn Codes list.
     * @param addOnCode the AddOn code to remove
     * @return true if item is removed successfully, false otherwise.
     */
    public boolean removeAddOnCode(ActivationCode addOnCode) {
        return addOnCodes.remove(addOnCode);
    }

    /**
     * Removes all AddOn Codes from the AddOn Codes list.
     */
    public void clearAddOnCodes() {
        this.addOnCodes.clear();
    }


    /**
     * Gets the AddOn Codes list
     * @return the AddOn Codes
     */
    public ConcurrentLinkedQueue<ActivationCode> getAddOnCodes() {
        return this.addOnCodes;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash is taken from each queue's string form, which lists codes in queue order and
        // includes every attribute.
        final int prime = 31;
        int result = 1;
        if(activationCodes == null) result = prime * result;
        else result = prime * result + activationCodes.toString().hashCode();
        if(addOnCodes == null) result = prime * result;
        else result = prime * result + addOnCodes.toString().hashCode();
        return result;
    }

    /**
     * Expects at least one argument to be non-null. With both null, the call reaches one.size()
     * and throws NullPointerException; equals avoids this by checking for null first. Codes are
     * compared by size and membership only, so order is ignored and duplicates are not counted:
     * [A, A, B] and [A, B, B] compare equal.
     */
    boolean codesAreEqual(ConcurrentLinkedQueue<ActivationCode> one, ConcurrentLinkedQueue<ActivationCode> other)
    {
        if(one == null && other != null) return false;
        else if(one != null && other == null) return false;

        if(one.size() != other.size()) return false;

        for(ActivationCode ac : one)
        {
            if(!other.contains(ac)) return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Two infos are equal when both queues hold matching codes in any order, as decided by
        // codesAreEqual.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        ActivationInfo other = (ActivationInfo) obj;
        if(activationCodes == null)
        {
            if(other.activationCodes != null)
            {
                return false;
            }
        }
        else if(!codesAreEqual(activationCodes, other.activationCodes))
        {
            return false;
        }

        if(addOnCodes == null)
        {
            if(other.addOnCodes != null)
            {
                return false;
            }
        }
        else if(!codesAreEqual(addOnCodes, other.addOnCodes))
        {
            return false;
        }

        return true;
    }

    /**
     * Gets the first element from the activation codes list.
     * If there are no codes, an empty activation code is returned.
     *
     * @return The first element of the activation codes list, or a new, empty activation code if there is no element.
     */
    ActivationCode getFirstOrDummyCode()
    {
        // The dummy code has no attributes, so every flag read through it is false. If another
        // thread empties the queue between isEmpty and element, element throws
        // NoSuchElementException.
        if( activationCodes.isEmpty()) return new ActivationCode("","");
        return activationCodes.element();
    }

    /**
     * Gets a value indicating whether this Activation Info has valid format.
     * @return value indicating whether this Activation Info has valid format.
     */
    public boolean isValidFormat() {
        // This and every getter below delegate to the first activation code in insertion order.
        return getFirstOrDummyCode().isValidFormat();
    }

    /**
     * Gets a value indicating whether this Activation Info is valid.
     * @return value indicating whether this Activation Info is valid.
     */
    public boolean isValid() {
        return getFirstOrDummyCode().isValid();
    }

    /**
     * Gets a value indicating whether the Activation Info
     * is associated with the wrong product version.
     * @return value indicating whether the product version is wrong.
     */
    public boolean isWrongProductVersion() {
        return getFirstOrDummyCode().isWrongProductVersion();
    }

    /**
     * Gets a value indicating whether the Activation Info is associated
     * with the wrong operating system version.
     * @return value indicating whether the operating system version is wrong.
     */
    public boolean isWrongOSVersion() {
        return getFirstOrDummyCode().isWrongOSVersion();
    }

    /**
     * Gets a value indicating whether the serial number on this Activation Info is invalid.
     * @return value indicating whether the serial number on this Activation Info is invalid.
     */
    public boolean isSerialInvalid() {
        return getFirstOrDummyCode().isSerialInvalid();
    }

    /**
     * Gets a value indicating whether the license type on this Activation Info is invalid.
     * @return value indicating whether the license type on this Activation Info is invalid.
     */
    public boolean isLicenseTypeInvalid() {
        return getFirstOrDummyCode().isLicenseTypeInvalid();
    }

    /**
     * Gets a value indicating whether this Activation Info is for an Evaluation license.
     * @return value indicating whether this Activation Info is for an Evaluation license.
     */
    public boolean isEval() {
        return getFirstOrDummyCode().isEval();
    }

    /**
     * Gets a value indicating whether this Activation Info is enabled for AutoCalc.
     * @return value indicating whether this Activation Info is enabled for AutoCalc.
     */
    public boolean isAutoCalc() {
        return getFirstOrDummyCode().isAutoCalc();
    }

    /**
     * Gets a value indicating whether the user has previously accepted the
     * End User License Agreement (EULA) for AutoCalc.
     * @return value indicating whether the user has previously accepted the EULA for AutoCalc.
     */
    public boolean hasAcceptedAutoCalcEula() {
        return getFirstOrDummyCode().hasAcceptedAutoCalcEula();
    }

    /**
     * Gets a value indicating whether this Activation Info is node locked to a specific server.
     * @return value indicating whether this Activation Info is node locked to a specific server.
     */
    public boolean isNodeLocked() {
        return getFirstOrDummyCode().isNodeLocked();
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Info is in a valid format.
     * @return value indicating whether this Node Locked Activation Info is in a valid format.
     */
    public boolean isNodeLockedValidFormat() {
        return getFirstOrDummyCode().isNodeLockedValidFormat();
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Info is valid.
     * @return value indicating whether this Node Locked Activation Info is valid.
     */
    public boolean isNodeLockedValid() {
        return getFirstOrDummyCode().isNodeLockedValid();
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Info is associated with the wrong serial number.
     * @return value indicating whether this Node Locked Activation Info is associated with the wrong serial number.
     */
    public boolean isNodeLockedWrongSerial() {
        return getFirstOrDummyCode().isNodeLockedWrongSerial();
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Info is associated with the wrong MAC address, volume serial number or processor ID.
     * @return value indicating whether this Node Locked Activation Info is associated with the wrong MAC address, volume serial number or processor ID.
     */
    public boolean isNodeLockedWrongInfo() {
        return getFirstOrDummyCode().isNodeLockedWrongInfo();
    }
}
