package com.netease.xyqcbg.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A type tab of an equip search ("gold_hall_filters", search type config): its label, the kinds
 * it covers and the query they add up to.
 */
public class SearchType implements Serializable {
    public String label;
    public List<String> kindNames;
    /** comma-separated kind ids, or null when none matched */
    public String kindid;
    public HashMap<String, String> query_cond;
    /** the key the filter bar selects this type by */
    public String searchType;
}
