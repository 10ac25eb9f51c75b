/*
 * Public-field model of a match entry's config: link, picture and web URLs, title, type and
 * parameters, browser style and ratio, share settings, background colour, and button assets and
 * click values. Strings start empty and numbers start at zero.
 */
package com.netease.ccgroomsdk.controller.matchplugin;

import com.netease.cc.utils.JsonModel;

import org.json.JSONObject;

public class MatchConfigInfo extends JsonModel
{
    public int act_id;
    public String link_url = "";
    public String pic_url = "";
    public String web_url = "";
    public String title = "";
    public int config_type;
    public JSONObject parameter;
    public int browser_style = 0;
    public double browser_ratio = 0.0;
    public int share_enabled = 0;
    public String share_title = "";
    public String share_pic = "";
    public String share_detail = "";
    public String bg_color = "";
    public String share_button = "";
    public String close_button = "";
    public String share_click = "";
    public String close_click = "";
}
