/*
 * Marks a JAX-WS service interface in its own target namespace; it declares no operations.
 */
package com.garberio.common.contract.proxiedmanagmentservice;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Common/Contract/ProxiedManagmentService", name = "IProxiedManagementService")
public interface IProxiedManagementService {
}
