/*
 * Encrypts a string field for JAXB output and decrypts it on input. Input not in jasypt's ENC(...)
 * form is returned unchanged, so both encrypted and unencrypted documents can be read.
 */
package com.selretec.common.utils.persistence;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.jasypt.encryption.pbe.PBEStringEncryptor;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.PropertyValueEncryptionUtils;

/**
 * Marshals and unmarshals String POJOs to objects using
 * jasypt's {@link StandardPBEStringEncryptor} at all times.
 * 
 */
public class EncryptedStringXmlAdapter extends XmlAdapter<String, String> {
   private final PBEStringEncryptor encryptor;   

   public EncryptedStringXmlAdapter() {
      encryptor = new StandardPBEStringEncryptor();
      final String key = "STRING_KEY_PLACEHOLDER";
      encryptor.setPassword(key);
   }
   

   @Override
   public String marshal(String plaintext) throws Exception {
      // This always encrypts, so a value that was read as plain text is written back encrypted.
      return PropertyValueEncryptionUtils.encrypt(plaintext, encryptor);
   }

   @Override
   public String unmarshal(String cyphertext) throws Exception {
      // Decryption only works with the same password that produced the value.
      if (PropertyValueEncryptionUtils.isEncryptedValue(cyphertext)) {
         return PropertyValueEncryptionUtils.decrypt(cyphertext, encryptor);
      } else {
         return cyphertext;
      }
   }
}
