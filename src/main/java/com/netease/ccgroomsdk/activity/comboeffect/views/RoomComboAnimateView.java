/*
 * One combo banner that slides in, shows a sender, a gift and a growing combo count, then fades
 * out. show resets the view and runs the enter animation; when it ends the view waits, and a
 * MERGE_END message two seconds later decides whether to exit. mergeCombo bumps the count and
 * pushes that check back. A count on a tier multiple queues an SVGA effect on the attached
 * SvgaEffectManager and hides the gift icon until the manager goes idle. State runs IDLE, ENTER,
 * WAITING, EXITING and back to IDLE, when the owner is told a new combo may be shown.
 */
package com.netease.ccgroomsdk.activity.comboeffect.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.thread.MainThread;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.comboeffect.ComboEffectDrawables;
import com.netease.ccgroomsdk.activity.comboeffect.ComboSvgaEffectUtil;
import com.netease.ccgroomsdk.activity.comboeffect.ComboTierUtil;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectItem;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectModel;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboSvgaEffects;
import com.netease.ccgroomsdk.activity.comboeffect.playback.SvgaEffectManager;
import com.netease.ccgroomsdk.activity.effect.GiftView;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

public class RoomComboAnimateView extends RelativeLayout implements SvgaEffectManager.EffectsFinishedListener {

    // 装饰
    ImageView background;

    // 礼物信息
    ImageView userCover;
    TextView nickName;
    TextView giftNum;
    GiftView giftView;

    /**
     * Draws the combo count; while it is still animating, the exit is held back.
     */
    RoomComboNumberView numberView;
    private ComboAnimateListener animateListener;

    public interface ComboAnimateListener {
        //本次连击动画结束，可以显示下一个连击效果
        void onComboFinished();
    }

    /**
     * Combo now on show, null while idle; show's delayed SVGA step compares against it to skip
     * stale runs.
     */
    private ComboEffectModel currentCombo;
    /**
     * Main-thread handler that carries only MERGE_END, the check that decides when to exit.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case HandlerMsg.MERGE_END:
                    // 1.如果还在动态增加中，继续等待
                    if ((numberView != null && numberView.isAnimating())) {
                        handler.sendEmptyMessageDelayed(HandlerMsg.MERGE_END, 1000);
                        return;
                    }
                    // 2.如果礼物效果中，继续等待，并清理之前的效果
                    if ((svgaManager != null && svgaManager.isRunning())) {
                        // Trimming keeps the wait from being stretched by a long backlog of older
                        // effects.
                        svgaManager.trimQueue();
                        handler.sendEmptyMessageDelayed(HandlerMsg.MERGE_END, 2000);
                        return;
                    }
                    // 3.启动退出动画
                    startExitAnimation();
                    break;
            }
        }
    };

    private SvgaEffectManager svgaManager;

    /**
     * Also registers this view as the manager's listener, so the gift icon returns when its
     * effects end.
     */
    public void setRoomComboSvgaEffectManager(SvgaEffectManager manager) {
        svgaManager = manager;
        svgaManager.setListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting on detach cancels pending exit checks and animators, so no callback reaches a
        // view that left the window.
        reset();
    }

    public void setRoomComboAnimateViewListener(ComboAnimateListener listener) {
        animateListener = listener;
    }

    //svga效果全部结束后重新显示礼物图标
    @Override
    public void onEffectsFinished() {
        setGiftVisible(true);
    }

