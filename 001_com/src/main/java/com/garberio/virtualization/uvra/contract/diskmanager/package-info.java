/**
 * Binds this package's XML elements to the DiskManager namespace and qualifies local elements too.
 */
@XmlSchema(namespace = "http://www.garberio.com/Virtualization/UVRA/Contract/DiskManager", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garberio.virtualization.uvra.contract.diskmanager;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
