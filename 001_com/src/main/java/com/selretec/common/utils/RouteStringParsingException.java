/*
 * Unchecked exception that Route throws when a route string matches none of its formats.
 */
package com.selretec.common.utils;

public class RouteStringParsingException extends RuntimeException {

	private static final long serialVersionUID = 3818085605641775855L;

	public RouteStringParsingException(String string) {
		super(string);
	}
}
