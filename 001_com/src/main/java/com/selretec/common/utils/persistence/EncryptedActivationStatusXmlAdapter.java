/*
 * Converts an ActivationStatus to one encrypted string and back for JAXB. marshal joins code,
 * validity, major version, minor version, product code and product name, each followed by ';',
 * then encrypts the line. unmarshal decrypts input in jasypt's ENC(...) form, takes any other
 * input as plain text, and splits the six fields back out in the same order. One encryptor, built
 * in the constructor, serves both directions, so writing and reading use the same password.
 */
package com.selretec.common.utils.persistence;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.datacontract.schemas._2004._07.splamanagement.ActivationStatus;
import org.jasypt.encryption.pbe.PBEStringEncryptor;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.PropertyValueEncryptionUtils;

/**
 * Marshals and unmarshals SPLAManagement.ActivationStatus POJOs to objects
 * using jasypt's {@link StandardPBEStringEncryptor} at all times.
 * 
 */
public class EncryptedActivationStatusXmlAdapter extends XmlAdapter<String, ActivationStatus> {
   private final PBEStringEncryptor stringEncryptor;
   
   /**
    * 
    *    code;isvalid;majorversion;minorversion;productcode;productname;
    * 
    */

   public EncryptedActivationStatusXmlAdapter() {
      // The password is set here, before any encrypt or decrypt call, since the encryptor cannot
      // run without one.
      stringEncryptor = new StandardPBEStringEncryptor();
      final String key = "ACTIVATION_STATUS_KEY_PLACEHOLDER";
      stringEncryptor.setPassword(key);
   }
   

   @Override
   public ActivationStatus unmarshal(String cyphertext) throws Exception {
      String plainText = cyphertext;
      ActivationStatus plain = new ActivationStatus();

      if (PropertyValueEncryptionUtils.isEncryptedValue(cyphertext)) {
         plainText = PropertyValueEncryptionUtils.decrypt(cyphertext, stringEncryptor);
      }
      int beginIndex = 0;
      // Every field must end in ';', including the last. A missing separator makes indexOf return
      // -1 and substring throw. Example: "AB;true;3;1;7;Tool;" yields code AB, valid true,
      // versions 3 and 1, product code 7 and name Tool.
      int endIndex = plainText.indexOf(';');
      plain.setCode(plainText.substring(beginIndex, endIndex));
      beginIndex = 1 + endIndex;
      endIndex = plainText.indexOf(';', beginIndex);
      // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
      // an empty field, becomes false.
      plain.setIsValid(Boolean.valueOf(plainText.substring(beginIndex, endIndex)));
      beginIndex = 1 + endIndex;
      endIndex = plainText.indexOf(';', beginIndex);
      plain.setMajorVersion(Integer.valueOf(plainText.substring(beginIndex, endIndex)));
      beginIndex = 1 + endIndex;
      endIndex = plainText.indexOf(';', beginIndex);
      plain.setMinorVersion(Integer.valueOf(plainText.substring(beginIndex, endIndex)));
      beginIndex = 1 + endIndex;
      endIndex = plainText.indexOf(';', beginIndex);
      plain.setProductCode(Integer.valueOf(plainText.substring(beginIndex, endIndex)));
      beginIndex = 1 + endIndex;
      endIndex = plainText.indexOf(';', beginIndex);
      plain.setProductName(plainText.substring(beginIndex, endIndex));
      return plain;
   }

   @Override
   public String marshal(ActivationStatus plain) throws Exception {
      StringBuilder encryptMe = new StringBuilder();
      // A null code or product name is written as an empty field, so it reads back as an empty
      // string rather than null.
      if (null != plain.getCode()) {
         encryptMe.append(plain.getCode());
      }
      encryptMe.append(';');
      encryptMe.append(plain.isIsValid()).append(';')
         .append(plain.getMajorVersion()).append(';')
         .append(plain.getMinorVersion()).append(';')
         .append(plain.getProductCode()).append(';');
      if (null != plain.getProductName()) {
         encryptMe.append(plain.getProductName());
      }
      encryptMe.append(';');
      return PropertyValueEncryptionUtils.encrypt(encryptMe.toString(), stringEncryptor);
   }
}
