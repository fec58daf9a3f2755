/*
 * Stand-in for the vSphere web services SDK (vim25): only what the project calls.
 */
package vim25;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RuntimeFault")
public class RuntimeFault {
}
