/*
 * Unchecked exception carrying a message, a cause or both, for example for ResolvConf's file
 * errors.
 */
package com.selretec.common.utils;

public class SysprepException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public SysprepException(String msg) {
		super(msg);
	}
	
	public SysprepException(Throwable cause) {
		super(cause);
	}
	
	public SysprepException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
