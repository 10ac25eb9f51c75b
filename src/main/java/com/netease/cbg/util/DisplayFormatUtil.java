package com.netease.cbg.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.BasicAttrs;
import com.netease.cbg.models.Equip;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Texts the lists and detail pages show: server names, counts, times and countdowns of the trading
 * server (times come as "yyyy-MM-dd HH:mm:ss"), equip states.
 */
public final class DisplayFormatUtil {
    private static final String SERVER_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String HIGHLIGHT_COLOR = "#FF5B5B";

    private DisplayFormatUtil() {
    }

    private static Date parseServerTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_TIME_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Seconds from now until the server time given; 0 when it has passed or can't be read.
     */
    public static Long getSecondsUntil(String time) {
        Date date = parseServerTime(time);
        if (date == null) {
            return 0L;
        }
        long seconds = (date.getTime() - System.currentTimeMillis()) / 1000;
        return Math.max(0L, seconds);
    }

    /**
     * "2026-12-13 20:30:00" -> "12-13 20:30"; a text that is no server time comes back as it is.
     */
    public static String formatDateMinutes(String time) {
        Date date = parseServerTime(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 9999 -> "9999", 12345 -> "1.2万", 120000 -> "12万", 230000000 -> "2.3亿".
     */
    public static String formatCountWithUnit(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return trimZero(count / 10000.0) + "万";
        }
        return trimZero(count / 100000000.0) + "亿";
    }

    public static String formatCountWithUnit(int count) {
        return formatCountWithUnit((long) count);
    }

    public static String formatFavoriteCount(long count) {
        return formatCountWithUnit(count);
    }

    public static String formatFavoriteCount(int count) {
        return formatCountWithUnit((long) count);
    }

    private static String trimZero(double value) {
        String text = String.format(Locale.CHINA, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /**
     * 90061 -> "1天", 7300 -> "2小时", 125 -> "2分钟", 30 -> "30秒".
     */
    public static String formatDurationShort(long seconds) {
        if (seconds >= 86400) {
            return seconds / 86400 + "天";
        }
        if (seconds >= 3600) {
            return seconds / 3600 + "小时";
        }
        if (seconds >= 60) {
            return seconds / 60 + "分钟";
        }
        return Math.max(0, seconds) + "秒";
    }

    private static String formatClock(long seconds) {
        seconds = Math.max(0, seconds);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d小时%02d分%02d秒", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d分%02d秒", minutes, secs);
    }

    /**
     * The countdown of an order to pay: "剩余 05分09秒" with the time highlighted.
     */
    public static CharSequence formatPayCountdownHtml(long seconds) {
        return Html.fromHtml("剩余 <font color='" + HIGHLIGHT_COLOR + "'>" + formatClock(seconds) + "</font>");
    }

    /**
     * The tip of an instalment still owing money: pay the rest within the time left.
     */
    public static CharSequence formatLeftPayTipHtml(long seconds) {
        return Html.fromHtml("请在 <font color='" + HIGHLIGHT_COLOR + "'>" + formatClock(seconds)
                + "</font> 内支付尾款，逾期订单将被取消");
    }

    /**
     * "area-server", or the one of the two that is set (both the same: once).
     */
    public static String pickDisplayText(String areaName, String serverName) {
        if (TextUtils.isEmpty(areaName)) {
            return serverName == null ? "" : serverName;
        }
        if (TextUtils.isEmpty(serverName) || TextUtils.equals(areaName, serverName)) {
            return areaName;
        }
        return areaName + "-" + serverName;
    }

    public static String pickTextForUser(String areaName, String serverName) {
        return pickDisplayText(areaName, serverName);
    }

    /**
     * As pickDisplayText; XYQ's server names are unique, so its products show the server alone.
     */
    public static String pickText(ProductFactory product, String areaName, String serverName) {
        if (product != null && product.isXyqGame() && !TextUtils.isEmpty(serverName)) {
            return serverName;
        }
        return pickDisplayText(areaName, serverName);
    }

    /**
     * The server's text for the equip's state, with the sub state when there is one.
     */
    public static String getEquipStatusText(Equip equip) {
        if (equip == null) {
            return "";
        }
        String status = equip.status_desc == null ? "" : equip.status_desc;
        if (!TextUtils.isEmpty(equip.sub_status_desc) && !TextUtils.equals(status, equip.sub_status_desc)) {
            return TextUtils.isEmpty(status) ? equip.sub_status_desc : status + "(" + equip.sub_status_desc + ")";
        }
        return status;
    }

    /**
     * The state of an equip bought on instalment (shown to others): sold, the buyer paying the rest.
     */
    public static String getSoldStatusText(JSONObject equipData) {
        String desc = equipData == null ? "" : equipData.optString("instalment_status_desc");
        return TextUtils.isEmpty(desc) ? "已售出（买家分期付款中）" : desc;
    }

    /**
     * The confirm text before taking an equip back off sale; a role (storage type 4) with instant
     * take-back goes back at once.
     */
    public static String getUnshelveConfirmMessage(int storageType, boolean instantTakeBack) {
        if (storageType == 4 && instantTakeBack) {
            return "下架后角色将立即取回到游戏中，确定下架并取回吗？";
        }
        return "取回后需要重新上架才能出售，确定取回吗？";
    }

    /**
     * Name of a hero card's variant, put after the hero's name: none for a normal card (1),
     * "典藏" for a collector's card (2), "动态" for an animated card (3).
     */
    public static String getHeroTypeName(int heroType) {
        switch (heroType) {
            case 2:
                return "典藏";
            case 3:
                return "动态";
            default:
                return "";
        }
    }

    /**
     * The label / value rows of an equip's basic attributes: each item an object
     * {"label", "value", "marked"} or an array [label, value, marked].
     */
    public static List<BasicAttrs> parseBasicAttrs(JSONArray attrs) {
        List<BasicAttrs> list = new ArrayList<>();
        if (attrs == null) {
            return list;
        }
        for (int i = 0; i < attrs.length(); i++) {
            JSONObject object = attrs.optJSONObject(i);
            if (object != null) {
                list.add(new BasicAttrs(object.optString("label"), object.optString("value"), object.optBoolean("marked")));
                continue;
            }
            JSONArray array = attrs.optJSONArray(i);
            if (array != null && array.length() > 0) {
                list.add(new BasicAttrs(array.optString(0), array.optString(1), array.optBoolean(2)));
            }
        }
        return list;
    }

    /**
     * The about screen's copyright line: the tx2/xy2 channels carry the Examplesoft line, the
     * others the app's own name, from 2013 to this year.
     */
    public static String getCopyrightText(Context context) {
        String channel = com.netease.cbg.CbgApp.getChannel();
        if ("tx2".equals(channel) || "xy2".equals(channel)) {
            return "Copyright ©2013-2018 Examplesoft,inc. All Rights Reserved";
        }
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return String.format(Locale.CHINA, "Copyright ©2013-%d %s. All Rights Reserved",
                Calendar.getInstance().get(Calendar.YEAR), appName);
    }
}
