/*
 * Creates file-backed persistence sources. buildSource places the named file under the injected
 * state directory, and buildSourceAtLocation places it under a directory the caller supplies.
 * Every source built here shares the one injected provider, which does the actual reading, writing
 * and deleting.
 */
package com.selretec.common.utils.persistence;

import com.selretec.annotations.State;

import java.io.File;

import javax.inject.Inject;

public class FileBasedPersistenceBuilder implements PersistenceBuilder {
   
   private final File baseDir;
   private final FileBasedPersistenceProvider provider;
   
   @Inject
   public FileBasedPersistenceBuilder(@State File baseDir, FileBasedPersistenceProvider provider) {
      this.baseDir = baseDir;
      this.provider = provider;
   }

   @Override
   public <T> PersistenceSource<T> buildSource(String name) {
      File filePath = new File(baseDir, name);
      
      return new FileBasedPersistenceSource<T>(filePath, provider);
   }

   @Override
   public <T> PersistenceSource<T> buildSourceAtLocation(String directoryLocation, String name) {
      File filePath = new File(directoryLocation, name);
      
      return new FileBasedPersistenceSource<T>(filePath, provider);
   }
}
