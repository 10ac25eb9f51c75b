/*
 * Gson-mapped model for a left-side subscript. The SerializedName annotations bind JSON keys such
 * as m_ad_icon, font_color and dynamic_an_icon to the Java fields. The toString output covers
 * every field except name.
 */
package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class GameLeftSubscript extends JsonModel {
    public String meta;
    @SerializedName("m_ad_icon")
    public String mIcon;
    @SerializedName("font_color")
    public String fontColor;
    public String name;
    public int type;
    @SerializedName("dynamic_an_icon")
    public String svga;
    /**
     * Width and height are read from dynamic_m_width and dynamic_m_height. If a key is absent from
     * the JSON, the int keeps its default of 0.
     */
    @SerializedName("dynamic_m_width")
    public int svgaWidth;
    @SerializedName("dynamic_m_height")
    public int svgaHeight;

    @Override
    public String toString() {
        return "GameLeftSubscript{" +
                "meta='" + meta + '\'' +
                ", mIcon='" + mIcon + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", type=" + type +
                ", svga=" + svga +
                ", width=" + svgaWidth +
                ", height=" + svgaHeight +
                '}';
    }
}
