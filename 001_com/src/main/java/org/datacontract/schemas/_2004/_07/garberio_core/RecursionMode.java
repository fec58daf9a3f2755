/*
 * Lists the two recursion modes and binds each constant to its exact XML text, Recursive or
 * NonRecursive, so values round-trip only by that spelling.
 */
package org.datacontract.schemas._2004._07.garberio_core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RecursionMode")
@XmlEnum
public enum RecursionMode {

    @XmlEnumValue("Recursive")
    RECURSIVE,
    @XmlEnumValue("NonRecursive")
    NON_RECURSIVE
}
