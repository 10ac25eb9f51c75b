/*
 * Holds a pair of title strings, named one and two.
 */
package com.netease.xyqcbg.model;

public class HeadlineSampleTitle {
    public String oneTitle;
    public String twoTitle;
}
