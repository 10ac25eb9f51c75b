package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;

/**
 * The one-time tip at the "我的" tab's wallet balance: the product config's wallet_checking_tip
 * (money in its checking period). A tap beside it closes it.
 */
public class WalletTipPopup extends PopupWindow {

    public WalletTipPopup(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        int padding = (int) (10 * density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(0xEE333333);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(13);
        textView.setMaxWidth((int) (260 * density));
        GameContext product = ProductFactory.getInstance();
        textView.setText(product != null ? product.getConfig().walletCheckingTip.getValue() : "");
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
