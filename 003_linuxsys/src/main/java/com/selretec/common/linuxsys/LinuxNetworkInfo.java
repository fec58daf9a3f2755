package com.selretec.common.linuxsys;

/**
 * One address of one network interface of this machine, as the native getNetworkInfo finds it.
 */
public class LinuxNetworkInfo {

    private final String interfaceName;
    private final String address;

    public LinuxNetworkInfo(String interfaceName, String address) {
        this.interfaceName = interfaceName;
        this.address = address;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return interfaceName + " " + address;
    }
}
