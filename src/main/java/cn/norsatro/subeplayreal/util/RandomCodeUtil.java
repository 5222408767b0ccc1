/*
 * One shared instance appends six independent SecureRandom digits as text, so any code from 000000
 * to 999999 can appear.
 */
package cn.norsatro.subeplayreal.util;

import java.security.SecureRandom;

/**
 * Makes the 6-digit SMS verification code.
 */
public class RandomCodeUtil {
    private static final RandomCodeUtil INSTANCE = new RandomCodeUtil();
    private final SecureRandom random = new SecureRandom();

    public static RandomCodeUtil getInstance() {
        return INSTANCE;
    }

    public String createCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // nextInt(10) gives 0–9; appending as text keeps a leading zero.
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
