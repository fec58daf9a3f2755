/*
 * Factory and shared helper for service managers: newServiceManager always returns a Sysvinit, and
 * execServiceCommand runs a token list through a CommandExecutor, rethrowing any exception
 * unchecked with the executor's toString as message.
 */
package com.selretec.common.utils.servicemanager;

import com.selretec.common.utils.CommandExecutor;

import java.util.List;

public class ServiceManagers
{
    private ServiceManagers() { throw new AssertionError(); }

    public static ServiceManager newServiceManager(CommandExecutor cmdExe) {
        return new Sysvinit(cmdExe);
    }

    public static int execServiceCommand (CommandExecutor cmdExe,
                                          List<String> cmdTokens)
    {
        int exitCode;
        try {
            exitCode = cmdExe.exec(cmdTokens, null);
        } catch (Exception xcp) {
            throw new RuntimeException(cmdExe.toString(), xcp);
        }
        return exitCode;
    }
}