    /**
     * Kept as fields so reset can detach them before cancelling.
     */
    private Animator.AnimatorListener enterEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            onEnterEnd();
        }
    };

    private Animator.AnimatorListener exitEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            onExitEnd();
        }
    };
    /**
     * Read by canMerge and isIdle; ENTER and WAITING accept merges.
     */
    @State
    private int state = State.IDLE;
    private void setState(@State int state) {
        this.state = state;
    }
    int bigComboStep;
    int smallComboStep;
    /**
     * Wait after the enter animation, and after each merge, before the exit check runs.
     */
    private static final int HANDLER_DELAY = 2 * 1000;
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;

    /**
     * The enter animation ends with translationX at 9 dp, converted to pixels.
     */
    private static final int slideOffset = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 9);

    //退出动画完成
    private void onExitEnd() {
        // Clearing state and combo before telling the owner lets isIdle and canMerge see this view
        // as free when the owner dispatches its next pending combo.
        setState(State.IDLE);
        currentCombo = null;
        if (animateListener != null) {
            animateListener.onComboFinished();
        }
        if (numberView != null) {
            numberView.reset();
        }
    }

    //进入动画结束，进入等待状态，2秒后检查是否退出
    private void onEnterEnd() {
        setState(State.WAITING);
        handler.sendEmptyMessageDelayed(HandlerMsg.MERGE_END, HANDLER_DELAY);
    }

    public RoomComboAnimateView(Context context) {
        this(context, null);
    }

    public RoomComboAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ccgroomsdk__layout_room_combo_animate, this);

        userCover = findViewById(R.id.img_user_cover);
        nickName = findViewById(R.id.txt_nick_name);
        giftNum = findViewById(R.id.txt_gift_num);
        numberView = findViewById(R.id.room_combo_number_view);
        background = findViewById(R.id.img_combo_background);
        giftView = findViewById(R.id.layout_img_gift_pic);
    }

    /**
     * 重置动画view为初始状态
     */
    public void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        currentCombo = null;
        if (enterAnimator != null) {
            // Listeners come off first because cancel calls onAnimationEnd, which would otherwise
            // run onEnterEnd or onExitEnd.
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.removeAllListeners();
            exitAnimator.cancel();
        }
        clearAnimation();
        // Back to IDLE and hidden, so the banner list may hand this view a new combo at once.
        RoomComboAnimateView.this.setState(State.IDLE);
        setVisibility(GONE);
        if (numberView != null) {
            numberView.reset();
        }
    }

    /**
     * 首次调用show即展示combo
     */
    public void show(final ComboEffectModel combo) {
        // prepareForShow clears the old combo and parks the view one measured width to the left,
        // fully opaque, as the slide-in start.
        prepareForShow();
        currentCombo = combo;

        smallComboStep = ComboTierUtil.getTierStep(combo.tierType);
        bigComboStep = ComboTierUtil.getTierDivisor(combo.tierType);
        updateViews();

        if(svgaManager != null){
            // Drops effects left from the previous combo before new ones are queued.
            svgaManager.clearEffects();
        }
        startEnterAnimation();
        // 进入动画开始后延迟触发svga效果
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Identity check: if reset or another show replaced the combo within the 300 ms,
                // this stale run does nothing.
                if (currentCombo == combo) {
                    checkAndTriggerSvga(combo);
                }
            }
        }, 300);
    }

    /**
     * 在显示combo的情况下 显示合并
     * @param combo 新的combo数据
     */
    public void mergeCombo(ComboEffectModel combo) {
        // Removing the pending check and posting a fresh one restarts the two-second wait on every
        // merge.
        handler.removeMessages(HandlerMsg.MERGE_END);
        animateNumberUp(combo);
        // Each merged count is tested on its own, so only merges landing on a tier multiple queue
        // an effect.
        checkAndTriggerSvga(combo);
        handler.sendEmptyMessageDelayed(HandlerMsg.MERGE_END, HANDLER_DELAY);
    }

    public boolean isIdle() {
        return state == State.IDLE;
    }

    public boolean isSelfCombo() {
        if(currentCombo == null){
            return false;
        }
        // A combo is the user's own when its uid equals the current user id parsed as an int.
        return StringUtil.safeParseInt(UserInfoController.getInstance().userId) == currentCombo.uid;
    }

    public boolean canMerge(ComboEffectModel model) {
        if (currentCombo == null || model == null) {
            return false;
        }

        // An exiting combo cannot grow, so a matching new combo has to start in another banner or
        // wait.
        if (state != State.WAITING && state != State.ENTER) {
            return false;
        }

        // 礼物id
        if (model.gift.saleId != currentCombo.gift.saleId) {
            return false;
        }

        // 用户id
        if (currentCombo.uid != model.uid) {
            return false;
        }

        return true;
    }

    private void prepareForShow() {
        currentCombo = null;
        clearAnimation();
        RoomComboAnimateView.this.setTranslationX(-getMeasuredWidth());
        RoomComboAnimateView.this.setAlpha(1f);
        RoomComboAnimateView.this.setVisibility(VISIBLE);
        this.setState(State.IDLE);
    }

    private void updateViews() {

        if (currentCombo == null || currentCombo.gift == null)
            return;

        // 隐身用户
        if (currentCombo.stealth) {
            userCover.setImageResource(R.drawable.ccgroomsdk__icon_stealth);
            nickName.setText(R.string.ccgroomsdk__text_stealth);
        } else {
            if (StringUtil.isValidString(currentCombo.avatarUrl))
                ImageLoaderUtils.displayImageWithPlaceholder(CCGRoomSDKMgr.mContext, userCover, currentCombo.avatarUrl, currentCombo.avatarType, R.drawable.face_0);
            nickName.setText(currentCombo.nickname);
        }

        if (StringUtil.isValidString(currentCombo.gift.picUrl)) {
            giftView.showGift(currentCombo.gift);
        }
        giftNum.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_room_combo_gift_num, currentCombo.giftNum));

        // The first count is set without animation; only merges animate it.
        updateNumber(currentCombo.comboNum, false);
    }


    // 带动画更新连击数
    private void animateNumberUp(ComboEffectModel combo) {
        updateNumber(combo.comboNum, true);
    }

    private void updateNumber(int number, boolean isAnimate) {
        // Level follows the current combo's tier type, or tier type 0 when no combo is shown.
        int level = ComboTierUtil.getTierLevel(currentCombo == null ? 0 : currentCombo.tierType);
        // 带有动画数字显示
        numberView.setCombo(number, level, isAnimate);

        // 更新背景
        background.setImageDrawable(ComboEffectDrawables.getComboBackground(level));
    }

    private void checkAndTriggerSvga(ComboEffectModel c) {
        // A zero or negative count is treated as 1 and written back into the model.
        if (c.comboNum <= 0) {
            c.comboNum = 1;
        }
        int bigTierStep = ComboTierUtil.getTierDivisor(c.tierType);
        int smallTierStep = ComboTierUtil.getTierStep(c.tierType);

        ComboSvgaEffects svgaEffects = ComboSvgaEffectUtil.getComboEffect(c.gift);
        // Both tiers must exist, otherwise no effect is queued for this gift at all.
        if (svgaEffects == null || svgaEffects.highTierEffect == null || svgaEffects.lowTierEffect == null) {
            Log.e("combo_gift", "checkAndTriggerSvgaAnimate return  getComboSvgaEffectOfGift is null", true);
            return;
        }

        // Example with a divisor of 10 and a step of 5: count 20 queues the high-tier effect, 15
        // the low-tier one, 12 nothing. The divisor is tested first, so a count that is a multiple
        // of both plays only the high tier.
        if (c.comboNum % bigTierStep == 0) {
            ComboEffectItem item = new ComboEffectItem();
            item.effect = svgaEffects.highTierEffect;
            item.gift = c.gift;
            svgaManager.enqueue(item);
            // The effect draws the gift picture itself, so the static icon is hidden until
            // onEffectsFinished shows it again.
            setGiftVisible(false);
        } else if (smallTierStep > 0 && c.comboNum % smallTierStep == 0) {
            ComboEffectItem item = new ComboEffectItem();
            item.effect = svgaEffects.lowTierEffect;
            item.gift = c.gift;
            svgaManager.enqueue(item);
            setGiftVisible(false);
        }
    }

    private void setGiftVisible(boolean on) {
        if (giftView == null) {
            return;
        }
        giftView.setVisibility(on ? VISIBLE : GONE);
    }


    /**
     * 动画的进入退出效果
     */
    private void startEnterAnimation() {
        enterAnimator = new AnimatorSet();
        Animator positionAnimator = ObjectAnimator.ofFloat(this, "translationX", -getMeasuredWidth(), slideOffset);
        positionAnimator.setDuration(200);
        enterAnimator.addListener(enterEndListener);
        enterAnimator.playTogether(positionAnimator);
        // State is set before start so canMerge already accepts merges during the slide-in.
        setState(State.ENTER);
        enterAnimator.start();
    }

    private void startExitAnimation() {

        exitAnimator = new AnimatorSet();
        Animator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alphaAnimator.setDuration(200);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());

        Animator positionAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, 450);
        positionAnimator.setInterpolator(new AccelerateInterpolator());
        positionAnimator.setDuration(200);

        exitAnimator.addListener(exitEndListener);
        exitAnimator.playTogether(positionAnimator, alphaAnimator);
        // EXITING refuses merges and keeps isIdle false until onExitEnd.
        setState(State.EXITING);
        exitAnimator.start();
    }


    /**
     * States in the order one show passes through: IDLE, ENTER while sliding in, WAITING while
     * held on screen, EXITING while fading out.
     */
    @IntDef({State.IDLE, State.ENTER, State.WAITING, State.EXITING})
    private @interface State {
        int IDLE = 0;
        int ENTER = 1;
        int WAITING = 2;
        int EXITING = 3;
    }

    private @interface HandlerMsg {
        int MERGE_END = 1001;
    }
}
