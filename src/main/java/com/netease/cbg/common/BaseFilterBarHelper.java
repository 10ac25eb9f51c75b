/*
 * Holds up to three callback listeners for a filter bar: one for condition data changes, one for
 * expanded-state changes and one for self-server changes, each with a plain setter and getter. It
 * also offers a static read of a static config file through StaticFileManager. Nothing here
 * invokes the listeners. Callers fetch them with the getters and fire them, so each getter returns
 * null until its setter has run.
 */
package com.netease.cbg.common;

import com.netease.cbg.condition.BaseCondition;

/**
 * 筛选框工具类
 */
public class BaseFilterBarHelper {
    private BaseFilterBarHelper.OnDataChangedListener onDataChangedListener;
    private OnExpandedStateChangedListener onExpandedStateChangedListener;
    private OnSelfServerChangeListener selfServerChangeListener;

    /** The text of a static config file (the bundled one, or its downloaded update). */
    public static String readConfigFile(String path) throws java.io.IOException {
        return com.netease.cbgbase.staticfile.StaticFileManager.getInstance().readStaticFile(path);
    }

    public OnSelfServerChangeListener getSelfServerChangeListener() {
        return this.selfServerChangeListener;
    }

    public void setSelfServerChangeListener(OnSelfServerChangeListener onSelfServerChangeListener) {
        this.selfServerChangeListener = onSelfServerChangeListener;
    }

    public void setOnDataChangedListener(BaseFilterBarHelper.OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public BaseFilterBarHelper.OnDataChangedListener getOnDataChangedListener() {
        return this.onDataChangedListener;
    }

    public void setOnExpandedStateChangedListener(OnExpandedStateChangedListener onExpandedStateChangedListener) {
        this.onExpandedStateChangedListener = onExpandedStateChangedListener;
    }

    public OnExpandedStateChangedListener getOnExpandedStateChangedListener() {
        return this.onExpandedStateChangedListener;
    }

    public static interface OnDataChangedListener {
        public void onDataChanged(BaseCondition condition);
    }

    /**
     * Unlike the other two callbacks, this one returns a boolean to whoever fires it.
     */
    public static interface OnExpandedStateChangedListener {
        public boolean onStateChanged(BaseCondition condition);
    }

    public static interface OnSelfServerChangeListener {
        /**
         * Receives the server type that is now selected, as an int.
         */
        public void onSelfServerStateChanged(int currentSelectedServerType);
    }

}
