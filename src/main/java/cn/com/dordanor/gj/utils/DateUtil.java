package cn.com.dordanor.gj.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats used by the date-range filters.
 */
public class DateUtil {

    /** yyyy-MM-dd */
    public static DateFormat DateFormat3() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /** yyyy-MM (callers append "-01" for the first day of the month) */
    public static DateFormat DateFormat4() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    }
}
