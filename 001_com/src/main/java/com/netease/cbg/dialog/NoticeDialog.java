package com.netease.cbg.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;

/**
 * The notice of the multi-game "me" page (the current product's "me_notice"), shown once: a
 * product without a notice shows nothing.
 */
public class NoticeDialog extends AlertDialog {
    private final String notice;

    public NoticeDialog(Context context) {
        super(context);
        GameContext product = ProductFactory.getCurrent();
        notice = product == null ? null : product.getConfig().meNotice.value();
        setTitle("公告");
        setMessage(notice);
        setButton(BUTTON_POSITIVE, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void show() {
        if (TextUtils.isEmpty(notice)) {
            return;
        }
        super.show();
    }
}
