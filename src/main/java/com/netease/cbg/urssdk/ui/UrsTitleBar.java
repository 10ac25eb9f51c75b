/*
 * Wraps an already inflated title-bar view. It looks up the back icon, title text and menu button
 * once, so callers can reach them as public fields and change the title through setTitle.
 */
package com.netease.cbg.urssdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.urssdk.R;

public class UrsTitleBar {
    public ImageView backIcon;
    public TextView titleText;
    public Button menuButton;
    private View rootView;

    public UrsTitleBar(View view) {
        rootView = view;
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        menuButton = (Button) rootView.findViewById(R.id.btn_menu);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }
}
