/*
 * Holds an operating system's version numbers, architecture, product type, Linux distribution and
 * hypervisor details as plain mutable fields, and renders a one-line summary in toString. The
 * kernel accessors read and write the same fields as the service-pack and build accessors, so
 * setting one pair changes the other. No validation is done: unset ints stay 0 and unset enums
 * stay null.
 */
package com.selretec.common;

public class OsInfo {
  public enum OsType { WINDOWS, LINUX };
  public enum OsArch { X86_32, X86_64 };
  public enum OsProductType { WORKSTATION, DOMAIN_CONTROLLER, SERVER };
  public enum Distributor { RED_HAT, SUSE, DEBIAN, UBUNTU };
  public enum HyperVisor { ESX, HYPER_V };
  /**
   * spMajor, spMinor and buildNum also serve as kernel major, minor and micro through the kernel
   * accessors below.
   */
  private int major, minor, spMajor, spMinor, buildNum;
  private OsType type;
  private OsArch arch;
  private OsProductType productType;
  private Distributor distro;
  private HyperVisor hyperVisor;
  private int hyperVisorMajor, hyperVisorMinor;
  
  public int getMajor() {
    return major;
  }
  public void setMajor(int major) {
    this.major = major;
  }
  public int getMinor() {
    return minor;
  }
  public void setMinor(int minor) {
    this.minor = minor;
  }
  public int getSpMajor() {
    return spMajor;
  }
  public void setSpMajor(int spMajor) {
    this.spMajor = spMajor;
  }
  public int getSpMinor() {
    return spMinor;
  }
  public void setSpMinor(int spMinor) {
    this.spMinor = spMinor;
  }
  public int getBuildNum() {
    return buildNum;
  }
  public void setBuildNum(int buildNum) {
    this.buildNum = buildNum;
  }
  /**
   * Reads spMajor, the same field as getSpMajor; getKernelMinor and getKernelMicro alias spMinor
   * and buildNum the same way.
   */
  public int getKernelMajor() {
    return spMajor;
  }
  public void setKernelMajor(int spMajor) {
    this.spMajor = spMajor;
  }
  public int getKernelMinor() {
    return spMinor;
  }
  public void setKernelMinor(int spMinor) {
    this.spMinor = spMinor;
  }
  public int getKernelMicro() {
    return buildNum;
  }
  public void setKernelMicro(int buildNum) {
    this.buildNum = buildNum;
  }
  public OsType getType() {
    return type;
  }
  public void setType(OsType type) {
    this.type = type;
  }
  public OsArch getArch() {
    return arch;
  }
  public void setArch(OsArch arch) {
    this.arch = arch;
  }
  public OsProductType getProductType() {
    return productType;
  }
  public void setProductType(OsProductType productType) {
    this.productType = productType;
  }
  public Distributor getDistro() {
    return distro;
  }
  public void setDistro(Distributor distro) {
    this.distro = distro;
  }
  public HyperVisor getHyperVisor() {
    return hyperVisor;
  }
  public void setHyperVisor(HyperVisor hyperVisor) {
    this.hyperVisor = hyperVisor;
  }
  public int getHyperVisorMajor() {
    return hyperVisorMajor;
  }
  public void setHyperVisorMajor(int hyperVisorMajor) {
    this.hyperVisorMajor = hyperVisorMajor;
  }
  public int getHyperVisorMinor() {
    return hyperVisorMinor;
  }
  public void setHyperVisorMinor(int hyperVisorMinor) {
    this.hyperVisorMinor = hyperVisorMinor;
  }
  
  /**
   * Switching on a null enum throws NullPointerException, so both type and hyperVisor must be set
   * before calling; for example WINDOWS 6.1 on ESX 5.5 yields "Windows 6.1, ESX 5.5".
   */
  @Override
  public String toString() {
    String s;
    
    switch (type) {
      case WINDOWS:
        s = "Windows " + major + "." + minor;
        break;
        
      case LINUX:
        // For LINUX, distro is dereferenced here, so a null distro throws NullPointerException.
        s = "Linux " + major + "." + minor + distro.toString();
        break;
       
      default:
        s = "Unknown OS";
        break;
    }
    // The separator is added whichever OS branch ran, so the hypervisor part always follows a
    // comma.
    s += ", ";
    switch (hyperVisor) {
      case ESX:
        s += "ESX " + hyperVisorMajor + "." + hyperVisorMinor;
        break;
        
      case HYPER_V:
        s += "Hyper-V " + hyperVisorMajor + "." + hyperVisorMinor;
        break;
        
      default:
        s += "Unknown HyperVisor";
        break;
    }
    
    return s;
  }
}
