/*
 * Detail popup for a backpack item: icon, name, price, stripped tips, optional effect text with a
 * send button, and an expiry line from the first expire-time entry. The constructor sets the
 * inherited fields and a base height of 68dp plus the arrow. initViews binds the package layout,
 * fills the text, then updateHeight adds fixed blocks for the effect text, the expiry line and
 * showTip before adjustWidth runs. Tapping send passes the gift to the listener's onGift.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.effect.GiftUtils;
import com.netease.ccgroomsdk.activity.gift.model.GiftExpireTime;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

public class PackagePopup extends GiftDetailPopup {
    private RelativeLayout effectTipsLayout; // 效果描述父布局
    private TextView expireTips;
    private View lineView;
    private int effectHeight;
    private int expireHeight;
    private int extraHeight;

    public PackagePopup(Context context, int position, GiftModel gift, boolean isOnly) {
        this.context = context;
        this.position = position;
        this.gift = gift;
        setBackgroundDrawable(new BitmapDrawable());
        this.isOnlyOne = isOnly;

        margin = DimenUtils.dpToPx(this.context, 5f);
        arrowSize = DimenUtils.dpToPx(this.context, 3f);
        arrowOffset = DimenUtils.dpToPx(this.context, 7.5f);
        // Fixed block heights that updateHeight adds to the base height when their content is
        // present.
        effectHeight = DimenUtils.dpToPx(this.context, 32f);
        expireHeight = DimenUtils.dpToPx(this.context, 42f);
        extraHeight = DimenUtils.dpToPx(this.context, 32f);
        width = DimenUtils.dpToPx(this.context, 240f);
        height = DimenUtils.dpToPx(this.context, 68f) + arrowSize;

        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__pop_package_detail_info, null);
        container = (LinearLayout) contentView.findViewById(R.id.ll_main_layout);
        arrowTop = (ImageView) contentView.findViewById(R.id.iv_up_triangle);
        arrowBottom = (ImageView) contentView.findViewById(R.id.iv_down_triangle);
        arrowLeft = (ImageView) contentView.findViewById(R.id.iv_left_triangle);
        arrowRight = (ImageView) contentView.findViewById(R.id.iv_right_triangle);
        iconView = (ImageView) contentView.findViewById(R.id.img_package_pic);
        nameText = (TextView) contentView.findViewById(R.id.tv_package_name);
        countText = (TextView) contentView.findViewById(R.id.tv_package_price);
        tipText = (TextView) contentView.findViewById(R.id.tv_package_tips);
        tagView = contentView.findViewById(R.id.tv_package_tag);

        effectTipsLayout = (RelativeLayout) contentView.findViewById(R.id.rl_effect_tips_layout);
        priceText = (TextView) contentView.findViewById(R.id.tv_package_effect_tips);
        sendButton = (Button) contentView.findViewById(R.id.btn_check_effect);
        // A button hidden here stays hidden, because updateEffectTips only shows it again when
        // isOnlyOne is false.
        if (isOnlyOne) {
            sendButton.setVisibility(View.GONE);
        }

        if (gift != null) {
            showIcon(gift.picUrl);
            nameText.setText(gift.name);
            countText.setText(GiftUtils.getPriceText(gift));
            tipText.setText(stripBrackets(gift.tips, gift.saleId));
            // Reached only with a non-null gift, which updateEffectTips relies on since it reads
            // gift without a check.
            updateEffectTips();

            updateTagView();
        }

        // The expiry views are set up before updateHeight runs; updateHeight must run only once,
        // because it adds to height instead of resetting it.
        updateExpireTips();
        updateHeight();

        adjustWidth();
    }

    private void updateEffectTips() {
        // Sale id 1229 shows no effect tips
        if (gift.saleId != 1229) {
            priceText.setText(buildEffectTips(gift.options, gift.optionsDesc));
            if (StringUtil.isValidString(priceText.getText().toString())) {
                // The effect layout is only ever made visible here, never hidden, so its inflated
                // visibility applies when the text is empty.
                effectTipsLayout.setVisibility(View.VISIBLE);
                if (!isOnlyOne) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            // The listener is attached even when the button stays hidden; taps made before
            // setListener do nothing.
            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (listener != null)
                        listener.onGift(gift);
                }
            });
        }
    }

    private void updateExpireTips() {
        lineView = contentView.findViewById(R.id.view_line);
        expireTips = (TextView) contentView.findViewById(R.id.tv_expire_tips);
        // Only the first entry is used; a null first entry leaves the line and expiry views as
        // inflated.
        if (gift != null && gift.expireTimeArray!=null && gift.expireTimeArray.size() > 0) {
            GiftExpireTime expireTime = gift.expireTimeArray.get(0);
            if (expireTime != null) {
                lineView.setVisibility(View.VISIBLE);
                expireTips.setVisibility(View.VISIBLE);

                String expire;
                // expireTime is divided as minutes: 3000 gives 2 days, 90 gives 1 hour, and 45
                // falls through to the under-one-hour text.
                int day = expireTime.expireTime / 1440;
                int hour = expireTime.expireTime / 60;
                if (day > 0) {
                    expire = ResourceUtils.getString(R.string.ccgroomsdk__txt_pacakage_expire_tips_days, day, expireTime.beginTime);
                } else if (hour > 0) {
                    expire = ResourceUtils.getString(R.string.ccgroomsdk__txt_pacakage_expire_tips_hours, hour, expireTime.beginTime);
                } else {
                    expire = ResourceUtils.getString(R.string.ccgroomsdk__txt_package_expire_tips_less_one_hour, expireTime.beginTime);
                }

                SpannableString text;
                // Any day count also means hour is above 0, so both the days and hours texts take
                // this branch and are wrapped in the outer string.
                if (hour > 0) {
                    text = new SpannableString(ResourceUtils.getString(R.string.ccgroomsdk__txt_package_expire_tips, expire, expireTime.beginTime));
                    // The fixed offsets 5 and 7 depend on the wording of the string resources, so
                    // editing those strings means moving them; setSpan throws if a start is past
                    // the text length.
                    text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ee4758)), 5 + expire.length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    text = new SpannableString(expire);
                    text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ee4758)), 7, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                expireTips.setText(text);
            }
        }
    }

    /**
     * Adds onto the height set in the constructor, e.g. effect text plus expiry give 68 + 32 + 42
     * = 142dp plus the arrow.
     */
    private void updateHeight() {
        if(StringUtil.isValidString(priceText.getText().toString())){
            height += effectHeight;
        }
        // Uses the same array check as updateExpireTips.
        if (gift != null && gift.expireTimeArray!=null && gift.expireTimeArray.size() > 0) {
            height += expireHeight;
        }
        // showTip adds the 32dp extra block for any non-null gift.
        if (gift != null && showTip) {
            height += extraHeight;
        }
        if (container != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.height = height - arrowSize;
            container.setLayoutParams(params);
        }
    }

    /**
     * Same stripping as the detail popup: text from the first full-width or ASCII opening
     * parenthesis onward and every angle-bracket tag are removed, and null gives an empty string.
     */
    private String stripBrackets(String text, int saleId) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("（.*|\\(.*|\\<.*?\\>", "");
    }
}
