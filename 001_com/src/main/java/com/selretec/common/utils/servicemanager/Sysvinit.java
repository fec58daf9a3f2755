/*
 * Manages services the SysV init way. Existence is only a file check under /etc/init.d, while
 * status, start and stop each build the token list "service <name> <action>". Each hands that list
 * to ServiceManagers.execServiceCommand with the injected CommandExecutor. The int each returns is
 * whatever that executor yields, and any executor exception surfaces as a RuntimeException.
 */
package com.selretec.common.utils.servicemanager;

import com.selretec.common.utils.CommandExecutor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class Sysvinit
    implements
        ServiceManager
{
    private final static String INIT_DIR        = "/etc/init.d";
    
    private final static String MAIN_CMD        = "service";
    private final static String SUB_CMD_STATUS  = "status";
    private final static String SUB_CMD_START   = "start";
    private final static String SUB_CMD_STOP    = "stop";

    private CommandExecutor commandExecutor;
    
    public Sysvinit (CommandExecutor commandExecutor)
    {
        this.commandExecutor = commandExecutor;
    }
    
    @Override
    public boolean   exists (String service) {
        // No process is run here: for a service "foo" this checks whether /etc/init.d/foo exists
        // on disk.
        Path path = Paths.get(INIT_DIR, service);
        return Files.exists(path);
    }

    @Override
    public int    status (String service) {
        List<String> command = buildServiceCommand(SUB_CMD_STATUS,
                                                   service);
        return ServiceManagers.execServiceCommand (commandExecutor,
                                                   command);
    }

    @Override
    public int    start (String service) {
        List<String> command = buildServiceCommand(SUB_CMD_START,
                                                   service);
        return ServiceManagers.execServiceCommand (commandExecutor,
                                                   command);
    }

    @Override
    public int    stop (String service) {
        List<String> command = buildServiceCommand(SUB_CMD_STOP,
                                                   service);
        return ServiceManagers.execServiceCommand (commandExecutor,
                                                   command);
    }

    private static List<String> buildServiceCommand (String subCmd,
                                                     String service)
    {
        // The name comes before the action, so ("status", "foo") gives [service, foo, status].
        // Arrays.asList returns a fixed-size list.
        return Arrays.asList (MAIN_CMD, service, subCmd);
    }
}
