package com.netease.cbgbase.widget.richtext;

/**
 * A link in rich text was tapped; true when the listener opened it itself.
 */
public interface UrlClickListener {
    boolean urlClicked(String url);
}
