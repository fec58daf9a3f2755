/*
 * Wraps a list of UVRAVolumePersistedState items; JAXB fills and reads the protected field itself
 * through field access.
 */
package org.datacontract.schemas._2004._07.garberio_virtualization_contract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfUVRAVolumePersistedState", propOrder = {"uVRAVolumePersistedState"})
public class ArrayOfUVRAVolumePersistedState implements Serializable {

    private final static long serialVersionUID = 1L;
    // Each list entry marshals as a separate UVRAVolumePersistedState element, and a null or empty
    // list writes none.
    @XmlElement(name = "UVRAVolumePersistedState")
    protected List<UVRAVolumePersistedState> uVRAVolumePersistedState;

}
