/*
 * Turns a numeric login type into the name written into login reports.
 */
package com.netease.ccgroomsdk.controller.login.helper;

public class LoginTypeNames
{
    public static String getLoginTypeName(int type)
    {
        // Codes outside 0 to 7 keep this default, e.g. 8 or -1 gives "undefined".
        String result = "undefined";
        switch (type)
        {
            case 0:
                result = "email";
                break;
            case 1:
                result = "qq";
                break;
            case 2:
                result = "weibo";
                break;
            case 3:
                result = "yixin";
                break;
            case 4:
                result = "weixin";
                break;
            // Codes 5 and 6 share the name "phone".
            case 5:
            case 6:
                result = "phone";
                break;
            case 7:
                result = "token";
                break;
            default:
                break;
        }
        return result;
    }

}
