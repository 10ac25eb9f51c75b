package com.netease.cbg.headline.library.util;

import com.netease.xyqcbg.utils.StringTrimUtils;

/**
 * Text of a headline card as the feed shows it: blanks trimmed at both ends (full-width ones too)
 * and runs of empty lines inside folded into one line break.
 */
public class HeadlineTextUtil {
    public static String format(String content) {
        return StringTrimUtils.trim(content).replaceAll("\\s*\\n\\s*\\n\\s*", "\n");
    }
}
