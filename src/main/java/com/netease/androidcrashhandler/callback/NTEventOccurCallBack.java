package com.netease.androidcrashhandler.callback;

/**
 * The app's callback for handler events (a crash, an ANR, a snapshot...): the type and its
 * details as JSON text.
 */
public interface NTEventOccurCallBack {
    void onNTEventOccurCallBack(int type, String args);
}
