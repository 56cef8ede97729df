package dalravex.customer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: calendar year/month of a time and "x minutes ago" style labels.
 */
public class TimeUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static int getYear(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * The month of the time, 1 to 12.
     */
    public static int getMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * True when year and month (numbers, e.g. "2024" and "05") are the current ones.
     */
    public static boolean isCurrentMonth(String year, String month) {
        try {
            long now = System.currentTimeMillis();
            return Integer.parseInt(year.trim()) == getYear(now) && Integer.parseInt(month.trim()) == getMonth(now);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * A short label for a past time given as unix seconds, milliseconds or "yyyy-MM-dd HH:mm:ss":
     * 刚刚 (under a minute), N分钟前, N小时前, N天前 (under a month), else the date; the text itself
     * when it is not a time.
     */
    public static String getShortTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time.trim());
        if (date == null) {
            return time;
        }
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 30L * 86400) {
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time.matches("\\d{9,13}")) {
            long value = Long.parseLong(time);
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
