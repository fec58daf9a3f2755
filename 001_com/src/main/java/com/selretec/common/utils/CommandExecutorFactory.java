package com.selretec.common.utils;

/**
 * Class dependencies that wrap commands executions should depend on
 *
 */
public interface CommandExecutorFactory {
	
	/**
	 * 
	 * @return a new instance of command executor
	 */
	CommandExecutor createCommandExecutor();
}
