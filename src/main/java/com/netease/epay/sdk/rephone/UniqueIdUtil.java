/*
 * Builds an identifier from the caller's prefix, an underscore, the current time down to the
 * millisecond, and twelve random characters drawn from the digits and uppercase letters.
 */
package com.netease.epay.sdk.rephone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class UniqueIdUtil {

    public static String generateUniqueId(String prefix) {
        Random random = new Random();
        StringBuilder randomStr = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            int x = random.nextInt(36);
            if (x >= 10) { // 0-9是10个，10以上区间为26个
                // Values 10 to 35 map to 'A' through 'Z'; for example, x = 12 gives 65 + 2, the
                // letter 'C'.
                randomStr.append((char) (65 + x - 10));
            } else {
                randomStr.append(x);
            }
        }
        // The result is the prefix, an underscore, a 17-digit timestamp and the 12 random
        // characters, with no separator between the last two.
        return prefix + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + randomStr;
    }
}
