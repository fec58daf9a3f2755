/*
 * An empty JAX-WS service interface: only its @WebService name and target namespace are defined,
 * with no operations.
 */
package com.garberio.jobs.contract.jobconfigurationverifieroperations;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Jobs/Contract/JobConfigurationVerifierOperations", name = "IJobConfigurationVerifier")
public interface IJobConfigurationVerifier {
}
