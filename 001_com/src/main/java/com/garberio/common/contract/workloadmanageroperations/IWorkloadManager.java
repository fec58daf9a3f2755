/*
 * A JAX-WS service interface bound to its own target namespace, with no operations declared.
 */
package com.garberio.common.contract.workloadmanageroperations;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Common/Contract/WorkloadManagerOperations", name = "IWorkloadManager")
public interface IWorkloadManager {
}
