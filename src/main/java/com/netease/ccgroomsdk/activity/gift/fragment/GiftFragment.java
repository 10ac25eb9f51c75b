/*
 * Builds and drives a two-tab gift panel: the first tab shows gifts for sale and the second shows
 * items in the user's package, each in a four-column grid. Each tab keeps its own selection. The
 * gift tab uses the parent's selectedGift, selectedIndex and selectedOption, and the package tab
 * uses selectedPackageGift, packageSelectedPosition and packageOption. tabIndex decides which set
 * getSelectedGift, the count popups and sendSelectedGift read. List data and server replies reach
 * the panel through the main-thread handler, which fills the grids or shows dialogs. Tapping an
 * already selected cell opens a detail popup, whose callback opens the count popup, and most
 * clicks and list drags first close open popups through isInteractionBlocked.
 */
package com.netease.ccgroomsdk.activity.gift.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.ListUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.WindowUtils;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboLayoutMode;
import com.netease.ccgroomsdk.activity.gift.adapter.GiftRecyclerAdapter;
import com.netease.ccgroomsdk.activity.gift.effects.GiftEffectView;
import com.netease.ccgroomsdk.activity.gift.effect.GiftDialogHelper;
import com.netease.ccgroomsdk.activity.gift.effect.GiftOptionParser;
import com.netease.ccgroomsdk.activity.gift.listener.GiftModelListener;
import com.netease.ccgroomsdk.activity.gift.listener.GiftSelectListener;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.activity.gift.model.GiftTag;
import com.netease.ccgroomsdk.activity.gift.view.GiftDetailPopup2;
import com.netease.ccgroomsdk.activity.gift.view.GiftNumPopup;
import com.netease.ccgroomsdk.activity.gift.view.GiftPageStatusTxtView;
import com.netease.ccgroomsdk.activity.gift.view.GridSpacingDecoration;
import com.netease.ccgroomsdk.activity.gift.view.NumKeyboardPopup;
import com.netease.ccgroomsdk.activity.gift.view.PackagePopup;
import com.netease.ccgroomsdk.activity.gift.view.WalletPopupWindow;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.activity.room.RoomGiftPlugin;
import com.netease.ccgroomsdk.controller.gift.GiftChampionController;
import com.netease.ccgroomsdk.controller.gift.GiftController;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomdata.RoomDataController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物主面板，包含礼物和背包两个页签的选择与发送
 */
public class GiftFragment extends GiftMessageFragment implements View.OnClickListener, GiftSelectListener {

    private Button walletButton;
    private ViewFlipper tabFlipper;     //子页面切换容器
    private TextView giftTabButton;    //礼物btn_gift
    private TextView packageTabButton; //背包btn_package
    private RelativeLayout giftLayout;   //礼物layout_gift
    private RelativeLayout packageLayout;  //背包layout_package
    private RecyclerView packageRecycler;   //背包recycler_gift
    private GiftPageStatusTxtView giftLoadingView;        //礼物Loading tv_loading_gift
    private GiftPageStatusTxtView packageLoadingView;     //背包Loading tv_loading_gift
    /**
     * Detail popup for the gift tab; a non-null value means one is open, which onGiftSelected uses
     * to toggle it on a repeat tap.
     */
    private GiftDetailPopup2 giftNumberPopup = null;
    private PackagePopup packagePopup = null;
    private WalletPopupWindow walletPopup;

    private EffectDialog giftDialog;
    private EffectDialog jsonDialog;

    /**
     * Set when the package count is chosen by hand (count popup or keypad); while true,
     * pickOptionIndex keeps packageOption instead of deriving a count from the held amount.
     * Cleared when a different package cell is tapped.
     */
    protected boolean optionChanged = false;    //背包份数是否已被手动修改

    /**
     * Read through isGiftTab/isPackageTab. selectTab assigns it only after its switch, so checks
     * made inside selectTab still see the tab being left.
     */
    private int tabIndex = 0;   //0:礼物，1:背包
    /**
     * Package count, kept apart from the parent's selectedOption so switching tabs restores each
     * tab's own count.
     */
    private int packageOption = 1;
    private String packageOptionDesc = null;
    private GiftModel selectedPackageGift = null;   //背包选中的礼物
    /**
     * Stays -1 until a package cell is tapped; it is the initial selection handed to the package
     * adapter when that adapter is first created.
     */
    private int packageSelectedPosition = -1;

