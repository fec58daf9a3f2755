package com.selretec.common.utils.job;

/*
 * Enum defines the common Job Type names used in the application.
 */
public enum JobTypeNames {
  
  LINUXFULLSERVERFAILOVERJOBTYPE("LinuxFullServerFailover"),
  UVRAJOBTYPE("UVRA"),
  LVRAJOBTYPE("Lvra");
  
  /**
   * The string returned by value(), fixed by each constant's declaration.
   */
  String value;
  
  JobTypeNames(String value) {
    this.value = value;
  }
  
  public String value() {
    return this.value;
  }

}
