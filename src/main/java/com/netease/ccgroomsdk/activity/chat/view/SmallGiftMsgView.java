/*
 * Shows one gift chat message at a time as a full-size TextView, sliding the previous message out
 * while the new one slides in. showGift builds a TextView from the message's CustomFaceText, moves
 * the current view into outView and the new one into inView, and starts both marquee animations.
 * canShow then blocks further calls until resetTask runs 1000 ms later, which also reports
 * onDismiss to the listener. The text style fields are read only when a view is built, so setters
 * take effect on the next showGift.
 */
package com.netease.ccgroomsdk.activity.chat.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.model.ChatMessage;
import com.netease.ccgroomsdk.activity.chat.spans.CustomFaceText;

/**
 * 文件描述：小尺寸礼物消息面板
 */
public class SmallGiftMsgView extends RelativeLayout {

    /**
     * Cleared by showGift and restored only by resetTask; messages that arrive while it is false
     * are dropped, not queued.
     */
    private boolean canShow = true;
    private TextView outView; //动画消失的View
    private TextView inView; //显示的View
    private Animation inAnimation;
    private Animation outAnimation;
    private int textSize = 12;
    private int textColor = 0xffffffff;
    private int textGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    private GiftMsgListener giftMsgListener;
    private int shadowDx = 0;
    private int shadowDy = 0;
    private int shadowColor = 0;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the view and
     * resetTask runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            canShow = true;
            if (giftMsgListener != null) {
                giftMsgListener.onDismiss();
            }
        }
    };

    public SmallGiftMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallGiftMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both animations keep their end state, so the outgoing view stays slid out until the next
        // showGift removes it.
        inAnimation = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_marquee_in);
        inAnimation.setFillAfter(true);
        outAnimation = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_marquee_out);
        outAnimation.setFillAfter(true);
    }

    /**
     * Cancels a pending resetTask, so onDismiss is not delivered and canShow keeps its current
     * value.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        giftMsgListener = null;
        inAnimation = null;
        outAnimation = null;
    }

    public void showGift(ChatMessage msg) {
        if (!canShow) {
            return;
        }
        canShow = false;
        // The view that slid out on the previous call is removed here, so showGift keeps at most
        // two message views as children.
        if (outView != null) {
            outView.setVisibility(GONE);
            outView.clearAnimation();
            removeView(outView);
            outView = null;
        }
        if (msg != null) {
            TextView itemView = createGiftView(msg);
            if (itemView != null) {
                addView(itemView);
                // The current view becomes the outgoing one; on the first call inView is null and
                // only the in-animation runs.
                outView = inView;
                inView = itemView;
                if (outView != null) {
                    outView.startAnimation(outAnimation);
                }
                if (inView != null) {
                    inView.startAnimation(inAnimation);
                }
            }
        }
        // Posted even when msg is null or has no content, so every accepted call locks the view
        // for one second. Example: calls at 0 ms and 400 ms show only the first message, and a
        // call at 1100 ms is shown.
        handler.postDelayed(resetTask, 1000);
    }

    public void setGiftMagLandListener(GiftMsgListener listener) {
        this.giftMsgListener = listener;
    }

    public void setTextGravity(int gravity) {
        this.textGravity = gravity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    private TextView createGiftView(ChatMessage msg) {
        // A null spannedContent yields no view and showGift adds nothing; content of another type
        // makes the cast throw ClassCastException.
        CustomFaceText faceText = (CustomFaceText) msg.spannedContent;
        if (faceText == null) {
            return null;
        }
        TextView textView = new TextView(CCGRoomSDKMgr.mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(textGravity);
        textView.setTextColor(textColor);
        // TextView.setTextSize(float) treats this value as sp.
        textView.setTextSize(textSize);
        // shadowColor is 0, a fully transparent color, so this shadow layer draws nothing visible.
        textView.setShadowLayer(1, shadowDx, shadowDy, shadowColor);
        faceText.bind(textView, null);
        return textView;
    }

    /**
     * Notified when the one-second lock started by showGift ends.
     */
    public interface GiftMsgListener {

        void onDismiss();
    }
}
