/*
 * Checked exception carrying a message, raised when a native Linux call or lookup fails.
 */
package com.selretec.common.linuxsys;

public class LinuxException extends Exception {

    private static final long serialVersionUID = -8133347328451618330L;

    public LinuxException(final String msg) {
        super(msg);
    }

}
