package com.selretec.common.configuration;

import java.io.File;

/**
 * Source of service settings. The properties implementation falls back to a default for every
 * absent key.
 */
public interface ManagementServiceConfiguration {
  public String getLog4jConfigurationFile();
  
  public int getHttpPort();
  
  public int getHttpsPort();
  
  public int getDBPort();
  
  public String getKeyStoreFile();
  
  public String getKeyStorePassword();
      
  public File getRootWarPath();
  
  public File getLogDirectory();
  
  public LogReaderConfiguration getLogReaderConfiguration();
  
  public File getStateDirectory();
  
  
  
  /**
   * Where to send usage reports if DTMU metering is enabled.
   * 
   * @return A fully qualified URI.
   */
  public String getDtmuHostUri();
  
  /**
   * 
   * @return True if DTMU metering is enabled.
   */
  public boolean isDtMeteredUsageEnabled();
  
  /**
   * 
   * @return How often we should check the engines for usage (when DTMU is
   * enabled)
   */
  public long getDtmuGatheringIntervalInSeconds();
  
  /**
   * 
   * @return How often we should we report usage to DTMU (when DTMU is
   * enabled)
   */
  public long getDtmuReportIntervalInMinutes();
  
  public boolean isEngineCommunicationEnabled();
  
  public boolean isCollectorEnabled();
  
  
  
  public boolean isServerInfoPortable();
  
  public boolean isUvraServiceTagEnabled();
  
  
  
  /**
   * Selects the log reader. The properties implementation matches linux, collector and none
   * without regard to case.
   */
  public static enum LogReaderConfiguration {
    LINUX,
    COLLECTOR,
    NONE
  }

  /**
   * The properties implementation returns a fixed placeholder when the key is absent.
   */
  public String getDtmuUserName();
  public String getDtmuServiceProvider();
}
