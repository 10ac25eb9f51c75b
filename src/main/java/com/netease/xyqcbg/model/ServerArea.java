/*
 * Plain holder for an area: its id, its name, pinyin forms and its list of Server entries.
 */
package com.netease.xyqcbg.model;

import java.util.List;

public class ServerArea {
    public int areaid;
    public String area_name;

    public List<Server> servers;

    public String pinyin;
    public String pinyin_initial;
}
