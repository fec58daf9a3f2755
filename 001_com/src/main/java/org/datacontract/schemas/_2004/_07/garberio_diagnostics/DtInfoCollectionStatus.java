package org.datacontract.schemas._2004._07.garberio_diagnostics;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DtInfoCollectionStatus", propOrder = {})
public class DtInfoCollectionStatus implements Serializable {

    private final static long serialVersionUID = 1L;

}
