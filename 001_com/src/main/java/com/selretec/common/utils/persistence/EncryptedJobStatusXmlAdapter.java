/*
 * Stores a JobStatus as an encrypted string for JAXB. marshal encrypts its toString text.
 * unmarshal decrypts ENC(...) input, or takes other text as-is, and then looks the status up by
 * name.
 */
package com.selretec.common.utils.persistence;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.datacontract.schemas._2004._07.splamanagement.JobStatus;
import org.jasypt.encryption.pbe.PBEStringEncryptor;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.PropertyValueEncryptionUtils;

/**
 * Marshals and unmarshals JobStatus POJOs to objects using
 * jasypt's {@link StandardPBEStringEncryptor} at all times.
 * 
 */
public class EncryptedJobStatusXmlAdapter extends XmlAdapter<String, JobStatus> {
   private final PBEStringEncryptor encryptor;   

   public EncryptedJobStatusXmlAdapter() {
      encryptor = new StandardPBEStringEncryptor();
      final String key = "JOB_STATUS_KEY_PLACEHOLDER";
      encryptor.setPassword(key);
   }
   

   @Override
   public JobStatus unmarshal(String cyphertext) throws Exception {
      String plainText = cyphertext;
      if (PropertyValueEncryptionUtils.isEncryptedValue(cyphertext)) {
         plainText = PropertyValueEncryptionUtils.decrypt(cyphertext, encryptor);
      }
      // A round trip succeeds only when JobStatus.valueOf accepts the exact text that toString
      // produced in marshal.
      return JobStatus.valueOf(plainText);
   }

   @Override
   public String marshal(JobStatus v) throws Exception {
      return PropertyValueEncryptionUtils.encrypt(v.toString(), encryptor);
   }
}
