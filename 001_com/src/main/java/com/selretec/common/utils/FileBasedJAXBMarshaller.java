package com.selretec.common.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBException;

/**
 * Marshals JAXB-annotated objects to XML saved in a file
 *
 */
public class FileBasedJAXBMarshaller extends JAXBMarshaller {

    
    /**
     * Constructs a marshaller that handles a single class.
     * @param klass klass
     */
    public FileBasedJAXBMarshaller(Class<?> klass) {
        super(klass);
    }

    /**
     * Constructs a marshaller to handle the classes provided.
     * @param allClasses classes
     */    
    public FileBasedJAXBMarshaller(Class<?>[] allClasses) {
        super(allClasses);
    }

    /**
     * Creates or truncates the file. The stream is closed even when persist throws.
     */
    public void persistToFile(String filePath, Object value) throws JAXBException, IOException {
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(filePath);
            persist(value, fs);
        } finally {
            if (fs!=null) {
                fs.close();
            }
        }
    }
    
    /**
     * The stream is closed in finally even when loading fails, and the exception still propagates.
     */
    public <T> T loadFromFile(String filePath) throws JAXBException, IOException {
        FileInputStream fs = null;
        T value=null;
        try {
            fs = new FileInputStream(filePath);
            value = load(fs);
        } finally {
            if (fs!=null) {
                fs.close();
            }
        }
        return value;
    }
}
