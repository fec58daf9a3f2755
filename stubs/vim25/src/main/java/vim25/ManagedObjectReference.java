/*
 * Stand-in for the vSphere web services SDK (vim25): only what the project calls.
 */
package vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManagedObjectReference", propOrder = { "type", "value" })
public class ManagedObjectReference {

	protected String type;
	protected String value;

	public void setType(String value) {
		this.type = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
