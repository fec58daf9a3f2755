package com.selretec.common.utils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Replaces the file with the given lines, each ended by a newline.
 */
public class DefaultTextFileWriter implements TextFileWriter {

    /**
     * @see TextFileWriter#write
     */
    @Override
    public void write(String filePath, List<String> content) throws Exception {
        Files.write(Paths.get(filePath), content, StandardCharsets.UTF_8);
    }

}
