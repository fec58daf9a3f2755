/*
 * Handle on one stored value of type T: write it, delete it, read it back, and get its checksum
 * and modification time.
 */
package com.selretec.common.utils.persistence;

import java.io.FileNotFoundException;

public interface PersistenceSource<T> {
   void persist(T value);
   void unpersist();
   T load();
   String readChecksum() throws FileNotFoundException;
   long lastModifiedTime();
}
