/*
 * Plain holder of three public strings: name, field and value.
 */
package com.netease.xyqcbg.model;

public class FilterInfo {
    public String name;
    public String field;
    public String value;
}
