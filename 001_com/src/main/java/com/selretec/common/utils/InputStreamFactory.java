/*
 * Declares a factory that opens an input stream for a given file.
 */
package com.selretec.common.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public interface InputStreamFactory {
    InputStream createForFile(File file) throws FileNotFoundException;
}
