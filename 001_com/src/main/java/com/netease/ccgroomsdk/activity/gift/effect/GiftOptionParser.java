package com.netease.ccgroomsdk.activity.gift.effect;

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
}
