/*
 * Access levels that UserDirectory.userAccessLevel returns: none, monitoring, or administration.
 */
package com.selretec.common.auth;

public enum GarbeRioAccessLevel {
  NO_ACCESS,
  DT_MONITOR,
  DT_ADMIN
}
