package com.selretec.common.auth;

/**
 * This class is how DTMS will communicate with the domain controller. There are several calls
 * needed to retrieve information the environment needs to be kept in-sync with the domain 
 * controller.
 *
 */
public interface UserDirectory {

  /**
   * This method takes a username and password for a subject and returns that subject
   * if it exists in the user directory.
   * 
   * @param username
   * @param password
   * @return the subject representing this authenticated user
   */
  public Object authenticateUser(String username, String password);
  
  /**
   * Given a user or group, return the access level for Double-Take
   * (no access, monitor, monitor & admin).
   * 
   * @param subject The subject
   * @return GarbeRioAccessLevel
   */
  public GarbeRioAccessLevel userAccessLevel(Object subject);

}
