/*
 * JAX-WS service interface annotated with a name and namespace only; it declares no operations.
 */
package com.garberio.core.contract.systemstateoperations;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Core/Contract/SystemStateOperations", name = "CoreSystemState")
public interface CoreSystemState {
}
