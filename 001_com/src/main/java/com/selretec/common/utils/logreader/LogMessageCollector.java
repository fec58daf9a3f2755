package com.selretec.common.utils.logreader;

import com.garberio.common.contract.LogMessage;

import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * One collector receives add calls from several LogProcessor tasks that can run on different
 * threads at once, so implementations must handle concurrent use.
 */
public interface LogMessageCollector {

  /**
   * Add a new message to the collector.
   * 
   * @param msg
   *          the message to add
   */
  void add(LogMessage msg);

  /**
   * Get a list of messages that are newer than the given timestamp. For convenience, results are
   * limited by <code>start</code> and <code>count</code> for paging.
   * 
   * @param time
   *          the timestamp messages must be newer than
   * @param start
   *          the first result to return
   * @param count
   *          the number of results to return
   * @return the matching messages
   */
  List<LogMessage> messagesAfter(XMLGregorianCalendar time, int start, int count);
}
