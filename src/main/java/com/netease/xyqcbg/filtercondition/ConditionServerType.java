/*
 * String values for the server-scope choices: no limit, servers the user can buy on, or one given
 * server.
 */
package com.netease.xyqcbg.filtercondition;

public class ConditionServerType {
    public static final String OVERALL = "overall";   // 不限
    public static final String CAN_BUY = "can_buy";   // 可购服务器
    public static final String GIVEN = "given";       // 指定服务器
}
