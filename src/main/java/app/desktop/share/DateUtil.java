/*
 * Converts between wall-clock text and epoch milliseconds in the device's default time zone, and
 * formats an elapsed span as minutes and seconds. Parsing and formatting failures are logged and
 * become 0 or an empty string instead of being thrown.
 */
package app.desktop.share;

import app.util.CommonUtils;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Optional;

public class DateUtil {
    public static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * 解析日期（yyyy-MM-dd HH:mm:ss）转时间戳
     *
     * @param dateString 待解析日期
     * @return 时间戳。
     */
    public static long parseDateTime(String dateString) {
        Date date = null;
        try {
            // Text that does not match the yyyy-MM-dd HH:mm:ss pattern throws here, and the method
            // then returns 0, which callers cannot tell apart from the epoch itself.
            LocalDateTime d = LocalDateTime.parse(dateString, DATE_TIME_FORMAT);
            Instant instant = null;
            if (d != null) {
                ZonedDateTime z = d.atZone(ZoneId.systemDefault());
                instant = z.toInstant();
            }
            if (instant != null) {
                date = Date.from(instant);
            }
        } catch (DateTimeParseException e) {
            CommonUtils.logErrorIfEnabled("DateUtil", "parse date time fail");
        }
        return Optional.ofNullable(date).map(Date::getTime).orElse(0L);
    }

    public static String formatDuration(long startMillis, long endMillis) {
        // Example: a span of 125000 ms gives 125 seconds, so minutes is 2 and seconds is 5,
        // rendered "02:05"; minutes are not capped at 59, so 3725 seconds gives "62:05".
        int allSeconds = (int) ((endMillis - startMillis) / 1000L);
        int minutes = allSeconds / 60;
        int seconds = allSeconds % 60;
        String lastStr = String.valueOf(minutes);
        if (minutes < 10) {
            lastStr = "0" + minutes;
        }
        String result = lastStr;
        lastStr = String.valueOf(seconds);
        if (seconds < 10) {
            lastStr = "0" + seconds;
        }
        return result + ":" + lastStr;
    }

    public static String formatDateTime(long timestamp, DateTimeFormatter format) {
        // The timestamp is read as epoch milliseconds and shown in the system default zone; the
        // formatter passed in chooses the fields, so TIME_FORMAT gives only HH:mm:ss.
        LocalDateTime lt = LocalDateTime.ofInstant(new Date(timestamp).toInstant(), ZoneId.systemDefault());
        String time = "";
        try {
            time = lt.format(format);
        } catch (DateTimeException e) {
            CommonUtils.logErrorIfEnabled("DateUtil", "date time format error");
        }
        return time;
    }
}
