package com.netease.xyqcbg.model;

/**
 * A beast (shoujue) of the beast type list: its name, the lowest price on sale, whether it is a
 * special one, and whether any is on sale.
 */
public class Beast {
    public String shoujue_name;
    public String price_desc;
    /** Greater than 0 for a special beast. */
    public int shoujue_attr;
    /** 0 when none is on sale. */
    public int has_goods;
}
