package com.netease.cbg.viewholder;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.pay.PayItem;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The countdown of a password-free-pay order before it is confirmed by itself: a dialog with the
 * time left, in which the buyer may still cancel the order (user_trade.py?act=cancel_order with the
 * order's orderid_to_epay). It closes when the time is up. The order row starts it with
 * start/cancel, the pay result page with show/dismiss.
 */
public class TextBlock {
    private final ProductFactory productFactory;
    private final Context context;
    private final PayItem payItem;
    private AlertDialog dialog;

    public TextBlock(ProductFactory productFactory, Context context, PayItem payItem) {
        this.productFactory = productFactory;
        this.context = context;
        this.payItem = payItem;
    }

    public void start(long remainMillis) {
        cancel();
        CountDownTextView countDownView = new CountDownTextView(context);
        int padding = DensityUtil.dpToPx(20);
        countDownView.setPadding(padding, padding, padding, 0);
        countDownView.setGravity(Gravity.CENTER);
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        countDownView.setTimeFormator((hour, minute, second) -> String.format(Locale.CHINA,
                "订单将在 %02d:%02d:%02d 后自动确认，确认前可取消订单", hour, minute, second));
        dialog = new AlertDialog.Builder(context)
                .setView(countDownView)
                .setPositiveButton("我知道了", null)
                .setNegativeButton("取消订单", (d, which) -> cancelOrder())
                .create();
        countDownView.setOnCountEndListener(this::cancel);
        countDownView.start(remainMillis);
        dialog.show();
    }

    public void show(long remainMillis) {
        start(remainMillis);
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void dismiss() {
        cancel();
    }

    private void cancelOrder() {
        if (payItem == null || TextUtils.isEmpty(payItem.orderIdToEpayList)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderid_to_epay", payItem.orderIdToEpayList);
        productFactory.getHttp().request("user_trade.py?act=cancel_order", params, new ProgressNetCallback(context) {
            @Override
            public void onSuccess(JSONObject result) {
                ToastUtil2.show(context, "订单已取消");
            }
        });
    }
}
