package com.selretec.common.utils.logreader;

import com.garberio.common.contract.LogMessage;
import com.selretec.utils.logging.Format;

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
public class JobLogParser extends LogParser {

  private String sourceOfLog;

  /**
   * Initialize with the type of log being processed, such as Management Log or Engine Log.
   * 
   * @param sourceOfLog
   *          such as "Management Log"
   */
  public JobLogParser(String sourceOfLog) {
    this.sourceOfLog = sourceOfLog;
  }

  /**
   * Process provide Line return LogMessage Object.
   * aLine = version.log
   * LogMessage include timestamp, text and source.
   */
  @Override
  public LogMessage processLine(String aLine) {
    // A dated line splits into date, time and text, and the limit of 3 keeps spaces in the text. A
    // dated line with no text throws, and safelyProcessLine drops it.
    LogMessage logMessage = new LogMessage();
    String[] messageList = splitLineToGetDetails(aLine);

    Date validDate = convertToValidDate(messageList[0] + messageList[1]);
    if (validDate != null) {
      XMLGregorianCalendar lastDateSetOnMessage = createXMLCalendar(validDate);
      DateTimeOffset dateTimeOffset = new DateTimeOffset();
      dateTimeOffset.setDateTime(lastDateSetOnMessage);

      Calendar calendar = new GregorianCalendar();
      calendar.setTime(validDate);

      int timeZoneOffset = calendar.getTimeZone().getOffset(validDate.getTime()); // Offset in milliseconds.
      // The zone's offset at that date, daylight saving included. For -03:30, -12,600,000 ms gives
      // -3*60 + (-210 % 60) = -210 minutes.
      int min = timeZoneOffset / (60 * 60 * 1000) * 60 + (timeZoneOffset / 60000) % 60;
      dateTimeOffset.setOffsetMinutes((short) min);
      logMessage.setTimestampOffset(dateTimeOffset);
      logMessage.setTimestamp(lastDateSetOnMessage);
      logMessage.setText(messageList[2]);
    } else {
      logMessage.setText(aLine);
    }
    logMessage.setSource(sourceOfLog);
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
    // With no whitespace there is no date and time pair, so the line continues the previous
    // message. A leading space gives an empty first element, which also fails to parse.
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
      SimpleDateFormat sdf = new SimpleDateFormat(Format.DateFormat.TwentyFourFormat, Locale.ENGLISH);
      return sdf.parse(dateString);
    } catch (Exception e) {
      return null;
    }
  }
}
