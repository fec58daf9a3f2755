/*
 * Supplies management-service settings from a Java properties file, with a built-in default for
 * each key that is absent. loadConfigFile fills the shared Properties object; before it is called,
 * every getter returns its default. Each getter reads the property and parses it on every call, so
 * a malformed number or an unknown log-reader name surfaces as an exception when the getter runs,
 * not when the file loads.
 */
package com.selretec.common.configuration;

import com.selretec.common.utils.DiscoverOS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

public class PropertiesManagementServiceConfiguration implements ManagementServiceConfiguration {

  private Properties properties = new Properties();
  
  /**
   * When the file is absent this fails with a FileNotFoundException naming the path; repeated
   * calls merge into the same Properties, and later files override keys from earlier ones.
   */
  public void loadConfigFile(String configFile) throws Exception {
    File file = new File(configFile);
    
    if (! file.exists()) {
      throw new FileNotFoundException("Could not find file: " + configFile);
    }
  
    // Try-with-resources closes the stream even when load throws.
    try (FileInputStream in = new FileInputStream(configFile)) {
      properties.load(in);
    }
  }
  
  public String getLog4jConfigurationFile() {
    return properties.getProperty("log4j.configuration", "log4j.properties");
  }
  
  /**
   * Integer.valueOf throws NumberFormatException on a value such as "63x"; the other int and long
   * getters behave the same way.
   */
  public int getHttpPort() {
    return Integer.valueOf(properties.getProperty("selretec.managementservice.http.port", "6325"));
  }

  public int getHttpsPort() {
    return Integer.valueOf(properties.getProperty("selretec.managementservice.https.port", "6326"));
  }

  public int getDBPort() {
    return Integer.valueOf(properties.getProperty("selretec.managementservice.dbport", "0"));
  }

  public String getKeyStoreFile() {
    return properties.getProperty("selretec.managementservice.keystore.file", "./target/keystore.jks");
  }

  public String getKeyStorePassword() {
    return properties.getProperty("selretec.managementservice.keystore.password", "KEYSTORE_PASSWORD_PLACEHOLDER");
  }

  public File getRootWarPath() {
    return new File(properties.getProperty("selretec.managementservice.war", "../management-service-webapp/target/management-service-webapp-0.0.1-SNAPSHOT"));
  }
  
  public File getLogDirectory() {
    return new File(properties.getProperty("selretec.managementservice.logdir", "."));
  }

  public boolean isEngineCommunicationEnabled() {
    // Boolean.valueOf yields true only for "true" in any letter case, so text such as "yes" or "1"
    // reads as false; this holds for every boolean getter here.
    return Boolean.valueOf(properties.getProperty("selretec.managementservice.enableenginecommunication", "false"));
  }
  
  public boolean isCollectorEnabled() {
    return Boolean.valueOf(properties.getProperty("selretec.managementservice.enablecollector", "false"));
  }
  
  /**
   * The default depends on the host: "false" when DiscoverOS reports LINUX and "true" otherwise;
   * an explicit property overrides either.
   */
  public boolean isServerInfoPortable() {
    String defaultValue;
    
    if (DiscoverOS.discoverOS() ==DiscoverOS.OperatingSystem.LINUX) {
      defaultValue = "false";
    } else {
      defaultValue = "true";
    }
    return Boolean.valueOf(properties.getProperty("selretec.managementservice.useportableserverinfo", defaultValue));
  }
  
  /**
   * Matching ignores case, so "Linux" or "COLLECTOR" are accepted; an unset key means NONE, and
   * any other value throws IllegalArgumentException.
   */
  public ManagementServiceConfiguration.LogReaderConfiguration getLogReaderConfiguration() {
    String configName = properties.getProperty("selretec.managementservice.logreader", "none");
    
    if (configName.equalsIgnoreCase("linux")) {
      return ManagementServiceConfiguration.LogReaderConfiguration.LINUX;
    }
    else if (configName.equalsIgnoreCase("collector")) {
      return ManagementServiceConfiguration.LogReaderConfiguration.COLLECTOR;
    }
    else if (configName.equalsIgnoreCase("none")) {
      return ManagementServiceConfiguration.LogReaderConfiguration.NONE;
    }
    else {
      throw new IllegalArgumentException("Unrecognized log reader config: " + configName);
    }
  }

  public File getStateDirectory() {
    return new File(properties.getProperty("selretec.managementservice.statedir", "."));
  }

  
  public boolean isUvraServiceTagEnabled() { 
    return Boolean.valueOf(properties.getProperty("selretec.managementservice.enableuvraservicetag", "false"));
  }
  
  
  
  public boolean isDtMeteredUsageEnabled() {
    return Boolean.valueOf(properties.getProperty("selretec.managementservice.dtmu.enable", "false"));
  }
  
  public String getDtmuHostUri() {
    return properties.getProperty("selretec.managementservice.dtmu.hosturi", "https://dtmu.example/DtmuManagementService");
  }
  
  public String getDtmuServiceProvider() {
    return properties.getProperty("selretec.managementservice.dtmu.serviceprovidername", "unknownAccount@unknown.example");
  }
  
  public String getDtmuUserName() {
    return properties.getProperty("selretec.managementservice.dtmu.username", "unknownUserName");
  }
  
  /**
   * Returns -1 when the key is absent, as getDtmuReportIntervalInMinutes does.
   */
  public long getDtmuGatheringIntervalInSeconds() {
    return Long.valueOf(properties.getProperty("selretec.managementservice.dtmu.gatheringintervalinseconds", "-1")).longValue();
  }
  
  public long getDtmuReportIntervalInMinutes() {
    return Long.valueOf(properties.getProperty("selretec.managementservice.dtmu.reportintervalinminutes", "-1")).longValue();
  }
}
