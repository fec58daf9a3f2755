/*
 * Opens a plain FileInputStream for the given file, which the caller must close; a missing or
 * unreadable file raises FileNotFoundException.
 */
package com.selretec.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class DefaultInputStreamFactory implements InputStreamFactory {

    /**
     * @see InputStreamFactory#createForFile
     */
    @Override
    public InputStream createForFile(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

}
