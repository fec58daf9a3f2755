package com.selretec.common.auth;

/**
 * The user, system or process that is the source of the current call.
 */
public class GarbeRioSubject {
}
