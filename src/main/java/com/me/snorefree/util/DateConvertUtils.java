/*
 * Converts between java.util.Date, its java.sql subclasses and the ThreeTen backport date types.
 * Conversions from Date go through Instant.ofEpochMilli and a zone, which defaults to the system
 * zone, and they return null for null input. The asDate methods convert the other way and do not
 * check for null. asDateOld has the same body as asDate(LocalDateTime).
 */
package com.me.snorefree.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class DateConvertUtils {

    /**
     * java.util.Date --> org.threeten.bp.LocalDate
     */
    public static LocalDate asLocalDate(Date date) {
        return asLocalDate(date, ZoneId.systemDefault());
    }

    /**
     * java.util.Date --> org.threeten.bp.LocalDate
     */
    public static LocalDate asLocalDate(Date date, ZoneId zone) {
        if (date == null)
            return null;

        // The zone decides the calendar day: epoch millis 0 gives 1970-01-01 in UTC but 1969-12-31
        // in America/New_York.
        return Instant.ofEpochMilli(date.getTime()).atZone(zone).toLocalDate();
    }

    /**
     * java.util.Date --> org.threeten.bp.LocalDateTime
     */
    public static LocalDateTime asLocalDateTime(Date date) {
        return asLocalDateTime(date, ZoneId.systemDefault());
    }

    /**
     * java.util.Date --> org.threeten.bp.LocalDateTime
     */
    public static LocalDateTime asLocalDateTime(Date date, ZoneId zone) {
        if (date == null)
            return null;

        return Instant.ofEpochMilli(date.getTime()).atZone(zone).toLocalDateTime();
    }

    /**
     * java.sql.Date / java.sql.Timestamp --> java.util.Date
     */
    public static Date asUtilDate(Object date) {
        return asUtilDate(date, ZoneId.systemDefault());
    }

    /**
     * java.sql.Date / java.sql.Timestamp --> java.util.Date
     */
    public static Date asUtilDate(Object date, ZoneId zone) {
        if (date == null)
            return null;

        // Both java.sql types extend java.util.Date, so each is copied into a plain Date with the
        // same millisecond value from getTime.
        if (date instanceof java.sql.Date || date instanceof Timestamp) {
            return new Date(((Date) date).getTime());
        } else {
            if (date instanceof Date) {
                // Any other Date comes back as the same instance, not a copy, so later changes to
                // it show through.
                return (Date) date;
            } else {
                // Any input that is not a Date ends here, for example a String or a LocalDate.
                throw new UnsupportedOperationException(
                        "Don't know hot to convert " + date.getClass().getName()
                                + " to java.util.Date");
            }
        }
    }

    /**
     * java.util.Date --> org.threeten.bp.Instant
     */
    public static Instant asInstant(Date date) {
        if (date == null)
            return null;
        return Instant.ofEpochMilli(date.getTime());
    }

    /**
     * java.util.Date --> org.threeten.bp.ZonedDateTime
     */
    public static ZonedDateTime asZonedDateTime(Date date) {
        return asZonedDateTime(date, ZoneId.systemDefault());
    }

    /**
     * java.util.Date --> org.threeten.bp.ZonedDateTime
     */
    public static ZonedDateTime asZonedDateTime(Date date, ZoneId zone) {
        if (date == null)
            return null;

        return asInstant(date).atZone(zone);
    }

    public static Date asDate(LocalDate localDate) throws ParseException {
        // Formats the date as ISO yyyy-MM-dd and parses it back, which gives midnight at the start
        // of that day in the default time zone. ParseException propagates to the caller, and a
        // null localDate throws NullPointerException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(localDate.toString());
    }


    public static Date asDate(LocalDateTime localDateTime) {
        // Adding the current offset and then converting with that same offset cancels out, so the
        // local fields are read as if they were UTC. With offset +02:00, 10:00 becomes 12:00 and
        // then 10:00Z. The offset is the one in effect now, not at that date. Multiplying
        // getEpochSecond by 1000 drops any fraction of a second.
        return new Date(localDateTime.plusSeconds(OffsetDateTime.now().getOffset().getTotalSeconds()).toInstant(OffsetDateTime.now().getOffset()).getEpochSecond() * 1000L);
    }

    public static Date asDateOld(LocalDateTime localDateTime) {
        return new Date(localDateTime.plusSeconds(OffsetDateTime.now().getOffset().getTotalSeconds()).toInstant(OffsetDateTime.now().getOffset()).getEpochSecond() * 1000L);
    }
}
