/*
 * Provides a static e method that accepts any object and does nothing with it.
 */
package cn.norsatro.subeplayreal.util;

public class AppLog {

    public static void e(Object logInfo) {
    }
}
