/*
 * Supplies a new DefaultCommandExecutor on each call, so each caller gets its own output and exit
 * state.
 */
package com.selretec.common.utils;

public class DefaultCommandExecutorFactory implements CommandExecutorFactory {

    public DefaultCommandExecutorFactory() {
    }

    @Override
    public CommandExecutor createCommandExecutor() {
        return new DefaultCommandExecutor();
    }
}
