package cn.com.dordanor.gj.utils;

/**
 * Values shared between screens for the running session.
 */
public class SysConstant {
    /** The logged-in user's certification state ("3" = certified dealer). */
    public static String identity = "";
    /** The list type last chosen (recommendation/sort type). */
    public static int listType;
}
