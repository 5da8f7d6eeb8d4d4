package cn.com.dordanor.gj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String checks and date/string conversions.
 */
public class StringUtil {

    /**
     * @return true for a string with content; false for null, blank, and the text "null" (what a
     * null becomes after toString)
     */
    public static boolean stringNotNull(String s) {
        return s != null && !s.trim().isEmpty() && !"null".equalsIgnoreCase(s.trim());
    }

    /**
     * @return the date the text gives in the pattern, or null when it does not parse
     */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return the date formatted with the pattern, or "" for no date
     */
    public static String getStringByFormat(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
