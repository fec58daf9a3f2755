/*
 * Stores a Guid as an encrypted string for JAXB. marshal encrypts the Guid's value into jasypt's
 * ENC(...) form. unmarshal decrypts that form, or copies any other input unchanged, into a new
 * Guid.
 */
package com.selretec.common.utils.persistence;

import com.microsoft.schemas._2003._10.serialization.Guid;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.jasypt.encryption.pbe.PBEStringEncryptor;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.PropertyValueEncryptionUtils;

/**
 * Marshals and unmarshals Guid POJOs to objects using
 * jasypt's {@link StandardPBEStringEncryptor} at all times.
 * 
 */
public class EncryptedGuidXmlAdapter extends XmlAdapter<String, Guid> {
   private final PBEStringEncryptor encryptor;   

   public EncryptedGuidXmlAdapter() {
      encryptor = new StandardPBEStringEncryptor();
      final String key = "GUID_KEY_PLACEHOLDER";
      encryptor.setPassword(key);
   }
   

   @Override
   public Guid unmarshal(String cyphertext) throws Exception {
      Guid plainGuid = new Guid();
      // Plain input is accepted as-is, so an unencrypted value still loads; marshal always
      // encrypts, so the next write stores it encrypted.
      if (PropertyValueEncryptionUtils.isEncryptedValue(cyphertext)) {
         plainGuid.setValue(PropertyValueEncryptionUtils.decrypt(cyphertext, encryptor));
      } else {
         plainGuid.setValue(cyphertext);
      }
      return plainGuid;
   }

   @Override
   public String marshal(Guid v) throws Exception {
      return PropertyValueEncryptionUtils.encrypt(v.getValue(), encryptor);
   }
}
