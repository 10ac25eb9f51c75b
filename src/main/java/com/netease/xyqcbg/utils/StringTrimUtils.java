/*
 * Trims a string by removing leading and trailing runs of ASCII whitespace and full-width spaces;
 * null and empty input both give an empty string.
 */
package com.netease.xyqcbg.utils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * 在这个工具类中增加了里trim之外还有对于全角\半角空格的非法拦截
 */
public class StringTrimUtils {
    public static Thunder thunder;
    public static String trim(String str){

        if (thunder!=null){
            Class[] classes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, classes, null, thunder, true, 5375)){
                return (String) ThunderUtil.drop(new Object[]{str}, classes, null, thunder, true, 5375);
            }
        }
        if (str==null||"".equals(str)){
            return "";
        }
        str = str.replaceAll("^[\u3000*| *| *|\\s*]*", "");
        str = str.replaceAll("[\u3000*| *| *|\\s*]*$", "");
        return str;
    }
}
