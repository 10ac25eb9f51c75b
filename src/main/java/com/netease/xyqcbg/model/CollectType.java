/*
 * Plain pair of a display name and an integer type.
 */
package com.netease.xyqcbg.model;

public class CollectType {
    public String name;
    public int type;
}
