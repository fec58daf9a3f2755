package com.selretec.common.utils;

/**
 * Every call to a system state changer requires elevated privileges, but does
 * not always reveal any evidence of the need for elevated privileges prior to
 * performing its function.
 *
 */
public class SystemStateChanger {

    // if this fails due to the inability to run with elevated privilege, the
    // user may not be guided toward needing to use elevated privileges
    public void rebootThisServer() throws Exception {

        // exec(String) splits the command on whitespace and starts it without a shell. The method
        // returns without waiting for the process.
        Runtime.getRuntime().exec("shutdown -r now");
    }
}
