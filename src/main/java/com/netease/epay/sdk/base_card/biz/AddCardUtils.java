/*
 * Static view helpers for the add-card screens: they make the agreement text clickable from its
 * 《服务协议》 marker to the end, draw the amount from BaseData.originalAmount with a smaller currency
 * sign, and check the current biz type.
 */
package com.netease.epay.sdk.base_card.biz;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.util.EpayClickableSpan;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base_card.R;

import java.math.BigDecimal;

public class AddCardUtils {


    /**
     * An empty or null agreements string leaves the view untouched; clicks on the span are passed
     * to the view's own onClick.
     */
    public static void updateAgreementView(final AgreementTextView tvAgreement, String agreements) {
        if (!TextUtils.isEmpty(agreements)) {
            int targetIndex = agreements.indexOf("《服务协议》");
            // 创建一个 SpannableString对象
            SpannableString spannable = new SpannableString(agreements);
            // 将《服务协议》及之后的文本设置为可点击
            spannable.setSpan(new EpayClickableSpan(false, tvAgreement.getResources().getColor(R.color.epaysdk_v2_text_link)) {
                @Override
                public void onClick(@NonNull View widget) {
                    tvAgreement.onClick(widget);
                }
            }, targetIndex, agreements.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  //《服务协议》及之后的部分都会变成可点击状态。
            tvAgreement.setText(spannable);
            // The view-wide listener is cleared so taps reach the agreement handler through the
            // span and LinkMovementMethod.
            tvAgreement.setOnClickListener(null);
            tvAgreement.setHighlightColor(Color.TRANSPARENT);  // 设置点击后的颜色为透明
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());  // 开始响应点击事件
        }
    }

    public static void updateMomeny(TextView tvMoney) {
        tvMoney.setVisibility(View.VISIBLE);
        BigDecimal amount = BaseData.originalAmount;
        // The text is "¥ " plus the amount, so the first two characters are the sign and its
        // space: for 12.50 the text is "¥ 12.50", characters 0–1 get 22dip and 2–6 get 30dip.
        SpannableString ssb = new SpannableString("¥ " + amount);
        //¥字体小一些
        ssb.setSpan(new AbsoluteSizeSpan(22, true), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //金额字体大一些
        ssb.setSpan(new AbsoluteSizeSpan(30, true), 2, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvMoney.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        tvMoney.setText(ssb);
    }

    /**
     * True only when CoreData.biz.type() returns 802.
     */
    public static boolean cannotShowOrderAmount() {
        return CoreData.biz.type() == 802;
    }
}
