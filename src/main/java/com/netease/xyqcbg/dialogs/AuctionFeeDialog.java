package com.netease.xyqcbg.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.util.PriceFormatter;
import com.netease.xyqcbg.R;

import org.json.JSONObject;

/**
 * Asks the seller to pay the auction fee before an equip goes to auction (TransferAuctionActivity,
 * on the error "need_pay_auction_fee"): the answer's message and the fee of its pay info
 * ("pay_info" price_fen), a pay button for the screen's listener and a close button. While the
 * host screen is paused (the pay screen is on top) the dialog steps aside, and it comes back when
 * the host resumes.
 */
public class AuctionFeeDialog {
    private final Dialog dialog;
    private final TextView messageView;
    private final TextView feeView;
    private final View payButton;
    private View.OnClickListener payClickListener;
    /** Showing when the host paused, so shown again when it resumes. */
    private boolean showOnResume;

    public AuctionFeeDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.Theme_AppCompat_Light_Dialog);
        dialog.setContentView(R.layout.dialog_auction_fee);
        messageView = dialog.findViewById(R.id.tv_auction_fee_msg);
        feeView = dialog.findViewById(R.id.tv_auction_fee);
        payButton = dialog.findViewById(R.id.btn_pay_auction_fee);
        payButton.setOnClickListener(v -> {
            if (payClickListener != null) {
                payClickListener.onClick(v);
            }
        });
        dialog.findViewById(R.id.btn_close_auction_fee).setOnClickListener(v -> dialog.dismiss());
    }

    /** Shows the fee of an answer whose error type is need_pay_auction_fee. */
    public void bindFeeInfo(JSONObject data) {
        String msg = data.optString("msg");
        messageView.setText(TextUtils.isEmpty(msg) ? "上架拍卖需先支付拍卖保证金" : msg);
        JSONObject payInfo = data.optJSONObject("pay_info");
        if (payInfo != null && payInfo.has("price_fen")) {
            feeView.setVisibility(View.VISIBLE);
            feeView.setText("¥" + PriceFormatter.fen2yuan(payInfo.optLong("price_fen")));
        } else {
            feeView.setVisibility(View.GONE);
        }
    }

    public void setOnPayClickListener(View.OnClickListener listener) {
        payClickListener = listener;
    }

    public void show() {
        showOnResume = false;
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void onHostPause() {
        showOnResume = dialog.isShowing();
        if (showOnResume) {
            dialog.dismiss();
        }
    }

    public void onHostResume() {
        if (showOnResume) {
            showOnResume = false;
            dialog.show();
        }
    }
}
