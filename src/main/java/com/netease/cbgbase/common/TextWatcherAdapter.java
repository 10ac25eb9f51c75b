package com.netease.cbgbase.common;

/**
 * SimpleTextWatcher2 under the name some screens use: override only the callbacks needed.
 */
public abstract class TextWatcherAdapter extends SimpleTextWatcher2 {
}
