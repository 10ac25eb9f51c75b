package com.netease.xyqcbg.model;

/**
 * One entry of a search config's "other_list": a search type offered beside the main ones, by its
 * key and display name.
 */
public class QueryOtherCategory {
    public String key;
    public String name;
}
