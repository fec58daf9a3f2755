package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for a repeated TargetDiskInfo element. Field access lets JAXB fill the list directly,
 * and TargetInfo holds one of these as its TargetDisks value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTargetDiskInfo", propOrder = {
    "targetDiskInfo"
})
@Deprecated
public class ArrayOfTargetDiskInfo implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Entries may be null: with nillable set, a null item is written as an element marked xsi:nil
    // rather than dropped. Code walking this list must check each item.
    @XmlElement(name = "TargetDiskInfo", nillable = true)
    protected List<TargetDiskInfo> targetDiskInfo;

    /**
     * Gets the value of the targetDiskInfo property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the targetDiskInfo property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTargetDiskInfo().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TargetDiskInfo }
     *
     *
     * @return
     *     The value of the targetDiskInfo property.
     */
    public List<TargetDiskInfo> getTargetDiskInfo() {
        // The list is created on first access, so this getter never returns null.
        if (targetDiskInfo == null) {
            targetDiskInfo = new ArrayList<TargetDiskInfo>();
        }
        return this.targetDiskInfo;
    }

}
