/*
 * Plain data holder for one game entry with no logic; the two-argument constructor sets only name
 * and identifier and leaves the rest at Java defaults.
 */
package com.netease.cbg.models;

public class GameInfo {
    public String name;
    public String identifier;
    public String icon;
    public boolean visible;
    public String color;
    public String type;
    public String desc;
    public String web_cbg_url;
    public boolean recent_login;
    public java.util.List<String> pinyin; // 游戏名的拼音，游戏搜索按它匹配
    public GameInfo() {
    }

    public GameInfo(String name, String identifier) {
        this.name = name;
        this.identifier = identifier;
    }
}
