package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbgbase.util.DimenUtils;

/**
 * The one-time guide of the Me tab (MeFragment shows it once, SettingsKeys.meGuideShown): where the
 * wallet, the orders and the items on sale are found; "知道了" closes it.
 */
public class MeGuideDialog extends Dialog {

    public MeGuideDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DimenUtils.dpToPx(getContext(), 20f);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText("欢迎来到“我的”");
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView guide = new TextView(getContext());
        guide.setText("钱包余额、我的订单、我的出售、收藏和还价都在这里，点击对应入口即可查看。");
        guide.setTextSize(14);
        guide.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(guide);

        Button ok = new Button(getContext());
        ok.setText("知道了");
        ok.setOnClickListener(v -> dismiss());
        content.addView(ok);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }
}
