package com.selretec.common.utils.persistence;

import com.google.inject.AbstractModule;

/**
 * The PersistenceModule enables injection of objects that implement 
 * PersistenceBuilder interfaces. It also binds the CredentialManager and
 * CredentialStore.
 *
 */
public class PersistenceModule extends AbstractModule {

   @Override
   protected void configure() {
      bind(CredentialStore.class).asEagerSingleton();
      bind(CredentialManager.class)
         .to(CredentialManagerImpl.class).asEagerSingleton();
      bind(PersistenceBuilder.class)
         .to(FileBasedPersistenceBuilder.class).asEagerSingleton();
   }
}
