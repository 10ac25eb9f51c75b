/*
 * Plain holder for an entry's action, icon and name, a second such set, a flag and a log id.
 */
package com.netease.xyqcbg.model;

public class HomeEntrance {
    public String action;
    public String flag;
    public String icon;
    public String logTid;
    public String name;

    public String second_action;
    public String second_icon;
    public String second_name;
}
