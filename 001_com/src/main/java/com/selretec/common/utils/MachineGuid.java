package com.selretec.common.utils;

import com.microsoft.schemas._2003._10.serialization.Guid;

/**
 * Implementations supply the Guid that identifies the machine.
 */
public interface MachineGuid {
    /*
     * return the guid identifying this machine.
     */
    public abstract Guid getMachineGuid();
}
