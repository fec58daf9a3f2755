package com.selretec.common.utils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads all lines of a file into a list that the caller may change.
 */
public class DefaultTextFileReader implements TextFileReader {

    /**
     * @see TextFileReader#read
     */
    @Override
    public List<String> read(String filePath) throws Exception {
        return new ArrayList<String>(Files.readAllLines(Paths.get(filePath), StandardCharsets.UTF_8));
    }

}
