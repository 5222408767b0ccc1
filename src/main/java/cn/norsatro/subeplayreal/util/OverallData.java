package cn.norsatro.subeplayreal.util;

/**
 * Sizes measured on one screen and read on another: the chat copy box, measured in MainActivity.
 */
public class OverallData {
    public static int submitReportWidth;
    public static int submitReportHeight;
}
