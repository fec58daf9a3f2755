package com.selretec.common.utils.logreader;

import com.garberio.common.contract.LogMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.xml.datatype.XMLGregorianCalendar;

import org.datacontract.schemas._2004._07.system.DateTimeOffset;

public class DTLogParser extends LogParser {

  private String sourceOfLog;

  /**
   * Initialize with the type of log being processed, such as Management Log or Engine Log.
   * 
   * @param sourceOfLog
   *          such as "Management Log"
   */
  public DTLogParser(String sourceOfLog) {
    this.sourceOfLog = sourceOfLog;
  }

  /**
   * Process provide Line return LogMessage Object.
   * aLine = dtlog.log or engine.log
   * LogMessage include timestamp, text and source.
   */
  @Override
  public LogMessage processLine(String aLine) {
    // Fields by index in the sample below: 0 date, 1 time, 2 process id, 4 sequence, 5 message
    // type, 6 id, 7 remaining text; field 3 is not read.
    LogMessage logMessage = new LogMessage();
    String[] messageList = null;
    Date validDate = null;

    // If date is 00/00/0000 then don't process
    if (lineStartOrEndOfLog(aLine)) {
      return null;
    }
    /*
     * Example a part of DTLOG or Engine Log
     * 12/19/12 11:58:05 00006116 00000051 11 01 010101 Connection started.
     */
    messageList = splitLineToGetDetails(aLine);

    validDate = convertToValidDate(messageList[0] + messageList[1]);

    // Fewer than eight fields puts an index out of range, and a non-numeric field makes new
    // Integer throw; safelyProcessLine turns either into a dropped line.
    logMessage.setText(messageList[7]);
    logMessage.setSource(sourceOfLog);
    // Numbers are parsed in base ten, so "010101" gives 10101.
    logMessage.setProcessId(new Integer(messageList[2]));
    logMessage.setSequence(new Integer(messageList[4]));
    logMessage.setMessageType(new Integer(messageList[5]));
    logMessage.setId(new Integer(messageList[6]));

    XMLGregorianCalendar lastDateSetOnMessage = createXMLCalendar(validDate);
    DateTimeOffset dateTimeOffset = new DateTimeOffset();
    dateTimeOffset.setDateTime(lastDateSetOnMessage);

    // Making offset same as server time.
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(validDate);

    int timeZoneOffset = calendar.getTimeZone().getOffset(validDate.getTime()); // Offset in milliseconds.
    // The zone's offset at that date, daylight saving included. For +05:30, 19,800,000 ms gives
    // 5*60 + 330%60 = 330; for -03:30 it gives -180 + (-30) = -210.
    int min = timeZoneOffset / (60 * 60 * 1000) * 60 + (timeZoneOffset / 60000) % 60;
    dateTimeOffset.setOffsetMinutes((short) min);
    logMessage.setTimestampOffset(dateTimeOffset);
    logMessage.setTimestamp(lastDateSetOnMessage);

    return logMessage;
  }

  private String[] splitLineToGetDetails(String aLine) {
    String delims = "\\s+";
    return aLine.split(delims, 8);
  }

  /**
   * Check that a new log line contains a date, or if it is a long message continuation or other
   * text without a date.
   */
  @Override
  public boolean lineContainsDate(String line) {
    String[] messageList = null;
    Date validDate = null;

    // If date is 00/00/0000 then split file content again and check for date
    if (lineStartOrEndOfLog(line)) {
      // These lines are split on single spaces, so a run of spaces yields empty elements and
      // shifts the indexes.
      messageList = splitFirstOrEndLineToGetDetails(line);
      // Elements 0 and 2 of messageList hold the date and time
      validDate = convertToValidDate(messageList[0] + messageList[2]);
    } else {
      // Check if line has a date.
      messageList = splitLineToGetDetails(line);
      if (messageList.length == 1)
        return false;
      validDate = convertToValidDate(messageList[0] + messageList[1]);
    }

    if (validDate != null) {
      return true;
    } else {
      return false;
    }
  }

  private String[] splitFirstOrEndLineToGetDetails(String line) {
    String delims = " ";
    return line.split(delims);
  }

  private boolean lineStartOrEndOfLog(String line) {
    // The first and last lines of the log carry the placeholder date 00/00/0000
    if (line.contains("00/00/0000")) {
      return true;
    } else {
      return false;
    }
  }

  private Date convertToValidDate(String dateString) {
    try {
      // A new formatter is made per call because SimpleDateFormat is not thread-safe.
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyyHH:mm:ss", Locale.ENGLISH);
      return sdf.parse(dateString);
    } catch (Exception e) {
      return null;
    }
  }
}
