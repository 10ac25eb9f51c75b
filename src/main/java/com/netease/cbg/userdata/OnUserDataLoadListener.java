/*
 * No-argument callback whose single method signals that loading has finished.
 */
package com.netease.cbg.userdata;

public interface OnUserDataLoadListener {
    void onLoadFinish();
}
