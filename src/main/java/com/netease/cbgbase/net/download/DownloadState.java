/*
 * Lists the states a download can be in, plus UNKNOWN.
 */
package com.netease.cbgbase.net.download;

public enum DownloadState {
    WAITING,
    DOWNLOADING,
    STOP,
    SUCCESS,
    ERROR,
    CANCEL,
    UNKNOWN;
}
