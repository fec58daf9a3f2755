package com.selretec.common.utils.logreader;

import com.garberio.common.contract.LogMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.xml.datatype.XMLGregorianCalendar;

import org.datacontract.schemas._2004._07.system.DateTimeOffset;

/**
 * Class to process the provided log file.
 * 
 */
public class MasterLogParser extends LogParser {

  private String sourceOfLog;

  /**
   * Initialize with the type of log being processed, such as Management Log or Engine Log.
   * 
   * @param sourceOfLog
   *          such as "Management Log"
   */
  public MasterLogParser(String sourceOfLog) {
    this.sourceOfLog = sourceOfLog;
  }

  /**
   * Process provide Line return LogMessage Object.
   * aLine = master.log or dtlog.log
   * LogMessage include timestamp, text and source.
   */
  @Override
  public LogMessage processLine(String aLine) {

    LogMessage logMessage = new LogMessage();
    // The line splits into a date token, a time token and the rest; the limit of 3 keeps spaces in
    // the text.
    String[] messageList = splitLineToGetDetails(aLine);

    {
      // The tokens are joined without a separator so they fit the yyyy-MM-ddHH:mm:ss pattern.
      Date validDate = convertToValidDate(messageList[0] + messageList[1]);

      if (validDate != null) {
        XMLGregorianCalendar lastDateSetOnMessage = createXMLCalendar(validDate);
        DateTimeOffset dateTimeOffset = new DateTimeOffset();
        dateTimeOffset.setDateTime(lastDateSetOnMessage);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(validDate);

        int timeZoneOffset = calendar.getTimeZone().getOffset(validDate.getTime()); // Offset in milliseconds.
        // The zone's offset at that date, daylight saving included. For +05:30, 19,800,000 ms
        // gives 5*60 + 330%60 = 330 minutes.
        int min = timeZoneOffset / (60 * 60 * 1000) * 60 + (timeZoneOffset / 60000) % 60;

        dateTimeOffset.setOffsetMinutes((short) min);
        logMessage.setTimestampOffset(dateTimeOffset);

        logMessage.setTimestamp(lastDateSetOnMessage);
      }
      // The text is set even without a parseable date. A line of fewer than three tokens throws
      // here, and safelyProcessLine drops it.
      logMessage.setText(messageList[2]);
      logMessage.setSource(sourceOfLog);
    }

    return logMessage;
  }

  private String[] splitLineToGetDetails(String aLine) {
    String delims = "\\s+";
    return aLine.split(delims, 3);
  }

  /**
   * Check that a new log line contains a date, or if it is a long message continuation or other
   * text without a date.
   */
  @Override
  public boolean lineContainsDate(String line) {
    // Check if line has a date.
    String[] messageList = splitLineToGetDetails(line);
    if (messageList.length == 1)
      return false;
    Date validDate = convertToValidDate(messageList[0] + messageList[1]);

    if (validDate != null) {
      return true;
    } else {
      return false;
    }
  }

  private Date convertToValidDate(String dateString) {
    try {
      // A new formatter is made per call because SimpleDateFormat is not thread-safe.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.ENGLISH);
      return sdf.parse(dateString);
    } catch (Exception e) {
      return null;
    }
  }

}
