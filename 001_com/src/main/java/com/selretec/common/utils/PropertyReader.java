package com.selretec.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyReader {

	/**
	 * Reads a property file either as a class resource or from the file
	 * system (using its canonical path where available).
	 * 
	 * Throws a RuntimeException on failure to read the property file.
	 */
	public static Properties readPropertyFile(String fileName, boolean readAsStream) {
		Properties properties = null;
		String name = fileName;
		try {
			InputStream in;
			// Class.getResourceAsStream resolves a name relative to this class's package unless
			// the name starts with "/".
			if (readAsStream) {
				in = PropertyReader.class.getResourceAsStream(fileName);
			} else {
				try {
					name = new File(fileName).getCanonicalPath();
				} catch (IOException e) {
					// fall back to the name as given
				}

				in = new FileInputStream(name);
			}

			// Only the resource branch can yield null here. FileInputStream throws instead.
			if (null == in) {
				// getResourceAsStream did not find the resource
				throw new IOException();
			}

			properties = new Properties();
			try {
				properties.load(in);
			} finally {
				in.close();
			}

			return properties;
		} catch (IOException e) {
			// The message names the canonical path when it could be resolved, otherwise the name
			// as given.
			throw new RuntimeException("Failed to read property file: " + name);
		}
	}
}
