/*
 * Plain holder of six public String fields, with no methods.
 */
package com.netease.xyqcbg.model;

public class GameInfo {

    public String icon;

    public String desc;

    public String identifier;

    public String type;

    public String name;

    public String color;

}
