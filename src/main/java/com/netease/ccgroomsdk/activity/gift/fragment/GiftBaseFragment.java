/*
 * Base gift panel dialog that loads the gift list, restores or picks a selected gift and count,
 * lets the user change the count through an option popup or a number keyboard, and sends the gift
 * to the first speaker on the mic queue. The list is built in a Callable run through
 * RxHelper.runAsyncNoConsumer, which holds the fragment monitor while onDestroy nulls giftList
 * under that same lock. When the load finishes, it posts a message to getHandler(). Taps outside
 * the panel and the back key first close an open popup; otherwise they play an exit animation
 * before dismissAllowingStateLoss. Lifecycle events are forwarded to GiftPluginManager, and the
 * effect and combo-timer plugins are looked up through it by tag.
 */
package com.netease.ccgroomsdk.activity.gift.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.DateUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.ListUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.SimpleAnimationListener;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.effect.BaseEffect;
import com.netease.ccgroomsdk.activity.effect.GiftFloatEffect;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.gift.effect.GiftDialogHelper;
import com.netease.ccgroomsdk.activity.gift.effect.GiftOptionParser;
import com.netease.ccgroomsdk.activity.gift.effects.BatterTimerPlugin;
import com.netease.ccgroomsdk.activity.gift.effects.GiftEffectView;
import com.netease.ccgroomsdk.activity.gift.listener.HandlerHost;
import com.netease.ccgroomsdk.activity.gift.listener.StatusListener;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.activity.gift.view.GiftNumPopup;
import com.netease.ccgroomsdk.activity.gift.view.NumKeyboardPopup;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.config.FeatureConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.gift.GiftConfigDbUtil;
import com.netease.ccgroomsdk.controller.gift.GiftController;
import com.netease.ccgroomsdk.controller.gift.GiftPriorityDisplayController;
import com.netease.ccgroomsdk.controller.gift.GiftWhiteListController;
import com.netease.ccgroomsdk.controller.gift.plugin.GiftPlugin;
import com.netease.ccgroomsdk.controller.gift.plugin.GiftPluginManager;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomdata.RoomDataController;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 礼物面板基类.
 */
