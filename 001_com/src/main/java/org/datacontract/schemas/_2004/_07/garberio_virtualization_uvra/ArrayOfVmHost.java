package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for a repeated VmHost element. Field access lets JAXB fill the list directly while
 * reading, without calling the getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfVmHost", propOrder = {
    "vmHost"
})
@Deprecated
public class ArrayOfVmHost implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "VmHost")
    protected List<VmHost> vmHost;

    /**
     * Gets the value of the vmHost property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the vmHost property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVmHost().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link VmHost }
     *
     *
     * @return
     *     The value of the vmHost property.
     */
    public List<VmHost> getVmHost() {
        // The list is created on first access, so this getter never returns null.
        if (vmHost == null) {
            vmHost = new ArrayList<VmHost>();
        }
        return this.vmHost;
    }

}
