/**
 * Puts every JAXB type in this package, and their child elements, in the contract namespace.
 */
@XmlSchema(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", elementFormDefault = XmlNsForm.QUALIFIED)
package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
