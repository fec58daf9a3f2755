/*
 * Names a JAX-WS service interface and its namespace; it has no methods.
 */
package com.garberio.core.contract.serviceoperations;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Core/Contract/ServiceOperations", name = "CoreService")
public interface CoreService {
}
