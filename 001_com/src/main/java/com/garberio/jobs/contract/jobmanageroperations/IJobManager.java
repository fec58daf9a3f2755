/*
 * Empty JAX-WS service interface, carrying only a service name and target namespace.
 */
package com.garberio.jobs.contract.jobmanageroperations;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Jobs/Contract/JobManagerOperations", name = "IJobManager")
public interface IJobManager {
}
