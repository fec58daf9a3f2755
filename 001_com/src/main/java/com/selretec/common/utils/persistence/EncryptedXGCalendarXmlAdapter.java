/*
 * Stores an XMLGregorianCalendar as an encrypted string for JAXB. marshal encrypts the calendar's
 * toString text. unmarshal decrypts ENC(...) input, or takes other text as-is, and passes the
 * result to XMLGregorianCalendarConverter to rebuild the calendar.
 */
package com.selretec.common.utils.persistence;

import com.selretec.common.utils.XMLGregorianCalendarConverter;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

import org.jasypt.encryption.pbe.PBEStringEncryptor;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.PropertyValueEncryptionUtils;

/**
 * Marshals and unmarshals XMLGregorianCalendar POJOs to objects using
 * jasypt's {@link StandardPBEStringEncryptor} at all times.
 * 
 */
public class EncryptedXGCalendarXmlAdapter extends XmlAdapter<String, XMLGregorianCalendar> {
   private final PBEStringEncryptor encryptor;   

   public EncryptedXGCalendarXmlAdapter() {
      encryptor = new StandardPBEStringEncryptor();
      final String key = "CALENDAR_KEY_PLACEHOLDER";
      encryptor.setPassword(key);
   }
   

   @Override
   public XMLGregorianCalendar unmarshal(String cyphertext) throws Exception {
      String plainText = cyphertext;
      if (PropertyValueEncryptionUtils.isEncryptedValue(cyphertext)) {
         plainText = PropertyValueEncryptionUtils.decrypt(cyphertext, encryptor);
      }
      return XMLGregorianCalendarConverter.asXMLGregorianCalendar(plainText);
   }

   @Override
   public String marshal(XMLGregorianCalendar xc) throws Exception {
      // toString yields the calendar's lexical XML form, and the converter must be able to parse
      // that form for values to round-trip.
      return PropertyValueEncryptionUtils.encrypt(xc.toString(), encryptor);
   }
}
