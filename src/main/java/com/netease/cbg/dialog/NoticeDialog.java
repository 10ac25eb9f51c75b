package com.netease.cbg.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.utils.DensityUtil;

/**
 * The notice shown once on the "me" page (fragments.MeFragment): the current game's announcement
 * (its title and content) with a button that closes it. Without an announcement nothing shows.
 */
public class NoticeDialog extends BaseDialog {
    private final Advertise announcement;

    public NoticeDialog(Activity activity) {
        super(activity);
        GameContext product = ProductFactory.getCurrent();
        announcement = product == null ? null : product.getAdvertiseManager().getAnnouncement();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtil.dp2px(20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dp2px(8));
        root.setBackground(background);

        TextView title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        title.setText(announcement == null || TextUtils.isEmpty(announcement.title) ? "公告" : announcement.title);
        root.addView(title);

        TextView content = new TextView(getContext());
        content.setTextColor(Color.parseColor("#666666"));
        content.setTextSize(14);
        content.setPadding(0, padding / 2, 0, padding / 2);
        content.setText(announcement == null ? "" : announcement.content);
        root.addView(content);

        TextView confirm = new TextView(getContext());
        confirm.setTextColor(Color.parseColor("#E64C3D"));
        confirm.setTextSize(16);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding / 2, 0, padding / 2);
        confirm.setText("我知道了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(confirm);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void show() {
        if (announcement == null || TextUtils.isEmpty(announcement.content)) {
            return;
        }
        super.show();
    }
}
