/**
 * Binds these date types to their own namespace with qualified child elements.
 */
@XmlSchema(namespace = "http://schemas.datacontract.org/2004/07/System", elementFormDefault = XmlNsForm.QUALIFIED)
package org.datacontract.schemas._2004._07.system;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
