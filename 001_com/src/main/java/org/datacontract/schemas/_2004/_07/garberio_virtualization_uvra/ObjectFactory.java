/*
 * Tells JAXB how each contract type in this package is built and which global XML element name it
 * goes by. The methods with no arguments return fresh, empty instances. The methods with one
 * argument wrap a given value in a JAXBElement named by one of the static QName constants, all in
 * the same contract namespace. A JAXBContext built on this package finds the class through
 * @XmlRegistry. It uses these declarations to unmarshal root elements and to marshal objects that
 * carry no element annotation of their own. The only stored values are the constant names.
 */
package org.datacontract.schemas._2004._07.garberio_virtualization_uvra;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
@Deprecated
public class ObjectFactory
{

    private final static QName _ArrayOfNetwork_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "ArrayOfNetwork");
    private final static QName _VirtualMachinePowerState_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "VirtualMachinePowerState");
    private final static QName _Vm_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "Vm");
    private final static QName _ArrayOfTargetDiskInfo_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "ArrayOfTargetDiskInfo");
    private final static QName _ArrayOfDatastore_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "ArrayOfDatastore");
    private final static QName _TargetDiskInfo_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "TargetDiskInfo");
    private final static QName _VmHost_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "VmHost");
    private final static QName _ArrayOfVmHost_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "ArrayOfVmHost");
    private final static QName _ArrayOfVm_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "ArrayOfVm");
    private final static QName _Datastore_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "Datastore");
    private final static QName _DTFSStatus_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "DTFSStatus");
    private final static QName _TargetInfo_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "TargetInfo");
    private final static QName _Network_QNAME = new QName("http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", "Network");

    /**
     * JAXB creates the registry by reflection, so this public constructor with no arguments has to
     * stay.
     */
    public ObjectFactory() {
    }

    /**
     * Each of these methods returns a new instance with every property null. The ArrayOf wrappers
     * also start with a null list, which their getter replaces with an empty ArrayList on first
     * access.
     */
    public VmHost createVmHost() {
        return new VmHost();
    }

    public ArrayOfVmHost createArrayOfVmHost() {
        return new ArrayOfVmHost();
    }

    public ArrayOfDatastore createArrayOfDatastore() {
        return new ArrayOfDatastore();
    }

    public ArrayOfVm createArrayOfVm() {
        return new ArrayOfVm();
    }

    public Datastore createDatastore() {
        return new Datastore();
    }

    public Vm createVm() {
        return new Vm();
    }

    public TargetDiskInfo createTargetDiskInfo() {
        return new TargetDiskInfo();
    }

    public ArrayOfNetwork createArrayOfNetwork() {
        return new ArrayOfNetwork();
    }

    public Network createNetwork() {
        return new Network();
    }

    public ArrayOfTargetDiskInfo createArrayOfTargetDiskInfo() {
        return new ArrayOfTargetDiskInfo();
    }

    public TargetInfo createTargetInfo() {
        return new TargetInfo();
    }

    /**
     * Passing null as the scope makes this a global element declaration rather than one local to
     * an enclosing type. For example, marshalling the result writes an ArrayOfNetwork element in
     * the contract namespace with one Network child per list item.
     */
    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "ArrayOfNetwork")
    public JAXBElement<ArrayOfNetwork> createArrayOfNetwork(ArrayOfNetwork value) {
        return new JAXBElement<ArrayOfNetwork>(_ArrayOfNetwork_QNAME, ArrayOfNetwork.class, null, value);
    }

    /**
     * VirtualMachinePowerState is declared the same way, so a lone value of that type can be
     * marshalled as a top-level element.
     */
    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "VirtualMachinePowerState")
    public JAXBElement<VirtualMachinePowerState> createVirtualMachinePowerState(VirtualMachinePowerState value) {
        return new JAXBElement<VirtualMachinePowerState>(_VirtualMachinePowerState_QNAME, VirtualMachinePowerState.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "Vm")
    public JAXBElement<Vm> createVm(Vm value) {
        return new JAXBElement<Vm>(_Vm_QNAME, Vm.class, null, value);
    }

    /**
     * The wrapper's items are marked nillable, so null entries in its list are written as nil
     * TargetDiskInfo elements rather than dropped.
     */
    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "ArrayOfTargetDiskInfo")
    public JAXBElement<ArrayOfTargetDiskInfo> createArrayOfTargetDiskInfo(ArrayOfTargetDiskInfo value) {
        return new JAXBElement<ArrayOfTargetDiskInfo>(_ArrayOfTargetDiskInfo_QNAME, ArrayOfTargetDiskInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "ArrayOfDatastore")
    public JAXBElement<ArrayOfDatastore> createArrayOfDatastore(ArrayOfDatastore value) {
        return new JAXBElement<ArrayOfDatastore>(_ArrayOfDatastore_QNAME, ArrayOfDatastore.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "TargetDiskInfo")
    public JAXBElement<TargetDiskInfo> createTargetDiskInfo(TargetDiskInfo value) {
        // If value is null, the JAXBElement reports isNil() as true, and it is marshalled as an
        // empty element flagged nil.
        return new JAXBElement<TargetDiskInfo>(_TargetDiskInfo_QNAME, TargetDiskInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "VmHost")
    public JAXBElement<VmHost> createVmHost(VmHost value) {
        return new JAXBElement<VmHost>(_VmHost_QNAME, VmHost.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "ArrayOfVmHost")
    public JAXBElement<ArrayOfVmHost> createArrayOfVmHost(ArrayOfVmHost value) {
        return new JAXBElement<ArrayOfVmHost>(_ArrayOfVmHost_QNAME, ArrayOfVmHost.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "ArrayOfVm")
    public JAXBElement<ArrayOfVm> createArrayOfVm(ArrayOfVm value) {
        return new JAXBElement<ArrayOfVm>(_ArrayOfVm_QNAME, ArrayOfVm.class, null, value);
    }

    /**
     * The declared type given here is Datastore.class. Unmarshalling a Datastore root element
     * therefore yields a JAXBElement whose getValue() is a Datastore with its eight fields filled
     * from child elements.
     */
    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "Datastore")
    public JAXBElement<Datastore> createDatastore(Datastore value) {
        return new JAXBElement<Datastore>(_Datastore_QNAME, Datastore.class, null, value);
    }

    /**
     * The enum is written as its annotated text. For example, REBOOT_REQUIRED becomes the content
     * RebootRequired inside a DTFSStatus element, and reading it back goes through the same
     * mapping.
     */
    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "DTFSStatus")
    public JAXBElement<DTFSStatus> createDTFSStatus(DTFSStatus value) {
        return new JAXBElement<DTFSStatus>(_DTFSStatus_QNAME, DTFSStatus.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "TargetInfo")
    public JAXBElement<TargetInfo> createTargetInfo(TargetInfo value) {
        return new JAXBElement<TargetInfo>(_TargetInfo_QNAME, TargetInfo.class, null, value);
    }

    /**
     * Each contract type follows the same three-part pattern: a QName constant, a factory method
     * with no arguments, and a declaration like this one. A type added to the package needs all
     * three to be handled as a root element.
     */
    @XmlElementDecl(namespace = "http://schemas.datacontract.org/2004/07/GarbeRio.Virtualization.Uvra.Contract", name = "Network")
    public JAXBElement<Network> createNetwork(Network value) {
        return new JAXBElement<Network>(_Network_QNAME, Network.class, null, value);
    }

}
