package com.selretec.common.configuration;

import com.google.common.collect.Sets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;

/**
 * Test hooks read from a fixed properties file. If the file is absent at construction, every query
 * returns its default.
 */
public class RuntimeTestConfiguration {

  private static final String configFilePath = "/opt/dbtk/etc/runtime-test.properties";
  private Properties properties
          = new Properties();
  private final boolean configFileExists;

  /**
   * Existence is checked only once, so a file created later is ignored by this instance.
   */
  public RuntimeTestConfiguration() {
    File configFile = new File(configFilePath);
    configFileExists =  configFile.exists();
  }
 
  /**
   * Rereads the file on every lookup, so edits, removed keys included, apply without a new
   * instance. A read error leaves the earlier contents in place.
   */
  private void conditionallyLoad() {
    if(configFileExists) { 
      try (FileInputStream in = new FileInputStream(getConfigFilePath())) {
        Properties loaded = new Properties();
        loaded.load(in);
        properties = loaded;
      } catch (IOException e) {
        // can't read file, assume nothing should be done
      }
    }
  }

  private String conditionallyLoadAndGetProperty(String key) {
    conditionallyLoad();
    return properties.getProperty(key);
  }

  private String conditionallyLoadAndGetProperty(String key, String defaultValue) {
    conditionallyLoad();
    return properties.getProperty(key, defaultValue);
  }

  /**
   * Creates a set of states that are to fail for testing purposes
   * @return a set of state names to fail
   */
  public Set<String> getStatesToFail() {
    final String value
            = conditionallyLoadAndGetProperty("selretec.runtimetest.fail.states");
    if(value == null) {
      return Sets.newHashSet();
    }
    // Names are separated by semicolons, so "A;B" gives {A, B}. Whitespace is not trimmed.
    String names[] = value.split(";");
    return Sets.newHashSet(names);
  }

  public String getConfigFilePath() {
    return configFilePath;
  }

  public boolean shouldSkipStateDoRun() {
    final String value
            = conditionallyLoadAndGetProperty("selretec.runtimetest.skip.state.dorun", "false");
    // Any value other than "true", in any case, means false.
    if(value.equalsIgnoreCase("true")) {
      return true;
    } else {
      return false;
    }
  }

  
  /**
   * Check if this state should be failed
   * @return true if the state should be failed for testing
   */
  public boolean shouldFailThisState(String stateSimpleNameWithNoDotClass){
   return getStatesToFail().contains(stateSimpleNameWithNoDotClass);
  }

}
