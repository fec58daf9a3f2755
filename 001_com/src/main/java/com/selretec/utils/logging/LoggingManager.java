package com.selretec.utils.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands out the commons-logging loggers that the classes keep in static fields.
 */
public final class LoggingManager {

	public static Log getStaticLogger(Class<?> klass) {
		return LogFactory.getLog(klass);
	}

	private LoggingManager() {
	}
}
