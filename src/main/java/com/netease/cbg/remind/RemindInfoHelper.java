package com.netease.cbg.remind;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

/** The reminder bar of an equip page: the equip's "remind_info" (simple HTML) in the bar's text view. */
public class RemindInfoHelper {
    private final View layout;
    private final TextView textView;
    private final String remindInfo;

    public RemindInfoHelper(View layout, TextView textView, String remindInfo) {
        this.layout = layout;
        this.textView = textView;
        this.remindInfo = remindInfo;
    }

    public void show() {
        textView.setText(Html.fromHtml(remindInfo, Html.FROM_HTML_MODE_LEGACY));
        layout.setVisibility(View.VISIBLE);
    }
}
