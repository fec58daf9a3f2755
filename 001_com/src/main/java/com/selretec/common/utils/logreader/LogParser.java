package com.selretec.common.utils.logreader;

import com.garberio.common.contract.LogMessage;
import com.google.common.base.Charsets;
import com.google.common.io.CountingInputStream;
import com.selretec.common.utils.XMLGregorianCalendarConverter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

public abstract class LogParser {

  /**
   * Bytes past this count in one line are dropped; the line still ends at the next newline.
   */
  private static final long LINE_LIMIT = 100000;
  private File logFile;

  File getLogFile() {
    return logFile;
  }

  /**
   * Reads through a log file from the given cursor position, parsing input text for log messages
   * and handing them to a provided collector for storage.
   * 
   * @param cursorPoint
   *          where to start in the log file
   * @param logFile
   *          the file to read
   * @param logMessageCollector
   *          receives the parsed messages
   * @return the new cursor point
   * @throws Exception
   *           if the log file cannot be read
   */
  public long processLogFile(long cursorPoint, File logFile, LogMessageCollector logMessageCollector) throws Exception {
    boolean running = true;
    StringBuilder lastLine = null;
    // The counting stream includes skipped bytes, so the count returned is an absolute offset to
    // pass back as cursorPoint.
    CountingInputStream reader = new CountingInputStream(new BufferedInputStream(new FileInputStream(logFile.getAbsoluteFile())));
    reader.skip(cursorPoint);
    // Where the line being read began: bytes after the last newline are read again next time, so
    // a line that is still being written is not lost.
    long lineStart = reader.getCount();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    while (running) {
      int byteRead = reader.read();
      if (byteRead < 0) {
        if (lastLine != null) {
          LogMessage logMessage = safelyProcessLine(lastLine.toString());
          if (logMessage != null) {
            logMessageCollector.add(logMessage);
          }
        }
        reader.close();
        break;
      }

      byte byteOfLine = (byte) byteRead;
      if (byteOfLine == '\n') {
        // Each whole line is decoded at once, so a multi-byte UTF-8 character is never split; a
        // carriage return before the newline stays in the line.
        String line = new String(bytes.toByteArray(), Charsets.UTF_8);
        // A dated line starts a new message and flushes the pending one. Undated lines are
        // appended with a newline, or start a message at the beginning of the file.
        if (lineContainsDate(line)) {
          if (lastLine != null) {
            LogMessage logMessage = safelyProcessLine(lastLine.toString());
            if (logMessage != null) {
              logMessageCollector.add(logMessage);
            }
          }
          lastLine = new StringBuilder(line);
        } else {
          if (lastLine == null) {
            lastLine = new StringBuilder();
            lastLine.append(line);
          } else {
            lastLine = lastLine.append("\n").append(line);
          }
        }
        bytes.reset();
        lineStart = reader.getCount();
      } else if (bytes.size() < LINE_LIMIT) {
        bytes.write(byteRead);
      }
    }

    return lineStart;
  }

  public XMLGregorianCalendar createXMLCalendar(Date date) {
    return XMLGregorianCalendarConverter.asXMLGregorianCalendar(date);
  }

  /**
   * Any parser exception yields null, which every caller here discards.
   */
  public LogMessage safelyProcessLine(String line) {
    try {
      return processLine(line);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Perform parsing of log
   * 
   * @param aLine
   *          the log entry text
   * @return the parsed message, or <code>null</code> if the line is not a message
   */
  public abstract LogMessage processLine(String aLine);

  /**
   * Check that a new log line contains a date, or if it is a long message continuation or other
   * text without a date.
   */
  public abstract boolean lineContainsDate(String line);
}
