package cn.norsatro.subeplayreal.util;

/**
 * Mainland China mobile numbers: 11 digits, starting 13-19.
 */
public class JudgePhoneNumberUtil {
    public static boolean showPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