    // 构造函数 --------------------------------------------------------------------------------------------------------
    public static GiftFragment newInstance(int roomId, int topCid, int subCid) {
        Bundle arguments = new Bundle();
        arguments.putInt("arg_orientation", Configuration.ORIENTATION_PORTRAIT);
        arguments.putInt("arg_roomid", roomId);
        arguments.putInt("arg_topcid", topCid);
        arguments.putInt("arg_subcid", subCid);

        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields are assigned before super.onCreate so the parent's onCreate already sees the
        // room ids, orientation and layout mode.
        Bundle arguments = getArguments();
        layoutMode = 1;
        orientation = arguments.getInt("arg_orientation");
        roomId = arguments.getInt("arg_roomid");
        topCid = arguments.getInt("arg_topcid");
        subCid = arguments.getInt("arg_subcid");
        cachedCount = arguments.getInt("arg_touid");
        subtitle = arguments.getString("arg_tonick");
        title = arguments.getString("arg_videoid");
        cachedFlag = arguments.getInt("arg_gametype");
        super.onCreate(savedInstanceState);
    }


    // 生命周期函数 --------------------------------------------------------------------------------------------------------
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ccgroomsdk__fragment_gift, container);
        View giftContainer = root.findViewById(R.id.container_gift_page);
        View packageContainer = root.findViewById(R.id.container_package_page);
        FrameLayout topbarLayout = root.findViewById(R.id.layout_topbar);
        giftLayout = root.findViewById(R.id.layout_gift);
        packageLayout = root.findViewById(R.id.layout_package);
        giftTabButton = root.findViewById(R.id.btn_gift);
        packageTabButton = root.findViewById(R.id.btn_package);
        // Both pages reuse the same ids for the status text and the grid, so each is looked up
        // inside its own page container rather than from root.
        giftLoadingView = giftContainer.findViewById(R.id.tv_loading_gift);
        packageLoadingView = packageContainer.findViewById(R.id.tv_loading_gift);
        numberText = root.findViewById(R.id.tv_gift_number);
        tipText = root.findViewById(R.id.tv_gift_number_desc);
        moreIcon = root.findViewById(R.id.img_gift_number_arrow);
        numberText = root.findViewById(R.id.tv_gift_number);
        moreIcon = root.findViewById(R.id.img_gift_number_arrow);
        walletButton = root.findViewById(R.id.btn_wallet);
        sendButton = root.findViewById(R.id.btn_send);
        giftList2 = giftContainer.findViewById(R.id.recycler_gift);
        sideView = root.findViewById(R.id.layout_recharge);
        packageRecycler = packageContainer.findViewById(R.id.recycler_gift);
        panelLayout = (RelativeLayout) root.findViewById(R.id.container_gift);
        maskLayout = root.findViewById(R.id.container_mask);
        optionLayout = root.findViewById(R.id.container_gift_number);
        bottomLayout = root.findViewById(R.id.container_bottom);
        tabFlipper = root.findViewById(R.id.flipper_gift);
        giftLoadingView.setIsGiftPage(true);
        // A tap on the package status view sets it back to status 0 and calls resetGiftController,
        // which asks GiftController to refresh the list if it is stale.
        packageLoadingView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                packageLoadingView.setStatus(0);
                resetGiftController();
            }
        });
        // The gift tab starts selected, matching the initial tabIndex of 0.
        giftTabButton.setSelected(true);
        giftLayout.setSelected(true);
        topbarLayout.setOnClickListener(this);
        walletButton.setOnClickListener(this);
        root.findViewById(R.id.layout_gift).setOnClickListener(this);
        root.findViewById(R.id.layout_package).setOnClickListener(this);
        root.findViewById(R.id.btn_recharge).setOnClickListener(containerClickListener);
        root.setOnClickListener(containerClickListener);
        optionLayout.setOnClickListener(containerClickListener);
        sendButton.setOnClickListener(sendClickListener);
        // Both grids share touchListener, so dragging either list closes any open popup.
        giftList2.setOnTouchListener(touchListener);
        packageRecycler.setOnTouchListener(touchListener);
        adjustContainerSize();
        initMessageViews(root);

        playEnterAnimation();
        updateBottomBar();
        updateSendButton(false, selectedOption, selectedOptionDesc);
        setupKeyListener();
        // Both grids get a GridLayoutManager, which is a LinearLayoutManager, so the casts in
        // showGiftPopup and showPackagePopup hold.
        setupGridLayout(giftList2);
        setupGridLayout(packageRecycler);
        panelLayout.setBackgroundResource(R.drawable.ccgroomsdk__gift_default_bg);
        bottomLayout.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    public void onDestroy() {
        // The wallet popup is closed first and then the item popups. Removing every pending
        // handler message means no queued list update or dialog request runs once the fragment is
        // gone.
        super.onDestroy();
        dismissCountPopup();
        isInteractionBlocked();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
//        无顶部安全区域时为弹窗添加全屏标志
        if (isSideLayout() && !DeviceInfo.hasTopInset(getActivity())) {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
                windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                dialog.getWindow().setAttributes(windowParams);
            }
        }

        if (getArguments() != null) {
            // An optional key_selected_gift_tab argument opens a given tab at start; the default
            // -1 leaves the gift tab selected.
            int tabIndex = getArguments().getInt("key_selected_gift_tab", -1);
            if (tabIndex != -1) {
                selectTab(tabIndex);
            }
        }
        // ComboLayoutMode(true) is posted once the view exists, and onDestroyView posts
        // ComboLayoutMode(false), so EventBus subscribers receive a matching open/close pair.
        ComboLayoutMode comboLayoutMode = new ComboLayoutMode(true);
        EventBus.getDefault().post(comboLayoutMode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters stop loading, and each dialog field is overwritten with what dismissDialog
        // returns.
        releaseAdapters();
        giftDialog = GiftDialogHelper.dismissDialog(giftDialog);
        jsonDialog = GiftDialogHelper.dismissDialog(jsonDialog);
        EventBus.getDefault().post(new ComboLayoutMode(false));
    }

    @Override
    protected void loadGiftData() {
        super.loadGiftData();
        // Alongside the parent's load, the weekly champion tags that showGiftPopup looks up per
        // saleId are fetched.
        GiftChampionController.getInstance().loadLastWeekChampions();
    }

    @Override
    protected void resetGiftController() {
        // Asks GiftController to refresh its gift list only when it considers the list stale.
        GiftController.getInstance().refreshGiftListIfStale();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void release() {
        // The effect plugin is fetched by name; when present, its combo view is shown against
        // packageTabButton, using the side-layout state.
        GiftEffectView effectView = (GiftEffectView) getPlugin("GiftEffectPlugin");
        if (effectView != null) {
            effectView.showComboView(packageTabButton, isSideLayout());
        }
    }

    /**
     * Closes the wallet popup if it is showing and drops the reference; the result is true only
     * when a popup was actually closed.
     */
    protected boolean dismissCountPopup() {
        if (walletPopup != null && walletPopup.isShowing()) {
            walletPopup.dismiss();
            walletPopup = null;
            return true;
        }
        return false;
    }

    private void showGiftPopup(int position, GiftModel giftModel) {
        if (giftList2 != null) {
            // RecyclerView children are only the attached cells, so the adapter position is offset
            // by the first visible position: position 9 with first visible 4 gives child 5. For a
            // cell outside that range getChildAt returns null.
            int startIndex = ((LinearLayoutManager) giftList2.getLayoutManager()).findFirstVisibleItemPosition();
            View anchor = giftList2.getChildAt(position - startIndex);
            // The previous popup is dismissed before the field is replaced, so at most one detail
            // popup is open.
            if (giftNumberPopup != null) {
                giftNumberPopup.dismiss();
            }
            // Four champion tags of different types are looked up for the gift's saleId and passed
            // to the popup together with the gift.
            GiftTag championSend = GiftChampionController.getInstance().getTypeOneChampion(giftModel.saleId);
            GiftTag championContribute = GiftChampionController.getInstance().getTypeTwoChampion(giftModel.saleId);
            GiftTag championLuck = GiftChampionController.getInstance().getTypeThreeChampion(giftModel.saleId);
            GiftTag championMall = GiftChampionController.getInstance().getTypeFourChampion(giftModel.saleId);
            giftNumberPopup = new GiftDetailPopup2(getContext(), position, giftModel, championSend, championContribute, championLuck, championMall, isOnlyOneGift(giftModel));
            // The popup's gift callback opens the count popup, which chains the detail popup into
            // count selection.
            giftNumberPopup.setListener(new GiftModelListener() {
                @Override
                public void onGift(GiftModel model) {
                    showOptionPopup(model);
                }
            });
            giftNumberPopup.showAtAnchor(anchor);
        }
    }

    /**
     * Closes the gift detail popup and nulls the field; it returns true only if one was open.
     * onGiftSelected relies on the null field to know the popup is closed.
     */
    protected boolean selectDefaultGift() {
        if (giftNumberPopup != null) {
            giftNumberPopup.dismiss();
            giftNumberPopup = null;
            return true;
        }
        return false;
    }

    private void showPackagePopup(int position, GiftModel giftModel) {
        if (packageRecycler != null) {
            // Same child-index offset as in showGiftPopup, applied to the package grid.
            int startPos = ((LinearLayoutManager) packageRecycler.getLayoutManager()).findFirstVisibleItemPosition();
            View anchor = packageRecycler.getChildAt(position - startPos);
            if (packagePopup != null) {
                packagePopup.dismiss();
            }
            packagePopup = new PackagePopup(getContext(), position, giftModel, isOnlyOneGift(giftModel));
            packagePopup.setListener(new GiftModelListener() {
                @Override
                public void onGift(GiftModel model) {
                    showOptionPopup(model);
                }
            });
            packagePopup.showAtAnchor(anchor);
        }
    }

    /**
     * Closes the package detail popup and nulls the field; it returns true only if one was open.
     */
    protected boolean dismissPackagePopup() {
        if (packagePopup != null) {
            packagePopup.dismiss();
            packagePopup = null;
            return true;
        }
        return false;
    }

    @Override
    protected boolean isInteractionBlocked() {
        selectDefaultGift();
        dismissPackagePopup();
        return super.isInteractionBlocked();
    }

    /**
     * Only the package popup is closed. A gift detail popup that sendSelectedGift has just opened
     * for a tag-3 gift stays visible.
     */
    protected boolean hidePackagePanel() {
        dismissPackagePopup();
        return super.isInteractionBlocked();
    }

    /**
     * 设置面板容器尺寸，竖版：屏幕宽
     */
    private void adjustContainerSize() {
        // In portrait the panel spans the full width and the window content height; in landscape
        // it is a square whose side is ResourceUtils.getPanelSize().
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = WindowUtils.getContentHeight(getActivity());
        } else {
            params.width = params.height = ResourceUtils.getPanelSize();
        }
        panelLayout.setLayoutParams(params);
    }

    /**
     * The call does nothing once the fragment is detached. An empty or null list marks the gift
     * status view with status 1 and, on the gift tab, refreshes the number view as having no
     * selection.
     */
    protected void setGiftList(List<GiftModel> giftModels) {
        if (getActivity() == null) {
            return;
        }
        if (ListUtils.isEmpty(giftModels)) {
            giftLoadingView.setStatus(1);
            if (isGiftTab()) {
                updateNumberView(false, false, selectedOption, selectedOptionDesc);
            }
        } else {
            if (giftList2.getAdapter() == null) {
                // The adapter is built once with type 1 and the parent's selectedIndex as its
                // initial selection; later calls reuse it and only swap data and selection.
                GiftRecyclerAdapter adapter = new GiftRecyclerAdapter(CCGRoomSDKMgr.mContext, orientation, 1, selectedIndex, giftModels, this);
                adapter.setShowSelectedState(true);
                adapter.setListener(this);
                if (selectedIndex > 0) {
                    // When the initial selection is past the first cell, a one-shot layout
                    // listener scrolls to it after the next layout and then removes itself, so
                    // later layouts do not scroll again.
                    giftList2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (giftList2 != null) {
                                giftList2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                giftList2.scrollToPosition(selectedIndex);
                            }
                        }
                    });
                }
                giftList2.setAdapter(adapter);
                // The spacing decoration is added only when the adapter is created, so repeated
                // list updates do not stack spacing.
                giftList2.addItemDecoration(new GridSpacingDecoration());
            } else {
                GiftRecyclerAdapter adapter = (GiftRecyclerAdapter) giftList2.getAdapter();
                adapter.setSelectedPosition(selectedIndex);
                adapter.setGifts(giftModels);
                adapter.notifyDataSetChanged();
            }
            giftLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新背包
     */
    protected void updatePackageList(List<GiftModel> gifts) {
        // Renders the package list, ignoring calls made after the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        if (ListUtils.isEmpty(gifts)) {
            // An empty list is still pushed into an existing adapter so old cells disappear. On
            // the package tab, sending is disabled, and the status view is marked 1.
            GiftRecyclerAdapter adapter = (GiftRecyclerAdapter) packageRecycler.getAdapter();
            if (adapter != null) {
                adapter.setGifts(gifts);
                adapter.notifyDataSetChanged();
            }
            if (isPackageTab()) {
                updateNumberView(false, false, packageOption, packageOptionDesc);
                sendButton.setEnabled(false);
            }
            packageLoadingView.setStatus(1);
        } else {
            if (packageRecycler.getAdapter() == null) {
                // On first creation the adapter gets type 2 and packageSelectedPosition, and the
                // selected package gift is taken from whatever the adapter chose initially.
                GiftRecyclerAdapter adapter = new GiftRecyclerAdapter(CCGRoomSDKMgr.mContext, orientation, 2, packageSelectedPosition, gifts, this);
                adapter.setListener(this);
                adapter.setShowSelectedState(true);
                packageRecycler.setAdapter(adapter);
                packageRecycler.addItemDecoration(new GridSpacingDecoration());
                selectedPackageGift = adapter.getSelectedGift();     //记录首次选中礼物
            } else {
                GiftRecyclerAdapter adapter = (GiftRecyclerAdapter) packageRecycler.getAdapter();
                adapter.setGifts(gifts);
                // On later updates the previously chosen gift is handed to the adapter by model
                // rather than by position, and the result is read back. selectedPackageGift
                // therefore reflects whatever the adapter kept in the new list.
                adapter.setSelectedGift(selectedPackageGift);
                adapter.notifyDataSetChanged();
                selectedPackageGift = adapter.getSelectedGift();
            }
            if (isPackageTab()) {
                if (selectedPackageGift != null) {
                    // Only on the package tab is the count recomputed: a single-copy gift gets 1,
                    // otherwise pickOptionIndex, which keeps a hand-picked count when
                    // optionChanged is set. Sending is enabled only when a gift is selected.
                    packageOption = isOnlyOneGift(selectedPackageGift) ? 1 : pickOptionIndex(packageOption, selectedPackageGift);
                    packageOptionDesc = selectedPackageGift.getOptionDesc(packageOption);
                    updateNumberView(false, true, packageOption, packageOptionDesc);
                    sendButton.setEnabled(true);
                } else {
                    updateNumberView(false, false, packageOption, packageOptionDesc);
                    sendButton.setEnabled(false);
                }
            }
            packageLoadingView.setStatus(2);
        }
    }

    /**
     * Clears the selected state of both tab buttons and both tab layouts so exactly one pair can
     * be set afterwards.
     */
    private void resetTabs() {
        giftTabButton.setSelected(false);
        packageTabButton.setSelected(false);
        giftLayout.setSelected(false);
        packageLayout.setSelected(false);
    }

    /**
     * Switches the flipper page and restores that tab's own count into the number view. A
     * single-copy gift on the gift tab forces the count to 1, and the gift tab's send button is
     * enabled even with nothing selected.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                resetTabs();
                giftTabButton.setSelected(true);
                giftLayout.setSelected(true);
                bottomLayout.setVisibility(View.VISIBLE);
                tabFlipper.setDisplayedChild(index);
                boolean onlyOneGift = isOnlyOneGift(selectedGift);
                if (onlyOneGift) {
                    selectedOption = 1;
                }
                updateNumberView(onlyOneGift, selectedGift != null, selectedOption, selectedOptionDesc);
                sendButton.setEnabled(true);
                // isPackageTab is still true here when leaving the package tab, because tabIndex
                // changes only after the switch. If both tabs have a selection and they differ in
                // saleId or count, setBatterMode(false) is called. Gift saleId 100 with count 10
                // against package saleId 100 with count 1 differ, so it is called; equal id and
                // count keep the current mode.
                if (isPackageTab() && selectedGift != null && selectedPackageGift != null && (!(selectedPackageGift.saleId == selectedGift.saleId && packageOption == selectedOption))) {
                    setBatterMode(false);
                }
                break;
            case 1:
                resetTabs();
                packageTabButton.setSelected(true);
                packageLayout.setSelected(true);
                bottomLayout.setVisibility(View.VISIBLE);
                tabFlipper.setDisplayedChild(index);
                updateNumberView(isOnlyOneGift(selectedPackageGift), selectedPackageGift != null, packageOption, packageOptionDesc);
                // The package tab allows sending only when a package item is selected.
                sendButton.setEnabled(selectedPackageGift != null ? true : false);
                if (isGiftTab() && selectedGift != null && selectedPackageGift != null && (!(selectedPackageGift.saleId == selectedGift.saleId && packageOption == selectedOption))) {
                    setBatterMode(false);
                }
                break;
            default:
                break;
        }
        tabIndex = index;
    }

    /**
     * Installs a vertical four-column grid. setHasFixedSize tells the RecyclerView that its own
     * size does not depend on adapter content.
     */
    private void setupGridLayout(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(CCGRoomSDKMgr.mContext, 4, GridLayoutManager.VERTICAL, false));
    }

    /**
     * Selection is delegated to GiftRecyclerAdapter.selectPosition. When the grid or adapter is
     * missing, the call is only logged.
     */
    private void setSelectedPosition2(int position, RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof GiftRecyclerAdapter) {
            GiftRecyclerAdapter adapter = (GiftRecyclerAdapter) recyclerView.getAdapter();
            adapter.selectPosition(position, recyclerView);
        } else {
            Log.info("TAG_GIFT", String.format(Locale.CHINA, "setSelectedPosition(%d) recyclerView or adapter is null!", position), true);
        }
    }

    /**
     * 缓存背包礼物
     */
    private void cacheGiftList(ArrayList<GiftModel> backupGifts) {
        // Replaces the contents of the inherited backupGiftList with the received list and renders
        // it. updatePackageList therefore works on the shared field rather than on the message's
        // list.
        backupGiftList.clear();
        backupGiftList.addAll(backupGifts);
        updatePackageList(backupGiftList);
    }

    private boolean isGiftTab() {
        return tabIndex == 0;
    }

    private boolean isPackageTab() {
        return tabIndex == 1;
    }

    //挑选出可用的份数
    private int pickOptionIndex(int option, GiftModel giftModel) {
        // Derives the package count from the held amount cn and the gift's count steps. A null or
        // single-copy gift gives 1. When optionChanged is set, the current option is returned
        // unchanged.
        if (giftModel != null && !isOnlyOneGift(giftModel)) {
            if (optionChanged) {
                return option;
            } else {
                int[] options = giftModel.getOptions();
                if (options != null && options.length > 0) {
                    // With steps {1, 10, 66, 188}: cn 5 is at most the second step 10, so 5 itself
                    // is returned; cn 200 is at least the last step, so 188 is returned; cn 70
                    // falls to the loop, which returns 66 because 66 <= 70 < 188.
                    if (options.length > 1 && giftModel.cn <= options[1]) {
                        return giftModel.cn;
                    }
                    if (giftModel.cn >= options[options.length - 1]) {
                        return options[options.length - 1];
                    }
                    for (int i = 0; i < options.length; i++) {
                        if (giftModel.cn >= options[i] && (i + 1 >= options.length || giftModel.cn < options[i + 1])) {
                            return options[i];
                        }
                    }
                }
                // Reached when there are no steps or no step is at or below cn (e.g. steps {1}
                // with cn 0); GiftOptionParser then resolves a count from the previous option.
                return GiftOptionParser.resolveOption(false, giftModel, option);
            }
        }
        return 1;
    }

    @Override
    public GiftModel getSelectedGift() {
        GiftModel giftModel = null;
        switch (tabIndex) {
            case 0:
                giftModel = selectedGift;
                break;
            case 1:
                giftModel = selectedPackageGift;
                break;
            default:
                break;
        }
        return giftModel;
    }

    /**
     * 更新选中的礼物份数
     */
    @Override
    public void updateSelectedOption(int num, String desc) {
        // The count is normalised with resolveOption(true, …). The given desc is reused only when
        // num survives unchanged; otherwise the description is looked up on the gift for the
        // resolved count. Nothing happens when the active tab has no selection.
        if (isGiftTab()) {
            if (selectedGift != null) {
                selectedOption = GiftOptionParser.resolveOption(true, selectedGift, num);
                selectedOptionDesc = desc == null || num != selectedOption ? selectedGift.getOptionDesc(selectedOption) : desc;
                updateSendButton(false, selectedOption, selectedOptionDesc);
            }
        } else {
            if (selectedPackageGift != null) {
                packageOption = GiftOptionParser.resolveOption(true, selectedPackageGift, num);
                packageOptionDesc = desc == null || num != packageOption ? selectedPackageGift.getOptionDesc(packageOption) : desc;
                updateSendButton(false, packageOption, packageOptionDesc);
                // Only the package branch sets optionChanged, so later package list refreshes keep
                // this hand-picked count instead of re-deriving it from cn.
                optionChanged = true;
            }
        }
    }

    @Override
    protected void showOptionPopup(GiftModel giftModel) {
        if (getActivity() == null) {
            return;
        }
        // The count popup is created once with the active tab's count and reused. Each call
        // reloads the steps and descriptions of the given gift and marks the selectable resolved
        // count.
        int currentNum = isGiftTab() ? selectedOption : packageOption;
        if (optionPopup == null) {
            optionPopup = new GiftNumPopup(CCGRoomSDKMgr.mContext, orientation, currentNum);
            optionPopup.setListener(this);
        }
        if (giftModel != null) {
            optionPopup.setData(giftModel.getOptions(), giftModel.getOptionsDesc());
            optionPopup.setSelectedNum(GiftOptionParser.resolveOption(true, giftModel, currentNum));    //重置弹窗选中份数为可选状态
        }
        optionPopup.showNearView(optionLayout, isSideLayout());
        // The popup is shown first and then isInteractionBlocked closes the detail or package
        // popup that led here.
        isInteractionBlocked();
    }

    // 点击方法 --------------------------------------------------------------------------------------------------------
    @Override
    public void onGiftSelected(int position, GiftModel giftModel) {
        switch (tabIndex) {
            case 0:
                // previousIndex is captured before selectedIndex is overwritten so a repeat tap on
                // the same cell can be detected. The current count is carried over through
                // resolveOption(false, …) unless the gift is single-copy, which forces 1.
                int previousIndex = selectedIndex;
                boolean onlyOne = isOnlyOneGift(giftModel);
                int option = onlyOne ? 1 : GiftOptionParser.resolveOption(false, giftModel, selectedOption);
                String optionDesc = giftModel.getOptionDesc(option);
                selectedOption = option;
                selectedOptionDesc = optionDesc;
                selectedGift = giftModel;
                selectedIndex = position;
                updateNumberView(onlyOne, true, option, optionDesc);
                setBatterMode(false);
                setSelectedPosition2(position, giftList2);
                // A repeat tap toggles the detail popup (open if closed, close if open); tapping
                // another cell closes it.
                if (previousIndex == position) {      //重复点击item弹出弹窗
                    if (giftNumberPopup == null) {
                        showGiftPopup(position, giftModel);
                    } else {
                        selectDefaultGift();
                    }
                } else {
                    selectDefaultGift();
                }
                break;
            case 1:
                // With no package gift selected the previous position counts as -1, so the first
                // tap never counts as a repeat. A different cell clears optionChanged before
                // pickOptionIndex, so its count comes from its held amount; a repeat tap keeps a
                // hand-picked count.
                int packagePreviousIndex = selectedPackageGift == null ? -1 : packageSelectedPosition;
                if (packagePreviousIndex != position) {
                    optionChanged = false;
                }
                boolean onlyOneGift = isOnlyOneGift(giftModel);
                int toSetOption = onlyOneGift ? 1 : pickOptionIndex(packageOption, giftModel);
                String toSetOptionDesc = giftModel.getOptionDesc(toSetOption);
                selectedPackageGift = giftModel;
                packageSelectedPosition = position;
                packageOption = toSetOption;
                packageOptionDesc = toSetOptionDesc;
                updateNumberView(onlyOneGift, true, toSetOption, toSetOptionDesc);
                setBatterMode(false);
                setSelectedPosition2(position, packageRecycler);

                // Same toggle as the gift tab: repeat tap opens or closes the package popup, and
                // another cell closes it.
                if (packagePreviousIndex == position) {
                    if (packagePopup == null) {
                        showPackagePopup(position, giftModel);
                    } else {
                        dismissPackagePopup();
                    }
                } else {
                    dismissPackagePopup();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by onCancel2 before the keypad opens; it does nothing here.
     */
    @Override
    public void onBeforeCountPopup() {
    }


    /**
     * Sending requires a logged-in user. Otherwise the panel is dismissed, and the unlogged notice
     * is raised only while an activity is still attached.
     */
    @Override
    public void sendSelectedGift() {
        // 判断房间用户是否已经登录
        if (!LoginController.getInstance().isLoggedIn()) {
            dismiss();
            if (getActivity() != null) {
                LoginController.notifyUnLogin();
            }
            return;
        }

        // The receiver is always the first speaker in the mic queue. An empty queue or the user
        // themself as that speaker shows a toast and sends nothing.
        SpeakerModel model = MicQueueController.getInstance().getFirstSpeaker();
        if (model == null) {
            // 暂时没有发现收礼人
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_empty_speaker, Toast.LENGTH_SHORT);
            return;
        }
        if (model.uid.equals(UserInfoController.getInstance().userId)) {
            // 收礼人是自己
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_sent_gift_error_1, Toast.LENGTH_SHORT);
            return;
        }
        switch (tabIndex) {
            case 0:
                if (selectedGift != null) {
                    sendGift(selectedGift, model.nick);
                    // After sending a gift whose tag is 3, its detail popup is opened if it is not
                    // already open. hidePackagePanel below leaves it showing.
                    if (selectedGift.tag == 3 && giftNumberPopup == null) {
                        showGiftPopup(selectedIndex, selectedGift);
                    }
                }
                break;
            case 1:
                if (selectedPackageGift != null) {
                    // Package gifts are sent with packageOption and the role in the current
                    // sub-channel; both getRoomId() and the roomId field are passed.
                    int role = RoomDataController.getInstance().currentSubChannelRole;
                    GiftController.getInstance().sendPackageGift(getRoomId(), selectedPackageGift.saleId, packageOption, roomId, model.nick, role);
                }
                break;
            default:
                break;
        }
        hidePackagePanel();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Called from the keypad's dismiss listener after the count is restored; it does nothing here.
     */
    @Override
    public void onAfterCountPopup() {
    }

    //弹出数字键盘输入自定义份数
    @Override
    public void onCancel2() {
        // Opens a number keypad for a custom count. The count popup is closed, and the active
        // tab's count is set to 0 with no description, so the send bar shows 0 while typing.
        if (getActivity() == null) {
            return;
        }
        onBeforeCountPopup();
        dismissOptionPopup();
        int num = 0;
        if (isGiftTab() && selectedGift != null) {
            selectedOption = 0;
            selectedOptionDesc = null;
            // The keypad limit is the gift's max on the gift tab or the held amount cn on the
            // package tab; with nothing selected num stays 0 and no limit is set.
            num = selectedGift.max;
            updateSendButton(false, selectedOption, null);
        } else if (isPackageTab() && selectedPackageGift != null) {
            packageOption = 0;
            packageOptionDesc = null;
            num = selectedPackageGift.cn;
            updateSendButton(false, packageOption, null);
        }

            // A new keypad is built on every call and gets this fragment as its listener.
            countPopup = new NumKeyboardPopup(getActivity(), orientation, 0);
            countPopup.setListener(this);
            countPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, whatever count is left (including 0 when nothing was entered) is
                    // normalised with resolveOption(false, …) and its description is looked up
                    // again. The package branch marks the count as hand-picked.
                    if (isGiftTab() && selectedGift != null) {
                        selectedOption = GiftOptionParser.resolveOption(false, selectedGift, selectedOption);
                        selectedOptionDesc = selectedGift.getOptionDesc(selectedOption);
                        updateSendButton(false, selectedOption, selectedOptionDesc);
                    } else if (isPackageTab() && selectedPackageGift != null) {
                        packageOption = GiftOptionParser.resolveOption(false, selectedPackageGift, packageOption);
                        packageOptionDesc = selectedPackageGift.getOptionDesc(packageOption);
                        updateSendButton(false, packageOption, packageOptionDesc);
                        optionChanged = true;
                    }
                    onAfterCountPopup();
                }
            });
            if (num > 0) {
                countPopup.setMaxNum(num);
            }
            countPopup.showAboveView(optionLayout, isSideLayout());

    }

    // 逻辑方法 --------------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View view) {
        // Every branch ends by closing the item popups. The wallet branch builds a new
        // WalletPopupWindow on each tap, and a topbar tap only closes popups.
        int id = view.getId();
        if (id == R.id.btn_wallet) {
            if (getActivity() != null) {
                walletPopup = new WalletPopupWindow(getActivity());
                walletPopup.show(walletButton, isSideLayout());
            }
            isInteractionBlocked();
        } else if (id ==  R.id.layout_gift) {
            selectTab(0);
            isInteractionBlocked();
        } else if (id == R.id.layout_package) {
            selectTab(1);
            isInteractionBlocked();
        } else if (id == R.id.layout_topbar) {
            isInteractionBlocked();
        }
    }

    /**
     * 发送选中的礼物
     */
    private boolean sendGift(GiftModel giftModel, String user) {
        // A request goes out only when RoomGiftPlugin is found and reports the gift panel as
        // showing, and both gift and receiver name are present. The count sent is the gift tab's
        // selectedOption, not a value from the model, and true means the request was issued.
        RoomGiftPlugin plugin = (RoomGiftPlugin) getRoomPlugin("com.netease.ccgroomsdk.activity.plugin.RoomGiftPlugin");
        if (plugin != null && plugin.isGiftShowing() && giftModel != null && user != null) {
            int role = RoomDataController.getInstance().currentSubChannelRole;
            GiftController.getInstance().sendGift(getRoomId(), giftModel.saleId, selectedOption, user, 0, "面板", null, true, role);
            return true;
        }
        return false;
    }

    private void releaseAdapters() {
        // Asks the adapters of both grids to stop loading.
        releaseAdapter(giftList2);
        releaseAdapter(packageRecycler);
    }

    private void releaseAdapter(RecyclerView recyclerView) {
        // Any adapter present is cast to GiftRecyclerAdapter, the only adapter type this class
        // sets on the grids.
        if (recyclerView.getAdapter() != null) {
            GiftRecyclerAdapter adapter = (GiftRecyclerAdapter) recyclerView.getAdapter();
            adapter.stopLoading();
        }
    }

    // Handler --------------------------------------------------------------------------------------------------------
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    GiftModel giftModel = (GiftModel) msg.obj;
                    sendGift(giftModel, msg.arg1);
                    break;
                case -1:
                    // Codes -1 and 24 both show the dialog from showGoldNotEnoughDialog.
                    GiftDialogHelper.showGoldNotEnoughDialog(getActivity());
                    break;
                case 4:
                    // The package list arrives as an ArrayList in obj and is cached and rendered
                    // through cacheGiftList.
                    ArrayList<GiftModel> backupGifts = (ArrayList<GiftModel>) msg.obj;
                    cacheGiftList(backupGifts);
                    break;
                case -4:
                    // A package load failure shows status -1; tapping that view triggers a
                    // refresh.
                    packageLoadingView.setStatus(-1);
                    break;
                case 13:
                    sendGift((GiftModel) msg.obj, msg.arg1);
                    break;
                case -12:
                    // The toast is shown only while the fragment is added.
                    if (isAdded()) {
                        ToastUtil2.show(CCGRoomSDKMgr.mContext, (String) msg.obj, Toast.LENGTH_LONG);
                    }
                    break;
                case 21:
                    GiftDialogHelper.showTextDialog(getActivity(), (String) msg.obj);
                    break;
                case 24:
                    GiftDialogHelper.showGoldNotEnoughDialog((Activity) getActivity());
                    break;
                case 20:
                    // Only a JsonData payload is shown; the dialog is kept in jsonDialog for reuse
                    // and is dismissed in onDestroyView.
                    if (msg.obj != null && msg.obj instanceof JsonData) {
                        jsonDialog = GiftDialogHelper.showMallLimitDialog(getActivity(), (JsonData) msg.obj, jsonDialog);
                    }
                    break;
                case 22:
                case 23:
                    // Codes 22 and 23 share one tip dialog, reused through giftDialog.
                    giftDialog = GiftDialogHelper.showTipDialog(getActivity(), giftDialog, (String) msg.obj);
                    break;
                case 3:
                    // On the gift tab the send bar is refreshed first; a single-copy gift forces
                    // the count to 1. The parent's giftList is then rendered through setGiftList.
                    if (isGiftTab()) {
                        if (isOnlyOneGift(selectedGift)) {
                            selectedOption = 1;
                            updateSendButton(true, selectedOption, selectedOptionDesc);    //更新礼物的份数
                        } else {
                            updateSendButton(false, selectedOption, selectedOptionDesc);
                        }
                    }
                    setGiftList(giftList);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Any drag on a grid closes open popups. Returning false leaves the event to the RecyclerView
     * so scrolling still works.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isInteractionBlocked();
            }
            return false;
        }
    };


}
