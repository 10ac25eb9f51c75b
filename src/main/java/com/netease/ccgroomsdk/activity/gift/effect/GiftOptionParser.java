package com.netease.ccgroomsdk.activity.gift.effect;

import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift options are stored as comma-joined text; these turn them into arrays and back. Entries
 * that are no numbers are skipped when parsing.
 */
public class GiftOptionParser {
    public static String joinInts(int[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    public static String joinStrings(String[] values) {
        if (values == null) {
            return "";
        }
        return android.text.TextUtils.join(",", values);
    }

    public static String joinJsonArray(JSONArray array) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(array.opt(i));
        }
        return sb.toString();
    }

    public static int[] parseInts(String joined) {
        if (joined == null || joined.trim().isEmpty()) {
            return new int[0];
        }
        List<Integer> list = new ArrayList<>();
        for (String part : joined.split(",")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not a number: left out
            }
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * The count that can really be sent: at least 1, at most the gift's max and, for a package
     * gift, the number owned (cn). A count picked from the option list (fromOptions) must also be
     * one of the gift's options: the largest option not above it, else the count stays as limited.
     */
    public static int resolveOption(boolean fromOptions, GiftModel gift, int num) {
        int result = Math.max(1, num);
        if (gift == null) {
            return result;
        }
        if (gift.onlyOne == 1) {
            return 1;
        }
        if (gift.max > 0 && result > gift.max) {
            result = gift.max;
        }
        if (gift.cn > 0 && result > gift.cn) {
            result = gift.cn;
        }
        if (fromOptions) {
            int[] options = gift.getOptions();
            if (options.length > 0) {
                int best = -1;
                for (int option : options) {
                    if (option == result) {
                        return result;
                    }
                    if (option <= result && option > best) {
                        best = option;
                    }
                }
                result = best > 0 ? best : result;
            }
        }
        return result;
    }
}
