/*
 * Single-method contract for objects that can save themselves.
 */
package com.selretec.common.utils;

public interface SaveFunctionality {

	public void save();
}
