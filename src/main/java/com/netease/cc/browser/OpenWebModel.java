/*
 * Holds the settings for opening a web page: browser type, ratio, version, hidden and enabled
 * flags, URL, title, referer and a JSON parameter object. Callers fill it through setters and read
 * it back through getters, with each setter storing its value as given, while the nested enum maps
 * the browser type to and from an int code.
 */
package com.netease.cc.browser;

import org.json.JSONObject;

public class OpenWebModel {
    /**
     * Starts as BROWSER_TYPE_UNKNOWN, so a model whose type is never set reports code -1.
     */
    BROWSER_TYPE browserType = BROWSER_TYPE.BROWSER_TYPE_UNKNOWN;
    /**
     * Has no initializer, so getRatio returns 0.0 until setRatio is called.
     */
    double ratio;
    int version = 0;
    boolean hidden = false;
    public boolean enabled = false;
    String url = "";
    String title = "";
    String referer = "";
    /**
     * Stays null until setParams is called, so callers reading keys from getParams need to check
     * for null.
     */
    JSONObject params = null;

    public OpenWebModel() {
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int v) {
        this.version = v;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url2) {
        this.url = url2;
    }

    public String getReferer() {
        return this.referer;
    }

    public void setReferer(String r) {
        this.referer = r;
    }

    public JSONObject getParams() {
        return this.params;
    }

    public void setParams(JSONObject p) {
        this.params = p;
    }

    public BROWSER_TYPE getBrowserType() {
        return this.browserType;
    }

    public void setBrowserType(BROWSER_TYPE type) {
        this.browserType = type;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setHidden(boolean hidden2) {
        this.hidden = hidden2;
    }

    public void setRatio(double ratio2) {
        this.ratio = ratio2;
    }

    public enum BROWSER_TYPE {
        BROWSER_TYPE_UNKNOWN(-1),
        BROWSER_TYPE_OLD(0),
        BROWSER_TYPE_FULL(1),
        BROWSER_TYPE_HALF(2),
        BROWSER_TYPE_ANYWHERE(3);
        
        private int mIntValue;

        private BROWSER_TYPE(int value) {
            this.mIntValue = value;
        }

        public int getIntValue() {
            return this.mIntValue;
        }

        /**
         * Reverse of getIntValue: each code from -1 to 3 maps to its constant, and any other int,
         * such as 4, returns null instead of throwing as the built-in valueOf(String) does.
         */
        public static BROWSER_TYPE valueOf(int val) {
            switch (val) {
                case -1:
                    return BROWSER_TYPE_UNKNOWN;
                case 0:
                    return BROWSER_TYPE_OLD;
                case 1:
                    return BROWSER_TYPE_FULL;
                case 2:
                    return BROWSER_TYPE_HALF;
                case 3:
                    return BROWSER_TYPE_ANYWHERE;
                default:
                    return null;
            }
        }
    }
}
