/*
 * Writes the given lines to the file path. ResolvConf uses it to save its edits.
 */
package com.selretec.common.utils;

import java.util.List;

public interface TextFileWriter {

	public void write(String filePath, List<String> content) throws Exception;
}
