/*
 * Plain data holder for one equip shown on the home page, with product and server details, price,
 * tags and highlights. other_info keeps its extra data as an unparsed Gson JsonElement.
 */
package com.netease.cbg.models;

import com.google.gson.JsonElement;

public class HomeEquip {
    public String game_channel;
    public String product;
    public String eid;
    public String area_name;
    public String server_name;
    public String format_equip_name;
    public int platform_type;
    public String icon;
    public String desc_sumup_short;
    public long price;
    public String level_desc;
    public String tag;
    public int serverid;
    public JsonElement other_info;
    public String tag_key;
    public String game_ordersn;
    public String[] highlights;
    public String[] agg_added_attrs;
    public String rec_desc;
}
