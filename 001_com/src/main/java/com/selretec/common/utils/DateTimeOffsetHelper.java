/*
 * Converts between Joda DateTime, XMLGregorianCalendar, the DateTimeOffset and Duration schema
 * types, and flat second counts. Comparisons and durations reduce each value to seconds via
 * calcDays (day number times 86400) plus calcSeconds (time of day minus the zone offset), then
 * subtract. Methods that read the current time, and calcDays, use a forced zone instead of the
 * default only on the thread that last called forceDateTimeZoneForTesting. A single static
 * DatatypeFactory, created at class load, builds every calendar and Duration.
 */
package com.selretec.common.utils;

import com.google.common.base.Throwables;
import com.microsoft.schemas._2003._10.serialization.Duration;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.datacontract.schemas._2004._07.system.DateTimeOffset;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeOffsetHelper {

    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    private static final long SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;

    /**
     * Computed in int arithmetic; 86,400,000 fits.
     */
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    private static final long MILLIS_PER_MINUTE = 60 * 1000;

    // Test hook: forces a time zone for calls made on the registering thread
    private static DateTimeZone testZone = null;
    private static Thread testThread = null;
    /**
     * Only the calling thread sees the zone; other threads keep the JVM default. A later call
     * replaces both the zone and the thread.
     */
    protected static void forceDateTimeZoneForTesting(DateTimeZone zone) {
        testZone = zone;
        testThread = Thread.currentThread();
    }

    // initialize DatatypeFactory
    private static DatatypeFactory df = null;
    static {
        try {
            df = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException dce) {
            // Thrown from a static initializer, so the class fails to load and no method of this
            // helper can be used.
            throw new IllegalStateException(
                    "Exception while obtaining DatatypeFactory instance", dce);
        }
    }

    static long calcSeconds(
            int hours, int minutes, int seconds) {
        // Worked example: (1, 30, 15) gives 60, then (60+30)*60 = 5400, then 5415. Negative
        // minutes or seconds are allowed, which is how callers subtract a zone offset.
        long l = hours * 60;
        l = (l + minutes) * 60;
        return l + seconds;
    }

    static long calcDays(
            int year, int month, int dayOfMonth) {

        // The day count is the millis of local midnight divided by 86,400,000, truncated toward
        // zero; in UTC, 1970-01-02 gives 1.
        DateTime dt = new DateTime(year, month, dayOfMonth, 0, 0, 0, 0);
        if ((testZone != null) && (java.lang.Thread.currentThread().equals(testThread))) {
            dt = new DateTime(year, month, dayOfMonth, 0, 0, 0, 0, testZone);
        }
        return dt.getMillis() / MILLIS_PER_DAY;
    }

    public static XMLGregorianCalendar toXMLGregorianCalendar(DateTime dt) {

        try {
            // The zone's offset at dt, summer time included. Example: a fixed +02:00 zone gives 120.
            int tzMinutes = (int)(dt.getZone().getOffset(dt)/MILLIS_PER_MINUTE);

            // The fields are dt's wall-clock values in its own zone, so the calendar keeps local
            // time plus its offset rather than being shifted to UTC.
            XMLGregorianCalendar xgc = df.newXMLGregorianCalendar(dt.getYear(), dt.getMonthOfYear(),
                    dt.getDayOfMonth(), dt.getHourOfDay(), dt.getMinuteOfHour(),
                    dt.getSecondOfMinute(), dt.getMillisOfSecond(), tzMinutes);

            return xgc;
        } catch (Exception e) {
            // Runtime exceptions are rethrown unchanged and checked ones are wrapped in a
            // RuntimeException, so no method here declares checked exceptions.
            throw Throwables.propagate(e);
        }
    }

    public static DateTimeOffset toDateTimeOffset(DateTime dt) {

        try {
            DateTimeOffset dto = new DateTimeOffset();

            dto.setDateTime( toXMLGregorianCalendar(dt) );
            // Offsets lie within a day, so the minute count fits in a short.
            dto.setOffsetMinutes( (short)(dt.getZone().getOffset(dt)/MILLIS_PER_MINUTE) );
            return dto;
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static DateTimeOffset toDateTimeOffset(XMLGregorianCalendar xgc) {

        try {
            DateTimeOffset dto = new DateTimeOffset();

            dto.setDateTime( xgc );
            // getTimeZone(0) falls back to a zero offset when the calendar has no zone, and
            // getOffset(0) takes the zone's offset at the epoch instant.
            dto.setOffsetMinutes( (short)(xgc.getTimeZone(0).getOffset(0)/MILLIS_PER_MINUTE) );
            return dto;
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static XMLGregorianCalendar clone(XMLGregorianCalendar xgc) {

        try {
            int tzMinutes = (int)(xgc.getTimeZone(0).getOffset(0)/MILLIS_PER_MINUTE);

            // Builds a fresh calendar from the fields, so later add() calls on the copy leave the
            // source untouched; a missing zone becomes +00:00.
            return df.newXMLGregorianCalendar(xgc.getYear(), xgc.getMonth(),
                    xgc.getDay(), xgc.getHour(), xgc.getMinute(),
                    xgc.getSecond(), xgc.getMillisecond(), tzMinutes);
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static DateTimeOffset clone(DateTimeOffset dto) {

        try {
            DateTimeOffset dtoRet = new DateTimeOffset();

            dtoRet.setDateTime( clone(dto.getDateTime()) );
            // The offset is copied as stored, not recomputed from the calendar.
            dtoRet.setOffsetMinutes( dto.getOffsetMinutes() );

            return dtoRet;
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static DateTimeOffset getDateTimeOffsetNow() {

        if ((testZone != null) && (java.lang.Thread.currentThread().equals(testThread))) {
            return toDateTimeOffset(new DateTime(testZone));
        }

        return toDateTimeOffset(new DateTime());
    }

    public static DateTimeOffset add(DateTimeOffset dto, Duration d) {

        try {
            // XMLGregorianCalendar.add changes the calendar in place, hence the clone first so dto
            // is not modified.
            XMLGregorianCalendar xgc = clone(dto.getDateTime());

            xgc.add(d.getValue());

            DateTimeOffset dtoRet = new DateTimeOffset();

            dtoRet.setDateTime( xgc );
            // The result keeps the input's offset even if the added period crosses a summer-time
            // change.
            dtoRet.setOffsetMinutes( dto.getOffsetMinutes() );

            return dtoRet;
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static long toSeconds(DateTime dt) {

        long days = calcDays(dt.getYear(), dt.getMonthOfYear(),
                dt.getDayOfMonth());

        // The offset in seconds is folded into the seconds field. Example: 10:00:00 at +02:00
        // gives 36000 - 7200 = 28800 seconds into the day.
        long seconds = calcSeconds(dt.getHourOfDay(),
                dt.getMinuteOfHour(), (dt.getSecondOfMinute() -
                        (int)(dt.getZone().getOffset(dt)/1000)));

        return (days * SECONDS_PER_DAY) + seconds;
    }

    public static long toSeconds(XMLGregorianCalendar xgc) {

        long days = calcDays(xgc.getYear(), xgc.getMonth(),
                xgc.getDay());

        long seconds = calcSeconds(xgc.getHour(),
                xgc.getMinute(), (xgc.getSecond() -
                        (int)(xgc.getTimeZone(0).getOffset(0)/1000)));

        return (days * SECONDS_PER_DAY) + seconds;
    }

    public static long toSeconds(DateTimeOffset dto) {

        XMLGregorianCalendar xgc = dto.getDateTime();

        long days = calcDays(xgc.getYear(), xgc.getMonth(),
                xgc.getDay());

        long seconds = calcSeconds(xgc.getHour(),
                xgc.getMinute() - dto.getOffsetMinutes(), xgc.getSecond());

        return (days * SECONDS_PER_DAY) + seconds;
    }

    public static Duration getDurationZero() {

        try {
            Duration d = new Duration();
            d.setValue( df.newDuration(0) );
            return d;
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static long toSeconds(Duration d) {

        int sign = d.getValue().getSign();

        if (sign == 0) {
            // A zero-length Duration has sign 0 and returns here before any field is read.
            return 0;
        }

        // Getters return magnitudes; the sign is applied at the end. A year counts as 1461/4 days
        // and a month as 1461/48 days, both truncated: 2 years give 730 days and 1 month gives 30.
        // Fractional seconds are dropped.
        long days = (1461 * d.getValue().getYears()) / 4;
        days += ((1461 * d.getValue().getMonths()) / 48);
        days += d.getValue().getDays();

        long hours = (days * 24) + d.getValue().getHours();
        long minutes = (hours * 60) + d.getValue().getMinutes();

        return (sign * ((minutes * 60) + d.getValue().getSeconds()));
    }

    static Duration calcDurationSeconds(long seconds) {

        try {
            boolean positive = true;

            // Splits the magnitude into days, hours, minutes and seconds and keeps the sign as a
            // flag. Example: -90061 gives negative 1 day, 1 hour, 1 minute, 1 second. Years and
            // months stay zero, so toSeconds(Duration) returns the exact input.
            if (seconds < 0) {
                positive = false;
                seconds = -seconds;
            }

            int days = (int)(seconds / (SECONDS_PER_DAY));
            seconds -= (days * (SECONDS_PER_DAY));

            int hours = (int)(seconds / (SECONDS_PER_HOUR));
            seconds -= (hours * SECONDS_PER_HOUR);

            int minutes = (int)(seconds / (SECONDS_PER_MINUTE));
            seconds -= (minutes * SECONDS_PER_MINUTE);

            Duration d = new Duration();
            d.setValue( df.newDuration(positive, 0, 0, days,
                    hours, minutes, (int)seconds) );
            return d;
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static Duration getDurationTime(int hours, int minutes, int seconds) {

        try {
            // Normalises the parts: (0, 90, 0) becomes 1 hour 30 minutes.
            return calcDurationSeconds(calcSeconds(hours, minutes, seconds));
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static Duration calcDuration(DateTimeOffset dtoNew, DateTimeOffset dtoOld) {

        try {
            // Negative when dtoNew is earlier than dtoOld.
            return calcDurationSeconds(toSeconds(dtoNew) - toSeconds(dtoOld));
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static long compare(DateTimeOffset dtoNew, DateTimeOffset dtoOld) {

        try {
            // Seconds from dtoOld to dtoNew; positive means dtoNew is later.
            return (toSeconds(dtoNew) - toSeconds(dtoOld));
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static Duration calcDurationNow(DateTimeOffset dtoOld) {

        try {
            if ((testZone != null) && (java.lang.Thread.currentThread().equals(testThread))) {
                // Now goes through the DateTime path and the stored value through its
                // offsetMinutes path; both end as UTC-based seconds.
                return calcDurationSeconds(toSeconds(new DateTime(testZone)) - toSeconds(dtoOld));
            } else {
                return calcDurationSeconds(toSeconds(new DateTime()) - toSeconds(dtoOld));
            }
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static long compareNow(DateTimeOffset dtoOld) {

        try {
            if ((testZone != null) && (java.lang.Thread.currentThread().equals(testThread))) {
                return toSeconds(new DateTime(testZone)) - toSeconds(dtoOld);
            } else {
                return toSeconds(new DateTime()) - toSeconds(dtoOld);
            }
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public static long compareNow(DateTimeOffset dtoOld, Duration d) {

        try {
            // The default-zone reading is replaced when a test zone applies to this thread.
            long lSecondsNow = toSeconds(new DateTime());

            if ((testZone != null) && (java.lang.Thread.currentThread().equals(testThread))) {
                lSecondsNow = toSeconds(new DateTime(testZone));
            }

            XMLGregorianCalendar xgcOld = clone(dtoOld.getDateTime());
            // Adds d to a copy of the old calendar, then reduces it to seconds the same way
            // toSeconds(DateTimeOffset) does, using the old offset.
            xgcOld.add(d.getValue());

            long lDaysOld = calcDays(xgcOld.getYear(), xgcOld.getMonth(), xgcOld.getDay());
            long lSecondsOld = calcSeconds(xgcOld.getHour(),
                    xgcOld.getMinute() - dtoOld.getOffsetMinutes(), xgcOld.getSecond());

            // Positive once now is past dtoOld plus d. Example: 30 seconds after that point gives
            // 30.
            return lSecondsNow - ((lDaysOld * SECONDS_PER_DAY) +
                    lSecondsOld);
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

}
