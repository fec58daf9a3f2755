/*
 * JAXB root element VolumeMetadata, which holds one nillable InodeSize value, with a class-wide
 * JAXBContext created once when the class loads.
 */
package com.selretec.common.utils.persistence;

import com.google.common.base.Throwables;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "VolumeMetadata")
@XmlAccessorType(XmlAccessType.FIELD)
public class VolumeMetadata {
   public static final JAXBContext jaxbContext;

   static {
      try {
         jaxbContext = JAXBContext.newInstance(VolumeMetadata.class);
      } catch (JAXBException e) {
         // Throwables.propagate rethrows the JAXBException unchecked, so class initialisation
         // fails instead of leaving the final context unset.
         throw Throwables.propagate(e);
      }
   }
   @XmlElement(name = "InodeSize", nillable = true)
   Integer inodeSize;

   public Integer getInodeSize() {
      return this.inodeSize;
   }

   public void setInodeSize(Integer inodeSize) {
      this.inodeSize = inodeSize;
   }
}
