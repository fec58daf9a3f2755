package com.selretec.common.linuxsys;

import java.io.File;
import java.util.List;

/**
 * The main interface for Linux utility operations.
 */
public interface LinuxUtils {

    /* linux network info */
    public LinuxNetworkInfo[] getNetworkInfo() throws LinuxException;

    public String getHostname() throws LinuxException;

    /**
     * Checks a username/password combo against the local password shadow file.
     * 
     * @return true if password hashes match.
     */
    public boolean authenticate(String username, String password);

    /**
     * Returns the list of group names for the given user, including the user's default group.
     * 
     * @return list of group names.
     */
    public List<String> getGroupList(String username);

    /**
     * Returns stat data for f; a Stat holds only the Device of the file.
     */
    public Stat stat(File f);

}
