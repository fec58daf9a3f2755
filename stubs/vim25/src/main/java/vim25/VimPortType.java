/*
 * Stand-in for the vSphere web services SDK (vim25): only what the project calls.
 */
package vim25;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService(targetNamespace = "urn:vim25", name = "VimPortType")
public interface VimPortType {

	ServiceContent retrieveServiceContent(@WebParam(name = "_this") ManagedObjectReference _this)
			throws RuntimeFaultFaultMsg;

	/**
	 * Returns nothing here; the SDK's login returns a UserSession.
	 */
	void login(@WebParam(name = "_this") ManagedObjectReference _this, @WebParam(name = "userName") String userName,
			@WebParam(name = "password") String password, @WebParam(name = "locale") String locale)
			throws InvalidLoginFaultMsg, RuntimeFaultFaultMsg;

	void logout(@WebParam(name = "_this") ManagedObjectReference _this) throws RuntimeFaultFaultMsg;
}