public abstract class GiftBaseFragment extends BaseRxDialogFragment
        implements HandlerHost, StatusListener {
    /**
     * Count that selectDefaultGift falls back to whenever no remembered gift is restored.
     */
    protected static final int DEFAULT_OPTION = 10;

    private static final int MSG_LOAD_GIFT_CONFIG = 3;

    protected static final String ARG_ROOMID = "arg_roomid";
    protected static final String ARG_TOPCID = "arg_topcid";
    protected static final String ARG_SUBCID = "arg_subcid";

    RelativeLayout panelLayout; //面板
    RelativeLayout maskLayout; //遮罩层
    RelativeLayout optionLayout; //数量选项
    TextView numberText; //数量文本
    TextView tipText; //赠送提示
    ImageView moreIcon; //更多图标
    Button sendButton; //发送按钮
    RelativeLayout bottomLayout; //底部容器.
    View sideView;

    RecyclerView giftList2;

    int roomId; //直播间id
    int topCid; //一级分类id
    int subCid; //二级分类id

    String title; //标题
    String subtitle; //副标题

    /**
     * Set when the exit animation starts and cleared when it ends; dismiss() returns early while
     * it is true, so a second close request during the 400 ms exit is ignored.
     */
    boolean isDismissing = false; //退出中。
    /**
     * True while the enter slide plays; both click listeners return early while it is set.
     */
    boolean isAnimating = false; //Dialog动画中
    /**
     * When true, onCreate restores the saved count and onDestroy saves or clears the last selected
     * gift.
     */
    boolean useDefaultOption = true; //记住上次选中的礼物

    int selectedIndex = 0; //选中的礼物索引
    int selectedOption = DEFAULT_OPTION; //选中的礼物数量
    int layoutMode = 1; //1，竖屏模式； 2，横屏模式
    /**
     * Passed to both count popups and picks the enter animation direction.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT; //当前屏幕的方向

    String selectedOptionDesc = null; //送出的礼物数量的格式化描述，如一生一世/世界那么大/告白/520
    GiftNumPopup optionPopup; //礼物数量选项框
    NumKeyboardPopup countPopup; //键盘数字框

    GiftModel selectedGift = null; //选中的礼物
    /**
     * Guarded by synchronized(this) in loadGiftData and onDestroy; onDestroy sets it to null, and
     * the loader treats null as a signal to stop.
     */
    List<GiftModel> giftList = new ArrayList<>(); //Tab的礼物列表数据.
    List<GiftModel> backupGiftList = new ArrayList<>(); //备份数据.

    /**
     * Gets resume in onCreate, view-created in onViewCreated, pause in onDestroyView and destroy
     * in onDestroy; getPlugin resolves plugins through it by tag.
     */
    GiftPluginManager pluginManager = new GiftPluginManager(this); //插件管理器。
    int cachedFlag;
    int cachedCount;

    protected View.OnClickListener containerClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (isAnimating) {
                return;
            }

            int id = v.getId();

            //选择礼物数量
            if (id == R.id.container_gift_number) {
                showOptionPopup(getSelectedGift());
            } else if (id == R.id.container || id == R.id.container_mask) {
                // Short-circuit order matters: an open option popup is closed first and the tap
                // stops there; otherwise an open number keyboard is closed; the panel closes only
                // when neither was showing and interaction is not blocked. With the keyboard open,
                // one outside tap closes the keyboard and a second closes the panel.
                if (!dismissOptionPopup() && !dismissCountPopup()
                        && !isInteractionBlocked()) {
                    dismiss();
                }
            } else if (id == R.id.ccgroomsdk__lv_chat) {
                if (!dismissOptionPopup() && !dismissCountPopup()
                        && !isInteractionBlocked()) {
                    dismiss();
                }
            } else if (id == R.id.btn_recharge) {
                onRechargeClick();
            }
        }
    };

    protected View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Stops a gift from being sent while the panel is still sliding in.
            if (isAnimating) {
                return;
            }

            sendSelectedGift();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (useDefaultOption) {
            // Read before loadGiftData so a restored gift builds its count description from the
            // saved count; selectDefaultGift replaces it with DEFAULT_OPTION when no saved gift
            // matches.
            selectedOption = UserInfoHelper.getSelectedGiftNum();
        }

        loadGiftData();

        pluginManager.dispatchResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // ADJUST_PAN pans the window instead of resizing it when a soft keyboard opens, so the
            // panel keeps its size.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        StatusBarUtil.setLightStatusBar(dialog, false);

        pluginManager.dispatchViewCreated(view, savedInstanceState);
    }

    /**
     * 旋转屏幕后，关闭弹框
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pluginManager.dispatchPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //最后选中的礼物
        if (useDefaultOption && selectedGift != null) {
            if (selectedGift.cn == -1) {
                UserInfoHelper.saveSelectedGift(selectedGift.saleId);
                UserInfoHelper.setSelectedGiftNum(selectedOption);
            } else {
                UserInfoHelper.clearSelectedGift();
            }
        }

        selectedGift = null;
        // Same monitor as the loader; nulling giftList under it makes a load that is still running
        // return early instead of filling the list of a destroyed fragment.
        synchronized (this) {
            if (giftList != null) {
                giftList.clear();
                giftList = null;
            }
        }
        if (backupGiftList != null) {
            backupGiftList.clear();
            backupGiftList = null;
        }
        // The popups hold this fragment as their listener; closing them here covers a destroy that
        // happens while one is still showing.
        dismissOptionPopup();
        dismissCountPopup();

        pluginManager.dispatchDestroy();
    }

    /**
     * 关闭.
     */
    @Override
    public void dismiss() {
        if (isDismissing) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The panel slides down by its own current height while the mask fades from 1 to 0, both
        // over 400 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(panelLayout, "translationY", 0, panelLayout.getHeight());
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(maskLayout, "alpha", 1.0f, 0.0f);
        animatorSet.setDuration(400);
        animatorSet.playTogether(objectAnimator, objectAnimator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The guard flag is raised from the start callback, and onDismissStart lets
                // subclasses hide views before the panel leaves.
                isDismissing = true;
                onDismissStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isDismissing = false;
                // dismissSafely only dismisses if the fragment is still active when the animation
                // ends, and uses dismissAllowingStateLoss so a late end after state saving does
                // not throw.
                dismissSafely();
            }
        });

        animatorSet.start();

        isInteractionBlocked();
    }

    /**
     * Empty hook run at the start of the exit animation.
     */
    public void onDismissStart() {

    }

    /**
     * Checked by the tap and back-key close paths; returning true keeps the panel open. The base
     * class always returns false.
     */
    protected boolean isInteractionBlocked() {
        return false;
    }

    public void dismissSafely() {
        if (FragmentUtil.isFragmentActive(GiftBaseFragment.this)) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 关闭礼物数量选择框
     */
    protected boolean dismissOptionPopup() {
        // Returns true only when a popup was actually showing and got closed; dropping the
        // reference makes showOptionPopup build a new one next time.
        if (optionPopup != null && optionPopup.isShowing()) {
            optionPopup.dismiss();
            optionPopup = null;

            return true;
        }
        return false;
    }

    private boolean dismissCountPopup() {
        if (countPopup != null && countPopup.isShowing()) {
            countPopup.dismiss();
            countPopup = null;

            return true;
        }
        return false;
    }

    /**
     * 进入动画.
     */
    protected void playEnterAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        TranslateAnimation translateAnimation;
        // Portrait slides up from one panel height below; otherwise the panel slides in from one
        // panel width to the right. Both run for 400 ms, with the mask fading in over the same
        // time.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
        } else {
            //横屏
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
        }
        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener sits on the translate only, so isAnimating follows the slide and
        // onEnterAnimationEnd runs after it.
        translateAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;

                onEnterAnimationEnd();
            }
        });

        panelLayout.startAnimation(translateAnimation);
        maskLayout.startAnimation(alphaAnimation);
    }

    public void onEnterAnimationEnd() {
    }

    /**
     * 返回键关闭面板.
     */
    protected void setupKeyListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Turning off cancel-on-back lets the key listener below run the animated dismiss
            // instead of an instant cancel.
            setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // Only the release of the back key is consumed; the press and all other keys
                    // return false and pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (!isInteractionBlocked()) {
                            dismiss();
                        }

                        // Consumed even when interaction is blocked, so back then does nothing.
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    public void setEffect(BaseEffect baseEffect) {
        // Looks up the plugin tagged "GiftEffectPlugin" and casts it to GiftEffectView; if none is
        // registered the effect is dropped.
        GiftEffectView giftEffectView = (GiftEffectView) getPlugin("GiftEffectPlugin");
        if (giftEffectView != null) {
            giftEffectView.addEffect(baseEffect);
        }
    }

    /**
     * 更新底部充值区域.
     */
    protected void updateBottomBar() {
        //是否显示喵币充值区域.
        int show = FeatureConfig.isRechargeEnabled() ? View.VISIBLE : View.GONE;
        UiUtils.setVisibilityWithReset(sideView, show);
    }

    /**
     * 发送礼物.
     *
     * @param gift  礼物模型
     * @param count 礼物数量
     */
    protected void sendGift(GiftModel gift, int count) {

        if (getActivity() == null || gift == null) {
            return;
        }

        // The float effect is shown on every call, before the combo check.
        setEffect(new GiftFloatEffect(getActivity(), count, gift));

        //是否连击
        boolean isBattle = (gift.cn == -1 || gift.cn > 0)
                && gift.saleId != 1004
                && gift.price * count >= 1000;

        if (isBattle) {
            setBatterMode(true);
        }
    }

    /**
     * 是否开启连击模式.
     */
    protected void setBatterMode(boolean openMode) {
        // Uses the plugin tagged "GiftBatterPlugin"; nothing happens when it is absent.
        BatterTimerPlugin batterTimerPlugin = (BatterTimerPlugin) getPlugin("GiftBatterPlugin");
        if (batterTimerPlugin != null) {
            batterTimerPlugin.setTimerRunning(openMode);
        }
    }

    /**
     * 更新发送礼物按钮
     *
     * @param num    送出的礼物数量
     */
    protected void updateSendButton(boolean success, int num, String optionDesc) {
        // success is passed as the cancel flag with updateSelected fixed to true, so false keeps
        // the count selector enabled and true greys it out.
        updateNumberView(success, true, num, optionDesc);
    }

    /**
     * 设置礼物数量。
     *
     * @param optionNum 送出的礼物数量
     * @param optionDesc 送出的礼物数量描述
     */
    protected void updateNumberView(boolean cancel, boolean updateSelected, int optionNum, String optionDesc) {

        if (!isAdded()) {
            return;
        }

        // For example, (false, true) enables the selector, while (true, true) or (false, false)
        // disable it and hide the tip.
        boolean isDefaultKeyboard = !cancel && updateSelected; //是否可选择数量
        numberText.setText(String.valueOf(optionNum));

        optionLayout.setEnabled(isDefaultKeyboard);
        // Independent of the selector state: a count of 0 disables sending, as after the keyboard
        // popup resets the count.
        sendButton.setEnabled(optionNum > 0);

        if (!isDefaultKeyboard) {
            numberText.setTextColor(ResourceUtils.getColor(R.color.color_d3d3d3));
            moreIcon.setImageResource(R.drawable.ccgroomsdk__icon_gift_num_more_disable);

            if (tipText != null) {
                tipText.setVisibility(View.GONE);
            }
        } else {
            numberText.setTextColor(ResourceUtils.getColor(R.color.color_333333));
            moreIcon.setImageResource(R.drawable.ccgroomsdk__icon_gift_num_more_normal);

            // 是否显示选中了多少数字，如：一生一世、世界那么大、告白、520等
            if (tipText != null) {
                if (StringUtil.isValidString(optionDesc)) {
                    tipText.setText(optionDesc);
                    tipText.setVisibility(View.VISIBLE);
                } else {
                    tipText.setVisibility(View.GONE);
                }
            }
        }
    }

    protected int getRoomId() {
        // Returns the mic queue's first speaker uid as an int via safeParseInt; sendSelectedGift
        // passes this value as the first argument of both send calls, next to the roomId field.
        String uid = MicQueueController.getInstance().getFirstSpeakerUid();
        return StringUtil.safeParseInt(uid);
    }

    /**
     * 设置列表数据
     */
    private void setGiftList(List<GiftModel> dataList) {
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        // Without this check, passing giftList itself would clear the list before addAll copies
        // from it and leave it empty; a sort or filter that returns its input would do exactly
        // that.
        if (dataList == giftList) {
            return;
        }
        giftList.clear();
        // Null or empty input leaves the list empty.
        if (dataList != null && dataList.size() > 0) {
            giftList.addAll(dataList);
        }
    }

    /**
     * 加载礼物数据.
     */
    protected void loadGiftData() {
        // The stale-list refresh is requested before the asynchronous load starts.
        resetGiftController();

        RxHelper.runAsyncNoConsumer(new Callable<Integer>() {
            @Override
            public Integer call() {
                synchronized (GiftBaseFragment.this) {
                // Null means onDestroy already ran; returning here also skips the UI message.
                if (giftList == null) {
                    return 0;
                }

                // The database is read only when the list is empty; a reload that already has data
                // keeps the current gifts and only re-sorts and re-filters them.
                if (ListUtils.isEmpty(giftList)) {
                    setGiftList(GiftConfigDbUtil.getAvailableGifts(topCid, subCid,
                            RoomVideoController.getInstance().getLiveGameType()));
                }
                //动态排序礼物.
                if (!GiftPriorityDisplayController.getInstance().hasWeightMisses()) {
                    // The loaded gifts are sorted; before any priority reply prioritizeGifts
                    // returns giftList itself. The sort only applies when no weight is missing.
                    setGiftList(GiftPriorityDisplayController.getInstance().prioritizeGifts(giftList));
                }

                //白名单过滤
                setGiftList(GiftWhiteListController.getInstance().filterGifts(giftList));

                // When detached, selection restore is skipped but the UI message is still sent.
                if (getActivity() != null) {
                    //判断是否存在上次送出的礼物
                    if (!ListUtils.isEmpty(giftList)) {
                        String lastDate = UserInfoHelper.getSelectedGiftResetDate();
                        // The saved gift id counts only on the day it was saved: a reset date
                        // equal to today's "yyyy-MM-dd" yields the id, and any other date yields
                        // 0, which selects the first gift.
                        int defaultSaleId = DateUtils.formatNow("yyyy-MM-dd").equals(lastDate) ? UserInfoHelper.getSelectedGiftId() : 0;
                        if (defaultSaleId != 0) {
                            for (int i = 0; i < giftList.size(); i++) {
                                GiftModel giftModel = giftList.get(i);
                                if (giftModel != null && defaultSaleId == giftModel.saleId) {

                                    selectedGift = giftModel;
                                    selectedIndex = i;

                                    // Uses the count restored in onCreate, so a restored gift
                                    // keeps its saved count.
                                    selectedOptionDesc = selectedGift.getOptionDesc(selectedOption);
                                    break;
                                }
                            }

                            //无上次赠送
                            if (selectedGift == null) {
                                selectDefaultGift();
                            }

                        } else {
                            //选中礼物列表的第一项
                            selectDefaultGift();
                        }
                    }
                }
                }

                //更新礼物面板UI.
                Message msg = Message.obtain(getHandler(), MSG_LOAD_GIFT_CONFIG);
                msg.sendToTarget();
                return 0;
            }
        }, this).subscribe();

    }

    /**
     * 设置默认的礼物项
     */
    private void selectDefaultGift() {
        selectedIndex = 0;
        // A null or empty list leaves selectedGift and its description null.
        selectedGift = (giftList == null || selectedIndex >= giftList.size()) ? null : giftList.get(selectedIndex);
        selectedOption = DEFAULT_OPTION;

        selectedOptionDesc = selectedGift != null ? selectedGift.getOptionDesc(selectedOption) : null;
    }

    /**
     * 是否重置礼物接口设置.
     */
    protected void resetGiftController() {
        GiftController.getInstance().refreshGiftListIfStale();
    }

    /**
     * 显示选择礼物数量框.
     *
     * @param gift 待送出的礼物
     */
    protected void showOptionPopup(GiftModel gift) {
        if (getActivity() == null) {
            return;
        }

        if (optionPopup == null) {
            // Built once and reused until dismissOptionPopup drops it; this fragment receives its
            // onResult and onCancel2 callbacks.
            optionPopup = new GiftNumPopup(getActivity(), orientation, selectedOption);
            optionPopup.setListener(this);
        }

        if (gift != null) {
            optionPopup.setData(gift.getOptions(), gift.getOptionsDesc());
            // The dropdown's preselected count is normalised with resolveOption(true, ...).
            optionPopup.setSelectedNum(GiftOptionParser.resolveOption(true, gift, selectedOption));
            optionPopup.showNearView(optionLayout, isSideLayout());
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    protected boolean isOnlyOneGift(GiftModel gift) {
        // A gift counts as single when its onlyOne flag is 1 or its max is 1.
        return gift != null && (gift.onlyOne == 1 || gift.max == 1);
    }

    protected boolean isTabLayout() {
        return layoutMode == 2;
    }

    protected boolean isSideLayout() {
        // True only in tab layout on a landscape device.
        return isTabLayout() && DeviceInfo.isLandscape(getActivity());
    }

    //////////////////
    // 数量选项框设置
    /////////////////

    @Override
    public void onResult(boolean isLong, int num, String optionDesc) {
        // Changing the count stops a running combo timer; picking the same count keeps it running.
        if (num != selectedOption) {
            setBatterMode(false);
        }

        selectedOption = num;
        selectedOptionDesc = optionDesc;
        updateSelectedOption(selectedOption, selectedOptionDesc);
        dismissOptionPopup();

        // A long press picks the count and sends at once.
        if (isLong) {
            sendSelectedGift();
        }
    }

    @Override
    public void onCancel2() {
        if (getActivity() == null) {
            return;
        }

        // The subclass hook runs before the option popup closes and the keyboard opens.
        onBeforeCountPopup();

        dismissOptionPopup();

        int maxNum = 0;
        if (selectedGift != null) {
            // The count is reset to 0 so sending stays disabled until a number is typed.
            selectedOption = 0;
            selectedOptionDesc = null;

            // The keyboard cap is max for cn == -1 and cn otherwise; for example, cn 5 allows at
            // most 5.
            maxNum = selectedGift.cn == -1 ? selectedGift.max : selectedGift.cn;
            updateSendButton(false, selectedOption, null);
        }

        // A new keyboard is built each time, unlike the reused option popup.
        countPopup = new NumKeyboardPopup(getActivity(), orientation, selectedOption);
        countPopup.setListener(this);
        countPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectedGift != null) {
                    // On close, the typed value is normalised with resolveOption(false, ...). The
                    // option dropdown uses true instead.
                    selectedOption = GiftOptionParser.resolveOption(false, selectedGift, selectedOption);
                    selectedOptionDesc = selectedGift.getOptionDesc(selectedOption);
                    updateSendButton(false, selectedOption, selectedOptionDesc);

                    onAfterCountPopup();
                }
            }
        });
        // No cap is set when no gift is selected or the derived cap is 0 or less.
        if (maxNum > 0) {
            countPopup.setMaxNum(maxNum);
        }
        countPopup.showAboveView(optionLayout, isSideLayout());
    }

    /**
     * Runs at the start of onCancel2, before the option popup closes.
     */
    public abstract void onBeforeCountPopup();

    /**
     * Runs when the keyboard closes, and only while a gift is selected.
     */
    public abstract void onAfterCountPopup();

    public void updateSelectedOption(int num, String desc) {

        if (selectedGift != null) {
            // Nothing changes when no gift is selected.
            int numReal = GiftOptionParser.resolveOption(true, selectedGift, num);
            selectedOption = numReal;
            // The caller's description is kept only when resolveOption left the number unchanged;
            // otherwise it is rebuilt from the adjusted count.
            selectedOptionDesc = desc == null || num != selectedOption ? selectedGift.getOptionDesc(selectedOption) : desc;
            updateSendButton(false, selectedOption, selectedOptionDesc);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        Log.e("游戏房间", "礼物onCancel()", false);
        super.onCancel(dialog);
    }

    /**
     * 赠送礼物.
     */
    public void sendSelectedGift() {

        //是否已登录
        if (!LoginController.getInstance().isLoggedIn()) {
            // When not logged in, the panel closes and the login prompt is sent only while
            // attached.
            dismiss();

            if (getActivity() != null) {
                LoginController.notifyUnLogin();
            }

            return;
        }

        //是否有主播
        SpeakerModel speaker = MicQueueController.getInstance().getFirstSpeaker();
        // The checks run in order (login, speaker present, not oneself, gift selected); each
        // failing check stops the send.
        if (speaker == null) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_empty_speaker, 0);
            return;
        }

        //不能给自己赠送
        if (speaker.uid.equals(UserInfoController.getInstance().userId)) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_sent_gift_error_1, 0);
            return;
        }

        //赠送礼物
        if (selectedGift != null) {
            //判断角色
            int currentSubChannelRole = RoomDataController.getInstance().currentSubChannelRole;

            //包裹礼物
            if (selectedGift.cn > 0) {
                GiftController.getInstance().sendPackageGift(getRoomId(), selectedGift.saleId, selectedOption, roomId, speaker.nick, currentSubChannelRole);
            } else if (getActivity() != null) {
                GiftController.getInstance().sendGift(getRoomId(), selectedGift.saleId, selectedOption, speaker.nick, 0,
                        "面板", null, true, currentSubChannelRole);
            }
        }
    }

    public GiftModel getSelectedGift() {
        return selectedGift;
    }

    public void onRechargeClick() {
        GiftDialogHelper.openRechargePage(getActivity());

        isInteractionBlocked();
    }

    public RoomPlugin getRoomPlugin(String tag) {

        // Assumes that any parent fragment is a CCGRoomFragment; with no parent it returns null.
        CCGRoomFragment fragment = (CCGRoomFragment) getParentFragment();

        return fragment == null ? null : fragment.findPlugin(tag);
    }

    @Nullable
    protected GiftPlugin getPlugin(String tag) {
        // Null when no plugin is registered under the tag.
        return pluginManager.getPlugin(tag);
    }

}
