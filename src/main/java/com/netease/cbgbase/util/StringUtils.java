/*
 * Builds and takes apart delimited strings, URL query strings and cent amounts. join and
 * joinFiltered share one rule: the first item is written as is, and later empty items are skipped
 * along with their delimiter. joinEntries and toQueryString build their pairs and hand them to
 * join, and appendParams chains toQueryString into appendQuery. parseQuery goes the other way and
 * decodes a URL's query into a map. formatCents relies on toYuanString to place a decimal point
 * two digits from the right.
 */
package com.netease.cbgbase.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串操作工具包
 */
public class StringUtils {

  public interface Filter2<T> {
    String filter(T obj);
  }

  public static String concat(String a, String b, String c) {
    StringBuffer sb = new StringBuffer();
    sb.append(a).append(b).append(c);
    return sb.toString();
  }

  public static String join(List<String> items, String delim) {
    int num = items.size();

    if (num == 0) {
      return "";
    }

    StringBuffer sb = new StringBuffer();
    sb.append(items.get(0));
    // Example with delim ",": ["a", "", "b"] gives "a,b", and ["", "b"] gives ",b".
    for (int idx = 1; idx < num; ++idx){
      if (TextUtils.isEmpty(items.get(idx))) {
        continue;
      }
      sb.append(delim);
      sb.append(items.get(idx));
    }
    return sb.toString();
  }

  public static <T> String joinFiltered(List<T> items, String delim, Filter2<T> filter2) {
    int num = items.size();

    if (num == 0) {
      return "";
    }

    StringBuffer sb = new StringBuffer();
    sb.append(filter2.filter(items.get(0)));
    for (int idx = 1; idx < num; ++idx){
      String s = filter2.filter(items.get(idx));
      if (TextUtils.isEmpty(s)) {
        continue;
      }
      sb.append(delim);
      sb.append(s);
    }
    return sb.toString();
  }

  public static String joinEntries(Map<String, String> map, String kvDelim, String itemDelim) {
    List<String> entries = new ArrayList<>();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      entries.add(concat(entry.getKey(), kvDelim, entry.getValue()));
    }
    return join(entries, itemDelim);
  }

  /**
   * Works on a HashMap copy, so pair order follows hash order rather than the caller's map. Values
   * are URL-encoded as UTF-8, but keys are written as given.
   */
  public static String toQueryString(Map<String, String> params) {
    Map<String, String> paramsCopy = new HashMap<String, String>();
    paramsCopy.putAll(params);
    List<String> paramsList = new ArrayList<String>();
    for (Map.Entry<String, String> next : paramsCopy.entrySet()) {
      try {
        paramsList.add(String.format("%s=%s", next.getKey(), URLEncoder.encode(next.getValue(), "UTF-8")));
      } catch (UnsupportedEncodingException e) {
      }
    }
    return join(paramsList, "&");
  }

  public static String appendParams(String url, Map<String, String> params) {
    return appendQuery(url, toQueryString(params));
  }

  public static String appendQuery(String url, String query) {
    // Only a '?' after the first character counts: "a?x=1" plus "y=2" gives "a?x=1&y=2", while
    // "?x=1" gets a second '?'.
    return  url.indexOf("?") > 0 ? url + "&" + query : url + "?" + query;
  }

  /**
   * 获取地址?后的键值对
   *
   * @return Map
   */
  public static Map<String, String> parseQuery(String url) {
    if (url == null) {
      return null;
    }

    String subString = url;
    if (url.contains("?")) {
      subString = url.substring(url.indexOf("?") + 1, url.length());
    }
    //防止地址带有#后缀
    if (!TextUtils.isEmpty(subString)) {
      if (subString.contains("#")) {
        subString = subString.substring(0, subString.indexOf("#"));
      }
    }
    if (subString == null) {
      return null;
    }
    Map<String, String> paramsMap = new HashMap<String, String>();
    String[] params = subString.split("&");
    for (int i = 0; i < params.length; i++) {
      if (params[i].equals("")) {
        continue;
      }
      // Only pieces that split into exactly two parts on '=' are kept: "a=1" maps a to "1", while
      // "a=", "a" and "a=1=2" are dropped. A repeated key keeps its last value.
      String[] keyValue = params[i].split("=");
      if (keyValue.length == 2) {
        try {
          paramsMap.put(keyValue[0], URLDecoder.decode(keyValue[1], "utf-8"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return paramsMap;
  }

  /**
   * 如: str=1234 ,得到12.34
   */
  public static String toYuanString(String str) {
    // Treats str as a count of cents: "5" becomes "0.05", "12" becomes "0.12" and "1234" becomes
    // "12.34". An empty string comes back empty.
    StringBuffer sb = new StringBuffer(str);
    if (sb.length() == 1) {
      sb.insert(0, "0.0");
    } else if (sb.length() == 2) {
      sb.insert(0, "0.");
    } else if (sb.length() > 2) {
      sb.insert(sb.length() - 2, ".");
    }
    return sb.toString();
  }

  /**
   * 格式化
   */
  public static String formatCents(long cent) {
    String res = "";
    if (cent >= 0) {
      res = toYuanString(String.valueOf(cent));
    } else {
      // The sign is split off first so the digit count fed to toYuanString excludes it; for
      // example, -5 gives "-0.05".
      res = "-" + toYuanString(String.valueOf(Math.abs(cent)));
    }
    return res;
  }

}
