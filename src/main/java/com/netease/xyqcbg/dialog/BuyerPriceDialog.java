/*
 * Shows the buyer's counter-price next to the current price in a full-screen popup dropped from a
 * given view, and collects a new price that the user types. showPriceComparison builds everything
 * in one call: it inflates the layout, fills both price lines through StringUtils.formatCents, and
 * wires three click handlers. Tapping view_black or cancel closes the popup without input. Confirm
 * closes it only after a non-empty price has been handed to the listener.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.StringUtils;

/**
 * 买家出价还价
 */
public class BuyerPriceDialog {
    public static Thunder thunder;
    /**
     * Receives the trimmed, non-empty text exactly as typed; it is not parsed or checked as a
     * number here.
     */
    public interface PriceInputListener {
        void onPriceSubmitted(String price);
    }

    /**
     * view supplies both the Context and the anchor for the drop-down, so it must not be null.
     * Both prices go through StringUtils.formatCents before they are displayed.
     */
    public static void showPriceComparison(final View view, long priceProduct, long priceBuyer,
                                           final PriceInputListener priceInputListener) {
        // The method is static, so null is passed as the instance when the call is offered to
        // ThunderUtil; if ThunderUtil takes it, no popup is built.
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, long.class, long.class, PriceInputListener.class};
            if (ThunderUtil.canDrop(new Object[]{view, priceProduct, priceBuyer, priceInputListener},
                    argTypes, null, thunder, true, 5518)) {
                ThunderUtil.dropVoid(new Object[]{view, priceProduct, priceBuyer, priceInputListener},
                        argTypes, null, thunder, true, 5518);
                return;
            }
        }
        final Context context = view.getContext();
        View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_for_buyer, null, false);
        View viewBlack = popupView.findViewById(R.id.view_black);
        TextView tvPriceProduct = (TextView) popupView.findViewById(R.id.tv_price_product);
        TextView tvPriceBuyer = (TextView) popupView.findViewById(R.id.tv_price_buyer);
        tvPriceProduct.setText(String.format("当前价格:%s元", StringUtils.formatCents(priceProduct)));
        // Only the buyer's amount sits inside the font tag, so Html.fromHtml colours that amount
        // #e63535 while the label keeps the default colour.
        tvPriceBuyer.setText(
                Html.fromHtml("买家还价:<font color='#e63535'>" + StringUtils.formatCents(priceBuyer) + "元</font>"));
        final EditText etPrice = (EditText) popupView.findViewById(R.id.et_price);
        // MATCH_PARENT in both directions plus focusable=true let the popup fill the space and
        // take key input, so the EditText can receive typing.
        final PopupWindow popupWindow =
                new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                        true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable, even one wrapping a null bitmap, before outside
        // touches and back presses dismiss it on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_pop_menu);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // This handler and the cancel one close the popup without calling the listener.
        viewBlack.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5515)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5515);
                        return;
                    }
                }
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5516)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5516);
                        return;
                    }
                }
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5517)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5517);
                        return;
                    }
                }
                // Input is trimmed first, so a price of only spaces counts as empty. An empty
                // price shows a toast and keeps the popup open; otherwise the listener, if
                // present, gets the text and the popup closes.
                String price = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(context, "请输入价格", Toast.LENGTH_SHORT).show();
                } else {
                    if (priceInputListener != null) {
                        priceInputListener.onPriceSubmitted(price);
                    }
                    popupWindow.dismiss();
                }
            }
        });

        // Anchored below view with no offset.
        popupWindow.showAsDropDown(view);
    }
}
