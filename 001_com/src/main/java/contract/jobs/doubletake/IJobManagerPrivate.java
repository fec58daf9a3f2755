/*
 * Names an empty JAX-WS web service interface that declares no operations.
 */
package contract.jobs.doubletake;

import javax.jws.WebService;

@WebService(targetNamespace = "http://DoubleTake.Jobs.Contract", name = "IJobManagerPrivate")
public interface IJobManagerPrivate {
}
