/*
 * Checked exception that carries only a descriptive message, with no cause.
 */
package com.selretec.common.licensing.dtmu;

public class DtmuIncompleteDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public DtmuIncompleteDataException(String message) {
		super(message);
	}
}
