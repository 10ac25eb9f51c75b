/*
 * Wrap-content popup that shows a two-line balance breakdown chosen by an integer position, with
 * the amount at the end of each line coloured. The position selects both the figures and whether
 * the tip is placed below or above its anchor. showAnchored measures the content first, then
 * offsets the tip so its right edge sits 25dp past the anchor's right edge.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.DimenUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.UserInfoHelper;

public class WalletTipPopupWindow extends PopupWindow {

    //show below the target view
    private boolean hasDrawn = true;

    public WalletTipPopupWindow(Context context, int attrPosition) {
        super(context);
        setupView(context, attrPosition);
    }

    private void setupView(Context context, int attrPosition) {
        View popRoot = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__pop_wallet_tip, null);
        // The same two TextViews hold either diamond or silver figures, depending on attrPosition.
        bindTipContent(popRoot, popRoot.findViewById(R.id.ccgroomsdk__tv_diamond),
                popRoot.findViewById(R.id.ccgroomsdk__tv_gift_diamond), attrPosition);

        setContentView(popRoot);

        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindTipContent(View root, TextView diamondText, TextView giftDiamondText, int attrPosition) {
        switch (attrPosition) {
            case 1:
                long diamondCount = UserInfoHelper.getDiamondNum();
                long giftDiamond = UserInfoHelper.getGiftDiamondNum();

                diamondText.setText(buildNumberText(R.string.ccgroomsdk__txt_diamond_num, diamondCount));
                giftDiamondText.setText(buildNumberText(R.string.ccgroomsdk__txt_gift_diamond_num, giftDiamond));

                // The background drawable matches the side the tip opens on: the below variant for
                // position 1 and the above variant for position 2.
                UiUtils.setBackgroundCompat(root, ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_wallet_tips_below));

                hasDrawn = true;
                break;
            case 2:
                long silverCount = UserInfoHelper.getSilverCoinNum();
                long giftSilver = UserInfoHelper.getGiftSilverNum();

                diamondText.setText(buildNumberText(R.string.ccgroomsdk__txt_silver_coin_num, silverCount));
                giftDiamondText.setText(buildNumberText(R.string.ccgroomsdk__txt_gift_silver_coin_num, giftSilver));

                UiUtils.setBackgroundCompat(root, ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_wallet_tips_above));

                hasDrawn = false;
                break;
        }
    }

    private SpannableString buildNumberText(int resId, long amount) {
        // Colours as many trailing characters of the formatted string as amount has decimal
        // digits. If the text ends in 120, the last 3 characters get the highlight colour, so the
        // number must come last in the string resource.
        String template = ResourceUtils.getString(resId, amount);
        String number = String.valueOf(amount);

        SpannableString span = new SpannableString(template);
        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_f29d6c)),
                template.length() - number.length(), template.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    public void showAnchored(View parent, View anchor) {
        // With a null parent nothing is measured or shown.
        if (parent != null) {
            if (getContentView() != null) {
                //must measure children before auto adjust the popwindow width&height
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ResourceUtils.getScreenHeight(), View.MeasureSpec.UNSPECIFIED);
                getContentView().measure(widthMeasureSpec, widthMeasureSpec);
            }

            int xOff = 0;
            int yOff = 0;
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Right-aligns the tip 25dp past the anchor. With anchor x=500, anchor width 100,
                // tip width 300 and 25dp=75px, xOff=375, so the tip spans 375 to 675, 75px past
                // the anchor's right edge at 600.
                xOff = location[0] - getContentView().getMeasuredWidth() + anchor.getMeasuredWidth() +
                        DimenUtils.dp2px(CCGRoomSDKMgr.mContext, 25);
                // When shown below, the tip's top meets the anchor's bottom; when shown above, the
                // tip's bottom meets the anchor's top.
                if (hasDrawn) {
                    yOff = location[1] + anchor.getMeasuredHeight();
                } else {
                    yOff = location[1] - getContentView().getMeasuredHeight();
                }
            }
            // Without an anchor both offsets stay 0.
            showAtLocation(parent, Gravity.START | Gravity.TOP, xOff, yOff);
        }
    }
}
