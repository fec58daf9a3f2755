package com.selretec.common.linuxsys;

import java.io.File;

/**
 * Interface for an object that can perform a "*stat" system call.
 */
public interface Statter {

    /**
     * Implementations return a Stat describing the device that holds f.
     */
    public Stat stat(File f);

}
