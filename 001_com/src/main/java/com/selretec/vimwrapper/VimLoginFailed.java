package com.selretec.vimwrapper;

/**
 * A login to an ESX host that did not succeed.
 */
public class VimLoginFailed extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public VimLoginFailed(String message, Throwable cause) {
		super(message, cause);
	}

	public VimLoginFailed(Throwable cause) {
		super(cause);
	}
}
