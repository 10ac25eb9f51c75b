/*
 * Shows the logged-in user's equipment as a paged list, optionally filtered by a status argument,
 * and adds up to three list headers: an instalment-payment tip, a page banner slot and a
 * wallet-payments entry. Loading is deferred until the fragment is both visible and has its view,
 * and the dataLoaded flag stops repeat loads until an "local.onsale_changed" broadcast clears it.
 * Each loaded page stores the raw JSON of every equip in equipObjectMap, which the put-on-sale
 * flow later sends to PutOnSaleActivity. Row buttons reach onEquipAction, which leads to
 * put-on-sale, off-sale, bargain messages, or a quick-sell dialog that can take an item off sale
 * and then open put-on-sale. User data updates re-evaluate the empty view and rebuild the banner.
 */
package com.netease.xyqcbg.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.model.PageInfoBannerInfo;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.storage.preference.PreferenceItem;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.cbgbase.util.PriceUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbgbase.widget.RatioFrameLayout;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.EquipBargainListActivity;
import com.netease.xyqcbg.activities.MyEquipActivity;
import com.netease.xyqcbg.activities.PutOnSaleActivity;
import com.netease.cbg.module.wallet.WalletPaymentsActivity;
import com.netease.xyqcbg.adapter.MyEquipAdapter;
import com.netease.xyqcbg.common.BannerRouter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.settings.SettingsKeys;
import com.netease.xyqcbg.paging.PagedEquipLoader;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.model.UserData;
import com.netease.xyqcbg.net.ApiRequest;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.statis.action.StatActions;
import com.netease.xyqcbg.widget.HorizontalItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEquipFragment extends BaseReceiverFragment implements AdapterView.OnItemClickListener
        , MyEquipAdapter.EquipActionListener{

    private FlowListView flowListView;
    public String status;
    private HorizontalItem walletItem;
    private PagedEquipLoader equipLoader;
    /**
     * Pairs each loaded Equip with its raw object from the same page's "equip_list"; cleared on
     * every refresh and filled page by page, so only equips from the current list can be put on
     * sale.
     */
    private Map<Equip, JSONObject> equipObjectMap = new HashMap<>();
    private MyEquipAdapter adapter;
    private EmptyViewHolder emptyViewHolder;
    /**
     * Selects the empty-view text in EmptyViewHolder: 0, 1, 2 and 3 are handled, and any other
     * value leaves the inflated layout unchanged.
     */
    private int emptyViewType;
    private MyEquipActivity.TabSwitchListener putOnSaleListener;

    private String pageTitle;

    private View multiPayTipView;
    private View walletView;
    private FrameLayout headerContainer;
    private boolean hasBanner;

    /**
     * Stays false until a refresh finishes; refreshIfVisible loads only while it is false, and
     * onReceiveAction resets it so the next resume or visibility change reloads.
     */
    private boolean dataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_equip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to an empty role id if the login role cannot be read, because any exception
        // here is swallowed; the prefix gives each role its own dismissed-tip flag.
        String roleId = "";
        try {
            roleId = AppContext.getInstance().getLoginRole().role.roleid;
        } catch (Exception e){
            e.printStackTrace();
        }
        // Defaults to false, meaning the tip is not yet dismissed; the close button sets it to
        // true for this role.
        final PreferenceItem<Boolean> multiPayTipStore
                = new PreferenceItem<>(roleId + "multi_pay_tip", SettingsKeys.getPreferences(), false);

        // Assumes arguments are present; newInstance sets every key read here.
        status = getArguments().getString("key_status");
        flowListView = (FlowListView) findViewById(R.id.flow_listview);

        emptyViewType = getArguments().getInt("key_empty_view_type", 0);
        pageTitle = getArguments().getString("key_fragment_page_title");

        // 钱包支付入口
        boolean showWalletPayment = getArguments().getBoolean("key_show_wallet_payment", false);
        // 分期付款提示
        final boolean showMultiMoneyTip = getArguments().getBoolean("key_show_multi_money_tip", false);
        // The tip header is added only when requested and not yet dismissed; it stays GONE until
        // page 1 reveals an instalment-paid item.
        if (showMultiMoneyTip && !multiPayTipStore.get()) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_multi_pay_tip, flowListView.getListView(), false);
            multiPayTipView = v.findViewById(R.id.layout_multi_pay_tips);
            multiPayTipView.setVisibility(View.GONE);
            ImageView ivCloseTip = (ImageView) multiPayTipView.findViewById(R.id.iv_close_tip);
            ivCloseTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiPayTipStore.set(true);
                    flowListView.getListView().removeHeaderView(multiPayTipView);
                    flowListView.refreshHeaderViews();
                }
            });
            flowListView.getListView().addHeaderView(v);
        }

        // A fixed header slot that updateHeaderBanner can empty and refill later without adding or
        // removing list headers; headers are added in the order tip, banner slot, wallet.
        headerContainer = new FrameLayout(getContext());
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        flowListView.getListView().addHeaderView(headerContainer);

        // The wallet entry starts hidden and becomes visible only when page 1 returns at least one
        // item.
        if(showWalletPayment){
            walletView = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_equip_wallets, flowListView.getListView(), false);
            walletItem = (HorizontalItem) walletView.findViewById(R.id.item_wallet_payments);
            walletItem.setVisibility(View.GONE);
            flowListView.getListView().addHeaderView(walletView);
            walletItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), WalletPaymentsActivity.class);
                    startActivity(intent);
                }
            });
        }

        // A transparent divider with zero height, so rows carry their own spacing.
        flowListView.getListView().setDivider(new ColorDrawable(0x00000000));
        flowListView.getListView().setDividerHeight(0);
        flowListView.setLoadFinishTip("没有更多的商品");
        flowListView.setOnItemClickListener(this);

        adapter = new MyEquipAdapter(getContext());
        // Has to run after both headerContainer and adapter exist, because it clears the container
        // and calls adapter.setShowHeader.
        updateHeaderBanner();
        adapter.setShowInstalmentTip(showMultiMoneyTip);
        adapter.setEquipActionListener(this);

        emptyViewHolder = new EmptyViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.layout_equip_empty, null));
        flowListView.setEmptyView(emptyViewHolder.mView);
        emptyViewHolder.updateEmptyView();

        // The URL passed here has no status filter; setRequestUrl below replaces it before the
        // list starts loading.
        equipLoader = new PagedEquipLoader(getContext(),
                ApiRequest.getUrl("user_info.py?act=all_equips"), adapter) {

            @Override
            protected void onRefreshLoaded(List<Equip> list, JSONObject json) {
                // A refresh also requests fresh user data and drops JSON cached for the previous
                // list before the new pages are mapped.
                super.onRefreshLoaded(list, json);
                UserData.get().requestUpdate(MyEquipFragment.this.getActivity());
                equipObjectMap.clear();
                dataLoaded = true;
            }

            @Override
            protected void onPageLoaded(int page, List<Equip> list, JSONObject json) {
                super.onPageLoaded(page, list, json);
                // Only page 1 decides header visibility: for example, a first page of 3 items with
                // one is_instalment_paid shows the tip, while a page with none removes the tip
                // header from the list for this view.
                if(page == 1){
                    if(walletItem != null){
                        walletItem.setVisibility(CollectionUtil.size(list) > 0 ? View.VISIBLE : View.GONE);
                    }
                    if (multiPayTipView != null) {
                        if (hasInstalmentPaid(list)) {
                            multiPayTipView.setVisibility(View.VISIBLE);
                        } else {
                            flowListView.getListView().removeHeaderView(multiPayTipView);
                            multiPayTipView.setVisibility(View.GONE);
                        }
                        flowListView.refreshHeaderViews();
                    }
                }
                try {
                    JSONArray equipsJson = json.optJSONArray("equip_list");
                    // Items are paired by index, so pairing happens only when both lengths match;
                    // on a mismatch that page's equips get no entry and startPutOnSale shows the
                    // "参数错误" toast for them.
                    if (equipsJson != null && list.size() == equipsJson.length()) {
                        for (int i = 0; i < equipsJson.length(); ++i) {
                            equipObjectMap.put(list.get(i), equipsJson.getJSONObject(i));
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };
        Bundle params = new Bundle();
        // A null or empty status leaves the status parameter out of the request entirely.
        if(!TextUtils.isEmpty(status)){
            params.putString("status", status);
        }
        equipLoader.bindReloadView(this, findViewById(R.id.layout_reload_view));
        equipLoader.setRequestUrl(ApiRequest.getUrlWithParams("user_info.py?act=all_equips", params));
        flowListView.setConfig(equipLoader);
        flowListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfVisible();
    }

    /**
     * Called from both onResume and setUserVisibleHint, so a load starts whichever happens last,
     * the view becoming ready or the page becoming visible.
     */
    private void refreshIfVisible(){
        if (!dataLoaded && this.getUserVisibleHint() && isViewReady()) {
            flowListView.startLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            refreshIfVisible();
        }
    }

    /**
     * Rebuilds the banner from the page config entry matching pageTitle; with no entry the slot is
     * left empty and hasBanner stays false.
     */
    private void updateHeaderBanner(){
        hasBanner = false;
        headerContainer.removeAllViews();
        final PageInfoBannerInfo info = cbgApp.getPageConfig().getBannerByTitle(pageTitle);
        if(info != null) {
            RatioFrameLayout layout = new RatioFrameLayout(getContext());
            // Height is 0.28 times the width, so a 1000 px wide list gives a 280 px banner, with
            // the image center-cropped to fill it.
            layout.setRatio(0.28f);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(imageView, info.imageUrl);
            layout.addView(imageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BannerRouter.getInstance().open(getContext(), info);
                }
            });
            headerContainer.addView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            hasBanner = true;
        }

        // The adapter header shows only with a banner and no wallet view: banner plus wallet gives
        // false, banner alone gives true.
        adapter.setShowHeader(hasBanner && walletView == null);
    }

    /**
     * Stops at the first instalment-paid item; an empty list returns false.
     */
    private boolean hasInstalmentPaid(List<Equip> list) {
        for (Equip equip : list) {
            if (equip.is_instalment_paid) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void collectReceiverActions(List<String> list) {
        list.add("local.onsale_changed");
    }

    @Override
    protected void onReceiveAction(String action, Intent intent) {
        // Only clears the flag; the actual reload waits for the next onResume or visibility
        // change. Before the view exists the flag is left untouched.
        if(flowListView != null && "local.onsale_changed".equals(action)){
            dataLoaded = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 去掉列表头部后的数据位置
        position = ViewUtils.getDataPosition(flowListView.getListView(), position);
        if (position < 0) return;

        Equip equip = (Equip) flowListView.getItemAt(position);
        EquipNavHelper.openEquipDetail(getContext(), equip,
                ScanAction.MY_EQUIP.copy().withPosition(position));
    }

    /**
     * Packs all options into arguments so onViewCreated can read them back after the fragment is
     * recreated.
     */
    public static MyEquipFragment newInstance(String status, boolean multiPayTip,
                boolean showWalletPayments, int emptyViewType, String pageTitle){
        MyEquipFragment fragment = new MyEquipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_status", status);
        bundle.putBoolean("key_show_wallet_payment", showWalletPayments);
        bundle.putBoolean("key_show_multi_money_tip", multiPayTip);
        bundle.putString("key_fragment_page_title", pageTitle);
        bundle.putInt("key_empty_view_type", emptyViewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 点击 部分商品上的快捷按钮操作
     * @param action 上架、下架、还价消息、闪卖
     * @param equip 操作的商品
     */
    @Override
    public void onEquipAction(final MyEquipAdapter.EquipAction action, final Equip equip) {
        // Dispatches row button actions from MyEquipAdapter; unknown actions do nothing.
        switch (action) {
            case PUT_ON_SALE: // 上架
                startPutOnSale(equip);
                break;
            case OFF_SALE: // 下架
                // A seckill hold (status 1) is checked before the ordered state (status 3), so an
                // item in both states shows the alert, not the toast.
                if (equip.apply_sec_kill_status == 1) {
                    DialogUtil.showAlert(getContext(), "商品已加入1元秒杀\n冻结操作至活动结束");
                    return;
                }
                if (equip.equip_status == 3) {
                    ToastUtil.showWarning(getContext(), "商品被下单，暂时无法下架");
                    return;
                }
                DialogUtil.showConfirm(getContext()
                        , String.format("确定要把%s下架么？", equip.equip_name)
                        , "下架"
                        , "取消"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passing false makes a successful off-sale open the item's detail
                                // page instead of put-on-sale.
                                offSale(equip, false);
                            }
                        });
                break;
            case MY_BARGAIN: // 还价消息
                Intent bargainIntent = new Intent(getContext(), EquipBargainListActivity.class);
                Bundle bargainParams = new Bundle();
                // The bargain list screen receives its request action, title and the order serial
                // as parameters, so it is not tied to this fragment's data.
                bargainParams.putString("ordersn", equip.game_ordersn);
                bargainIntent.putExtra("key_cgi_param", bargainParams);
                bargainIntent.putExtra("key_title", "还价消息");
                bargainIntent.putExtra("key_cgi_act", "message.py?act=equip_bargain_msg_list");
                startActivity(bargainIntent);
                break;
            case QUICK_SELL: // 闪卖
                showFastSellingTip(equip);
                StatTracker.getInstance().trackEvent(StatActions.QUICK_SELL_SHOW, equip.game_ordersn);
                break;
            default:
                break;
        }
    }

    /**
     * 上架
     * @param equip 拿到这一条数据的上架的信息
     */
    private void startPutOnSale(Equip equip) {
        // Relies on equipObjectMap; an equip whose page JSON was not mapped, or that was loaded
        // before the last refresh, yields the "参数错误" toast.
        JSONObject equipData = equipObjectMap.get(equip);
        if (equipData == null) {
            ToastUtil.showWarning(getContext(), "参数错误");
        } else {
            Intent intent = new Intent(getContext(), PutOnSaleActivity.class);
            intent.putExtra("key_start_from_equip_detail", true);
            intent.putExtra("key_param_equip_data", equipData.toString());
            startActivity(intent);
        }
    }

    // 咨询闪卖
    private void showFastSellingTip(final Equip equip) {
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_fast_selling_tip, null);

        TextView title = (TextView) view.findViewById(R.id.tv_sell_title);
        TextView price = (TextView) view.findViewById(R.id.tv_sell_price);
        TextView ratio = (TextView) view.findViewById(R.id.tv_selling_ratio);
        // The dialog text is built from the equip's evaluation fields: price range, evaluation
        // days and chance ratio.
        title.setText("少侠~您" + equip.equip_name + "上架7天仍未售出；" + equip.equip_name + "的相似物品售价在:");
        price.setText("¥" + PriceUtil.formatPrice(equip.eval_price_min) + "-" + "¥" + PriceUtil.formatPrice(equip.eval_price_max));
        ratio.setText(equip.eval_time + "天内出售的概率高于您的商品" + equip.chance_ratio + "倍，是否更改价格更快卖出?");

        DialogUtil.builder(getContext())
                .setContentView(view)
                .setPositiveButton("改价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showModifyPriceConfirm(equip);
                        StatTracker.getInstance().trackEvent(StatActions.QUICK_SELL_CHANGE_PRICE, equip.game_ordersn);
                    }
                })
                .setNegativeButton("不改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StatTracker.getInstance().trackEvent(StatActions.QUICK_SELL_KEEP_PRICE, equip.game_ordersn);
                    }
                })
                .create()
                .show();
    }

    /**
     * Changing the price requires taking the item off sale first, so confirming calls offSale with
     * putOnSaleAfter true, which then opens put-on-sale with the cached JSON.
     */
    private void showModifyPriceConfirm(final Equip equip){
        DialogUtil.showSingleConfirm(getContext()
                , "改价需要将物品下架，是否继续？"
                , "继续"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        offSale(equip, true);
                        StatTracker.getInstance().trackEvent(StatActions.QUICK_SELL_OFFSALE_CONFIRM, equip.game_ordersn);
                    }
                });
    }

    /**
     * Sends the off-sale request by equipid; context is captured up front so the success callback
     * uses the same context even if the fragment detaches meanwhile. Only the success path is
     * handled here.
     */
    private void offSale(final Equip equip, final boolean putOnSaleAfter){
        Bundle params = new Bundle();
        params.putString("equipid", equip.equipid);
        final Context context = getContext();

        HttpRequester.request(context, "user_trade.py?act=offsale", params
                , new JsonResponseCallback(){
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        ToastUtil.show(context, "商品下架成功");
                        if (putOnSaleAfter) {
                            startPutOnSale(equip);
                        }else{
                            EquipNavHelper.openEquipDetail(context, equip
                                    , ScanAction.MY_EQUIP);
                        }
                        // Waits 2000 ms before RefreshHelper.notifyDataChanged, so other screens
                        // are told about the change only after that delay.
                        flowListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RefreshHelper.notifyDataChanged(context);
                            }
                        },2000);
                    }
                });
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        super.onUserDataUpdate(userData);

        // Returns early once the fragment is detached, so views are not touched on a dead screen.
        if(isFragmentDetach()){
            return;
        }

        // The type-1 empty text depends on UserData's store equip count, so it is re-evaluated on
        // each user data update.
        if(emptyViewHolder != null){
            emptyViewHolder.updateEmptyView();
        }
        if(headerContainer != null){
            // Each call replaces any earlier banner layout in headerContainer.
            updateHeaderBanner();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the empty-state views and sets text and button according to emptyViewType; the button
     * is visible only for type 1 with stored items.
     */
    private class EmptyViewHolder extends CommonHolder {

        private TextView descText;
        private Button putOnSaleButton;

        public EmptyViewHolder(View view) {
            super(view);
            descText = (TextView) view.findViewById(R.id.tv_desc);
            putOnSaleButton = (Button) view.findViewById(R.id.btn_put_on_sale);
        }

        public void updateEmptyView(){
            if(emptyViewType == 1){
                // No items in storage means nothing can be listed yet, so the text directs the
                // user to consign in the game and the button is hidden.
                if(UserData.get().getStoreEquipNum() == 0) {
                    descText.setText("少侠想卖啥？先去游戏内\n找贸易车队总管寄售吧");
                    putOnSaleButton.setVisibility(View.GONE);
                }else{
                    descText.setText("物品要摆出来才好卖");
                    putOnSaleButton.setVisibility(View.VISIBLE);
                    // The button does nothing unless the hosting activity has set
                    // putOnSaleListener.
                    putOnSaleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(putOnSaleListener != null){
                                putOnSaleListener.switchToUnlistedTab();
                            }
                        }
                    });
                }
            }else if(emptyViewType == 2){
                putOnSaleButton.setVisibility(View.GONE);
                descText.setText("暂无未上架物品");
            } else if(emptyViewType == 3){
                putOnSaleButton.setVisibility(View.GONE);
                descText.setText("少侠暂时还未卖出物品");
            } else if(emptyViewType == 0){
                // Type 0 only hides the button and keeps whatever description the layout defines.
                putOnSaleButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * May be set to null; the empty-view button checks for null before switching tabs.
     */
    public void setPutOnSaleListener(MyEquipActivity.TabSwitchListener listener) {
        this.putOnSaleListener = listener;
    }
}
