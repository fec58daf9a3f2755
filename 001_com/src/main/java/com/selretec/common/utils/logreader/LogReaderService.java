package com.selretec.common.utils.logreader;

/**
 * 
 * Interface to provide a consistent method to read logs from Windows Master.log and DTLogs.log and 
 * from Linux master.log and /var/log/DT/*.  
 *
 */
public interface LogReaderService {
  
  /**
   * The collector that this service's readers fill and callers query.
   */
  LogMessageCollector getCollector();

}
