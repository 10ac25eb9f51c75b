package com.netease.cc.svga.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A gift's full-screen animation: the SVGA file for each orientation.
 */
public class SVGAEffect extends JsonModel {
    @SerializedName(value = "svgaPortrait", alternate = {"svga_portrait", "portrait"})
    public String svgaPortrait;
    @SerializedName(value = "svgaLandscape", alternate = {"svga_landscape", "landscape"})
    public String svgaLandscape;

    /** A gift's effect field holds a json array with at least one effect. */
    public static boolean isValid(String effectJson) {
        if (effectJson == null || effectJson.trim().isEmpty()) {
            return false;
        }
        try {
            return new JSONArray(effectJson).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
