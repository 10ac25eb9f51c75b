/*
 * Shows a gift combo count as an "x" image plus up to four digit images, pulsing the whole view
 * with a scale animation. With animation, setCombo only raises targetCount while a pulse is
 * running. The end listener then raises displayedCount by one per finished pulse until it reaches
 * targetCount. It posts each next pulse through MainThread with this view as the token, and reset
 * and onDetachedFromWindow cancel those posts by that token. colorType must be stored before
 * digits are drawn, because each digit drawable is picked by both digit and colorType.
 */
package com.netease.ccgroomsdk.activity.comboeffect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.SimpleAnimationListener;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.comboeffect.ComboEffectDrawables;

/**
 * 礼物连击动效的数字组合视图
 */
public class RoomComboNumberView extends LinearLayout {

    //每个数字的缩放动画
    Animation scaleAnim;
    //当前数字
    private int displayedCount;
    //目标数字，连击接口中新传过来的count
    private int targetCount;
    //连击类型1。2。3
    private int colorType;
    //是否正在播放动效
    private boolean animating;

    //缩放动画监听器
    private SimpleAnimationListener animationEndListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation){
            /**
             * 每次动画播放完，都要判断当前数字有没有到达最终的目标数字
             * 如果没有达到，就让当前数字+1，然后继续缩放动画；反之，这个组合动效结束
             */
            if(displayedCount < targetCount){
                displayedCount++;
                // Posting rather than starting inline lets the finished Animation return from its
                // callback first, and the token lets reset or detach cancel the step. Example:
                // displayed 5 and target raised to 8 mid-pulse gives pulses showing 6, 7 and 8,
                // then animating turns false.
                MainThread.postWithToken(new Runnable() {
                    @Override
                    public void run(){
                        startScaleAnimation();
                    }
                }, RoomComboNumberView.this);
            }else{
                animating = false;
            }
        }
    };

    ImageView xImage;
    ImageView firstNumImage;
    ImageView tensImage;
    ImageView hundredsImage;
    ImageView thousandsImage;
    LinearLayout numLayout;

    public RoomComboNumberView(Context context){
        this(context, null);
    }

    public RoomComboNumberView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        inflate(context, R.layout.ccgroomsdk__layout_combo_number_view, this);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        clearAnimation();
        // Dropping messages by token keeps a pending next pulse from starting on a detached view.
        MainThread.removeMessages(this);
    }

    public boolean isAnimating(){
        return animating;
    }

    private void initViews(){
        scaleAnim = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_scale_room_combo_number);
        numLayout = findViewById(R.id.num_layout);
        xImage = findViewById(R.id.img_x);
        firstNumImage = findViewById(R.id.img_first_num);
        tensImage = findViewById(R.id.img_tends_num);
        hundredsImage = findViewById(R.id.img_hundreds_num);
        thousandsImage = findViewById(R.id.img_kilobits_num);
    }

    /**
     * 中断当前动画，清空数字，去掉messages
     */
    public void reset(){
        animating = false;
        clearAnimation();
        targetCount = 0;
        displayedCount = 0;
        MainThread.removeMessages(this);
    }

    /**
     * 设置目标数字（决定了播放缩放动画的次数），加！animation会直接变成最终状态
     *
     * @param count        目标数字
     * @param colorType    连击类型1。2。3
     * @param animation    是否播放缩放动画
     */
    public void setCombo(int count, int colorType, boolean animation){
        // Counts of 0 or 1 only hide the digits; targetCount, displayedCount and animating keep
        // their values.
        if(count <= 1){
            numLayout.setVisibility(GONE);
            return;
        }
        numLayout.setVisibility(VISIBLE);

        // Clamped to four digits, the most that the ones, tens, hundreds and thousands images can
        // show.
        if(count > 9999){
            count = 9999;
        }
        //更新x颜色
        if(colorType != this.colorType){
            this.colorType = colorType;
            updateXImage(colorType);
        }
        if(animation){
            //新的数字比目标数字小时忽略
            if(count < targetCount){
                return;
            }
            targetCount = count;
            //如果还没开始播动画，就播动画和数字，反之，只更新目标数字，让当前动画接着播
            if(!animating){
                clearAnimation();
                // Jumping displayedCount to the target makes a fresh combo show its final number
                // in one pulse instead of counting up from an old value.
                displayedCount = targetCount;
                updateDigits(displayedCount);
                startScaleAnimation();
            }
        }else{
            //如果不播缩放，就同步更新display和target的数字
            clearAnimation();
            // Cancelling posted pulses and clearing animating keeps a pending step from raising
            // displayedCount after this jump.
            MainThread.removeMessages(this);
            animating = false;
            targetCount = count;
            displayedCount = targetCount;
            updateDigits(targetCount);
        }
    }

    /**
     * 更新x图标的颜色
     *
     * @param colorType 1,2,3
     */
    private void updateXImage(int colorType){
        // Types other than 1, 2 or 3 leave the current x image as it was.
        if(colorType == 1){
            xImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_x));
        }else if(colorType == 2){
            xImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_x));
        }else if(colorType == 3){
            xImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_x));
        }
    }

    /**
     * 更新各位连击数字
     *
     * @param count 当前数字
     */
    private void updateDigits(int count){
        // Example: 305 gives ones 5, tens 0, hundreds 3 and thousands 0. Tens shows its 0 because
        // hundreds is non-zero, and thousands stays hidden. 7 shows only the ones image, and 0
        // shows a single 0.
        int ones = count % 10;
        int tens = (count / 10) % 10;
        int hundreds = (count / 100) % 10;
        int thousands = (count / 1000) % 10;

        setDigit(firstNumImage, ones, true);
        setDigit(tensImage, tens, (hundreds > 0 || thousands > 0));
        setDigit(hundredsImage, hundreds, (thousands > 0));
        setDigit(thousandsImage, thousands, false);
    }

    /**
     * 更新单个数字显示
     *
     * @param imageView     显示数字的Image，只有0~9，在colorType 1，2，3对应的资源里
     * @param i             数字
     * @param showWhenZero  是否在数字为0时显示
     */
    private void setDigit(ImageView imageView, int i, boolean showWhenZero){
        // A zero is hidden unless a higher digit needs it as a placeholder, so no leading zeros
        // appear.
        if((i > 0) || showWhenZero){
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(ComboEffectDrawables.getDrawable(i, colorType));
        }else{
            imageView.setVisibility(GONE);
        }
    }

    /**
     * 播放一次缩放动画
     */
    private void startScaleAnimation(){
        if(numLayout == null){
            return;
        }
        // The single Animation instance is reused for every pulse, so it is rewound and its
        // listener reattached before each start.
        if(scaleAnim != null){
            scaleAnim.setAnimationListener(null);
            scaleAnim.reset();
        }
        animating = true;
        scaleAnim.setAnimationListener(animationEndListener);
        // Digits are redrawn from displayedCount on every pulse, which is how each step of the
        // count-up becomes visible.
        updateDigits(displayedCount);
        startAnimation(scaleAnim);
    }
}
