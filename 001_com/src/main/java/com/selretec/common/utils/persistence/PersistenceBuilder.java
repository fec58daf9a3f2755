/*
 * Factory for typed PersistenceSource handles, located either by name alone or by directory and
 * name.
 */
package com.selretec.common.utils.persistence;

public interface PersistenceBuilder {
   public <T> PersistenceSource<T> buildSource(String name);
   
   public <T> PersistenceSource<T> buildSourceAtLocation(String directoryLocation, String name);
}
