package com.selretec.common.utils;

import java.util.List;
import java.util.Map;

public interface CommandExecutor {
	int exec(List<String> command, String workingDir) throws Exception;
	
	List<String> getOutput();
	List<String> getError();

	/**
	 *	Sets the environment used when executing commands.
	 */
	void setEnvMap(Map<String, String> envMap);
}
