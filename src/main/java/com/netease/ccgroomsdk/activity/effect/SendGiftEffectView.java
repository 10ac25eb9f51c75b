/*
 * Horizontal row showing a gift picture followed by its count drawn as digit images. showEffect
 * hands the gift to the inflated GiftView and finds the largest power of ten not above the count.
 * It then peels digits off from the most significant end and appends one ImageView per digit,
 * taking the image from digitResIds by digit value.
 */
package com.netease.ccgroomsdk.activity.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

/**
 * 送礼物动效基础View
 */
public class SendGiftEffectView extends LinearLayout{

    private GiftView giftView;

    /**
     * The index equals the digit shown, from the zero image at 0 to the nine image at 9.
     */
    public static int[] digitResIds = {R.drawable.ccgroomsdk__img_effect_num_0,
                                       R.drawable.ccgroomsdk__img_effect_num_1,
                                       R.drawable.ccgroomsdk__img_effect_num_2,
                                       R.drawable.ccgroomsdk__img_effect_num_3,
                                       R.drawable.ccgroomsdk__img_effect_num_4,
                                       R.drawable.ccgroomsdk__img_effect_num_5,
                                       R.drawable.ccgroomsdk__img_effect_num_6,
                                       R.drawable.ccgroomsdk__img_effect_num_7,
                                       R.drawable.ccgroomsdk__img_effect_num_8,
                                       R.drawable.ccgroomsdk__img_effect_num_9};

    public SendGiftEffectView(Context context){
        this(context, null);
    }

    public SendGiftEffectView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public SendGiftEffectView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.ccgroomsdk__layout_send_gift_effect, this);
        setOrientation(HORIZONTAL);
        giftView = findViewById(R.id.ccgroomsdk__gift_view);
    }

    /**
     * 展示一个礼物特效
     *
     * @param gift 礼物模型
     * @param giftCount 礼物数量
     */
    public void showEffect(GiftModel gift, int giftCount){
        giftView.showGift(gift);

        //根据礼物数量的大小决定分位数
        int count = giftCount;
        // Example: 305 divides to 30 (digit 10), then 3 (digit 100), then 0 stops the loop,
        // leaving digit 100. A count of 0 skips the loop and keeps digit 1.
        int digit = 1;
        while(0 != count){
            count = count / 10;
            if(0 != count){
                digit = digit * 10;
            }else{
                break;
            }
        }
        /**
         * 取出每一位数字，显示为图片，并依次添加到LL上
         */
        while(0 != digit){
            int tmp = giftCount / digit;
            addDigitView(tmp);
            giftCount = giftCount % digit;
            digit = digit / 10;
        }
    }

    /**
     * 把数字图片添加到LL上
     *
     * @param digit 0~9
     */
    private void addDigitView(@IntRange(from = 0, to = 9) int digit){
        ImageView digitImage = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        digitImage.setImageResource(digitResIds[digit]);
        addView(digitImage, lp);
    }
}
