/*
 * JAX-WS service interface with a name and namespace and no operations.
 */
package com.garberio.services.contract.metaserviceoperations;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.garberio.com/Services/Contract/MetaserviceOperations", name = "IMetaservice")
public interface IMetaservice {
}
