/*
 * Declares lookups of named options, each returning one kind of value: an integer as Long, a
 * string, a list of strings, or a property bag holding several named options at once.
 */
package com.selretec.common.managementserviceapi;

public interface EngineOptions {
	public java.lang.Long getIntegerOption(java.lang.String optionName);

	public org.datacontract.schemas._2004._07.garberio_common.PropertyBag getOptions(com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring optionNames);

	public com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring getMultiStringOption(java.lang.String optionName);

	public java.lang.String getStringOption(java.lang.String optionName);

}
