package com.netease.xyqcbg.model;

/**
 * One choice of a single-choice type list (e.g. the goods types of the favourites page): the name
 * shown and the value sent.
 */
public class MultiItemType {
    public String name;
    public int type;
}
