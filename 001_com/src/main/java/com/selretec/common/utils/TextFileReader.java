/*
 * Reads a file as lines. ResolvConf removes and adds entries in the returned list, so the list
 * must be modifiable.
 */
package com.selretec.common.utils;

import java.util.List;

public interface TextFileReader {

	public List<String> read(String filePath) throws Exception;
}
