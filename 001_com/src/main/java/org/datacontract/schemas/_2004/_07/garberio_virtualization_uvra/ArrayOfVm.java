package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for a repeated Vm element. Field access lets JAXB fill the list directly while reading,
 * without calling the getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfVm", propOrder = {
    "vm"
})
@Deprecated
public class ArrayOfVm implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Vm")
    protected List<Vm> vm;

    /**
     * Gets the value of the vm property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the vm property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVm().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Vm }
     *
     *
     * @return
     *     The value of the vm property.
     */
    public List<Vm> getVm() {
        // The list is created on first access, so this getter never returns null, even when
        // nothing was read.
        if (vm == null) {
            vm = new ArrayList<Vm>();
        }
        return this.vm;
    }

}
