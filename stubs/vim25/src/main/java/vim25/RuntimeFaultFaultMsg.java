/*
 * Stand-in for the vSphere web services SDK (vim25): only what the project calls.
 */
package vim25;

import javax.xml.ws.WebFault;

@WebFault(name = "RuntimeFaultFault", targetNamespace = "urn:vim25")
public class RuntimeFaultFaultMsg extends Exception {

	private static final long serialVersionUID = 1L;

	private final RuntimeFault faultInfo;

	public RuntimeFaultFaultMsg(String message, RuntimeFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public RuntimeFault getFaultInfo() {
		return faultInfo;
	}
}
