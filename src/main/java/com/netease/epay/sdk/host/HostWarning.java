/*
 * Holds one mismatch found by a host check; toString lays the four text fields out as a multi-line
 * block with one labelled line each, and prints null fields as "null".
 */
package com.netease.epay.sdk.host;

public class HostWarning {
    public String type;     //master项的key值
    public String expected; //期望值（sdk支持的值）
    public String current;  //当前值（app自身的值）
    public String suggestion; //建议

    @Override
    public String toString() {
        return "\u26A0 Warning!!! \n" + "{\n" +
                "   TYPE: " + type + ", \n" +
                "   EXPECT: " + expected + ", \n" +
                "   CURRENT: " + current + ", \n" +
                "   SUGGESTION: " + suggestion + "\n" +
                "}";
    }
}
