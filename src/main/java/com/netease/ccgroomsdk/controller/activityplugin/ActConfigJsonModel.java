/*
 * Holds the activity plugin config list parsed from a server reply and finds one entry by activity
 * id. The outer model wraps a list of entries under the info_list key. Each entry carries a page
 * link, colors, close button values, and a display style with its ratio. The constructors fill
 * empty defaults, so a freshly built object has no null strings and no null list.
 */
package com.netease.ccgroomsdk.controller.activityplugin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActConfigJsonModel implements Serializable {

    @SerializedName("info_list")
    private List<DataBean> infoList;

    public ActConfigJsonModel() {
        this.infoList = new ArrayList<>();
    }

    public List<DataBean> getData() {
        // Falls back to a new empty list when the field was set to null, so callers can iterate
        // without a null check. The fallback is not stored, so anything added to it is lost.
        return infoList != null ? infoList : new ArrayList<>();
    }

    public void setData(List<DataBean> infoList) {
        this.infoList = infoList;
    }

    public static class DataBean implements Serializable {
        public static final int CONFIG_TYPE_WEB = 0;
        public static final int CONFIG_TYPE_PIC = 1;
        private int activity_id;
        /**
         * Read from the url_for_pat key; the remaining fields use their own names as keys.
         */
        @SerializedName("url_for_pat")
        private String link_url;
        public String bg_color;
        public String close_button;
        public String close_click;
        public int browser_style;
        public double browser_ratio;

        public DataBean() {
            browser_style = CONFIG_TYPE_WEB;
            browser_ratio = 0d;
            link_url = "";
            bg_color = "";
            close_button = "";
            close_click = "";
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        /**
         * Linear scan that returns the first entry whose activity_id equals activityId; a null
         * list or no match gives null. For a list holding ids 3 and 7, asking for 7 returns that
         * entry and asking for 5 returns null.
         */
        public static DataBean getDataBeanByActivityId(List<DataBean> dataList, int activityId) {
            if (dataList != null) {
                for (DataBean item : dataList) {
                    if (activityId == item.activity_id) {
                        return item;
                    }
                }
            }
            return null;
        }
    }
}
