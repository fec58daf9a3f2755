package com.selretec.common.auth;

/**
 * This is the DTMS-internal representation of the user (or system or process) that is the source
 * of the current call.
 *
 */
public interface GarbeRioSecurityContext {

  /**
   * 
   * @return the subject
   */
  public GarbeRioSubject getSubject();
  
}
