/*
 * Declares a JAX-WS service interface with a name and namespace but no methods.
 */
package com.garberio.internal.contract.coreengineoperations;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Internal/Contract/CoreEngineOperations", name = "CoreEngine")
public interface CoreEngine {
}
