/*
 * Keeps each persisted object in two files: the given path and a copy with '.bak' appended. The
 * encoding is done by the inherited stream overloads of persist and load. persist writes the main
 * file and then the backup, syncing each to disk; unpersist deletes both files. load returns null
 * when neither file exists and otherwise reads through BackupSequence, which receives the
 * main-file read, a corruption warning and the backup read, in that order. Checked failures in all
 * three are rethrown as RuntimeException.
 */
package com.selretec.common.utils.persistence;

import com.selretec.common.utils.JAXBMarshaller;
import com.selretec.utils.logging.LoggingManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;

public class FileBasedPersistenceProvider extends JAXBMarshaller {
   private static final Log log = LoggingManager.getStaticLogger(FileBasedPersistenceProvider.class);
   
   private static final String BACKUP_FILE_EXTENSION = ".bak";

   public FileBasedPersistenceProvider(Class<?>[] allClasses) {
      super(allClasses);
   }

   public void persist(final String filePath, Object value) {
      assert filePath != null;
      assert value != null;
      final String backupFilePath = filePath + BACKUP_FILE_EXTENSION;
      try {
         // The main file is written first and the backup second. If writing the main file throws,
         // the backup from the previous persist is left untouched.
         persistToFile(filePath, value);
         persistToFile(backupFilePath, value);
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
   
   public void unpersist(String filePath) {
      assert filePath != null;
      String backupFilePath = filePath + BACKUP_FILE_EXTENSION;
      try {
         unpersistFile(filePath);
         unpersistFile(backupFilePath);
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   public <T> T load(final String filePath) {
      final String backupFilePath = filePath + BACKUP_FILE_EXTENSION;
      // Either file existing is enough to go on, so when only the backup is present the main-file
      // read is still tried first and fails to open the file.
      if (!new File(filePath).exists() && !(new File(backupFilePath).exists())) {
         return null;
      } else {	
         Callable<T> first = new Callable<T>() {
            @Override
            public T call() throws Exception {
               return loadFromFile(filePath);
            }
         };
         Callable<T> second = new Callable<T>() {
            @Override
            public T call() throws Exception {
               return loadFromFile(backupFilePath);
            }
         };
         Runnable between = new Runnable() {
            @Override
            public void run() {
               log.warn("File " + filePath + " is corrupt. Trying " + backupFilePath);
            }
         };
         BackupSequence<T> seq = new BackupSequence<T>(first, between, second);
		
         try {
            return seq.call();
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      }

   }

   private <T> void persistToFile(String filePath, T value)
         throws JAXBException, IOException {
      File persistDir = new File(filePath).getParentFile();
      if (!persistDir.exists()) {
         // The result of mkdirs is not checked; if the directory still does not exist, opening the
         // stream below throws FileNotFoundException.
         persistDir.mkdirs();
      }
      
      FileOutputStream fs = null;
      try {
         fs = new FileOutputStream(filePath);
         persist(value, fs);
         fs.flush();
         // sync forces the written bytes to the storage device before close, so a finished write
         // does not sit only in OS buffers.
         fs.getFD().sync();
      } finally {
         if (fs != null) {
            fs.close();
         }
      }
   }

   private void unpersistFile(String filePath)
         throws IOException {
      File file = new File(filePath);
      // The boolean result of delete is ignored, so removing a file that does not exist is not an
      // error.
      file.delete();
   }
   
   private <T> T loadFromFile(String filePath) throws JAXBException,
   IOException {
      T value = null;

      FileInputStream fs = null;
      try {
         fs = new FileInputStream(filePath);
         value = load(fs);
      } finally {
         if (fs != null) {
            fs.close();
         }
      }
      return value;
   }
}
