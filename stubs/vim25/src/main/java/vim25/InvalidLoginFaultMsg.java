/*
 * Stand-in for the vSphere web services SDK (vim25): only what the project calls.
 */
package vim25;

import javax.xml.ws.WebFault;

@WebFault(name = "InvalidLoginFault", targetNamespace = "urn:vim25")
public class InvalidLoginFaultMsg extends Exception {

	private static final long serialVersionUID = 1L;

	private final InvalidLogin faultInfo;

	public InvalidLoginFaultMsg(String message, InvalidLogin faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public InvalidLogin getFaultInfo() {
		return faultInfo;
	}
}
