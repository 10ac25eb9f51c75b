package com.netease.cbgbase.net.download;

/**
 * States of a download.
 */
public enum DownloadState {
    DOWNLOADING,
    STOP,
    SUCCESS,
    ERROR,
    CANCEL,
    UNKNOWN;
}
