package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for a repeated Datastore element. Field access means JAXB fills the list directly while
 * reading, without calling the getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDatastore", propOrder = {
    "datastore"
})
@Deprecated
public class ArrayOfDatastore implements Serializable
{

    // Fixed at 1, so Java serialization keeps accepting earlier streams of this class after its
    // fields change.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Datastore")
    protected List<Datastore> datastore;

    /**
     * Gets the value of the datastore property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the datastore property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDatastore().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Datastore }
     *
     *
     * @return
     *     The value of the datastore property.
     */
    public List<Datastore> getDatastore() {
        // The field stays null until first access or until unmarshalling fills it, so this getter
        // never returns null.
        if (datastore == null) {
            datastore = new ArrayList<Datastore>();
        }
        return this.datastore;
    }

}
