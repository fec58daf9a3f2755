/*
 * Binds one file path to the shared provider, so callers can persist, delete and load a value of
 * type T without handling paths. It also reports the file's modification time and a SHA-1 checksum
 * of its bytes.
 */
package com.selretec.common.utils.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileBasedPersistenceSource<T> implements PersistenceSource<T> {
   
   private File filePath;
   private FileBasedPersistenceProvider provider;
   
   public FileBasedPersistenceSource(File filePath, FileBasedPersistenceProvider provider) {
      this.filePath = filePath;
      this.provider = provider;
   }

   @Override
   public void persist(T value) {
      provider.persist(filePath.getPath(), value);
   }
   
   @Override
   public void unpersist() {
      provider.unpersist(filePath.getPath());
   }

   @Override
   public T load() {
      return provider.<T>load(filePath.getPath());
   }

   @Override
   public long lastModifiedTime() {
      // File.lastModified returns 0 when the file is missing or cannot be read.
      return filePath.lastModified();
   }
   
   @Override
   public String readChecksum() throws FileNotFoundException {
      MessageDigest msgDigest = getDigest();

      FileInputStream fis = new FileInputStream(filePath);
      try {
         DigestInputStream dis = new DigestInputStream(fis,msgDigest);
         // reading the whole stream feeds every byte into the digest
         while (dis.read() != -1) {
         }
         dis.close();
      }
      catch(IOException ioe) {
         // if the file cannot be read, report an empty checksum
         return "";
      }
      // This is reached only after the whole file has passed through the digest. A missing file
      // throws FileNotFoundException from the stream constructor instead.
      return buildChecksum(msgDigest);
   }

   private String buildChecksum(MessageDigest msgDigest) {
      StringBuilder checksum = new StringBuilder();
      // Each digest byte is appended as a signed decimal with no separator. For example, bytes
      // 0x0A and 0xFF give "10-1", and the 20 SHA-1 bytes together form one such string.
      for (byte cs : msgDigest.digest()) {
         checksum.append(cs);
      }
      return checksum.toString();
   }

   private MessageDigest getDigest() {
      MessageDigest msgDigest = null;
      try {
         msgDigest = MessageDigest.getInstance("SHA-1");
      } catch (NoSuchAlgorithmException e) {
         // this should never happen, so if it does, this method is broken
         throw new RuntimeException("Unable to find checksum algorithm!");
      }
      return msgDigest;
   }

}
