/*
 * Builds the payment-method picker screen from a JSON home-data payload passed in the fragment
 * arguments. onCreate parses the payload, uses ChooserUtil to split the choosers into recommended,
 * other and "more" lists, and resolves an initial selection. onViewCreated creates one
 * ChooserItemView per chooser, with this fragment as the callback for every view. A tap prepares
 * the chooser asynchronously; once prepared, it becomes the single selected chooser, is written to
 * PayData.nowPayChooser, and updateViews refreshes the amounts, the pay button and every item
 * view. Before control passes to a chooser's own pay flow, the shared PayData is snapshotted and
 * reset, and onResume writes the snapshot back.
 */
package com.netease.epay.sdk.universalpay.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.speed.SpeedFrameLayout;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.Deduction;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.MarketData;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.universalpay.R;
import com.netease.epay.sdk.universalpay.UniversalPayController;
import com.netease.epay.sdk.universalpay.market.MarketBannerLoader;
import com.netease.epay.sdk.universalpay.chooser.AmountInputChooser;
import com.netease.epay.sdk.universalpay.chooser.BalanceChooser;
import com.netease.epay.sdk.universalpay.chooser.ChooserUtil;
import com.netease.epay.sdk.universalpay.chooser.OrderedChooser;
import com.netease.epay.sdk.universalpay.chooser.PayChooser;
import com.netease.epay.sdk.universalpay.view.ChooserItemView;
import com.netease.epay.sdk.universalpay.model.UniversalPayData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UniversalPayFragment extends FullSdkFragment implements View.OnClickListener, ChooserItemView.ChooserItemCallback {

    /**
     * Argument key under which newInstance stores the raw JSON and onCreate reads it back.
     */
    private static final String KEY_ORIGINAL_JSON = "originalJson";

    /**
     * The raw payload is kept as well as the parsed HomeData because ChooserUtil receives both.
     */
    private String originalJson;
    private HomeData homeData;

    private LinearLayout otherLayout, recommendLayout;
    private TextView adTextView, moneyText, orderAmountText;
    private RelativeLayout noPayLayout;
    private Button payButton;

    /**
     * Item views of both sections. refreshOtherItems drops the other section's entries before
     * rebuilding it, so refresh calls in updateViews reach only views that are still attached.
     */
    private List<ChooserItemView> payItemViews; // 所有支付工具视图
    private List<PayChooser> recommendChoosers; // 推荐的支付工具
    /**
     * Created at declaration because ChooserUtil.fillOtherChoosers fills this list and
     * moreChoosers in place, while the recommended list is returned new.
     */
    private List<PayChooser> otherChoosers = new ArrayList<>(); // 其他支付工具
    /**
     * Emptied once the "More" row is tapped, after its choosers have been moved into
     * otherChoosers.
     */
    private List<PayChooser> moreChoosers = new ArrayList<>(); // 其他支付工具（点击“更多”后显示）
    /**
     * Cached selection; getSelectedChooser resolves it again only while it is null.
     */
    private PayChooser selectedChooser;

    /**
     * Snapshot taken by backupPayData before a pay flow starts; it is non-null only until the next
     * onResume restores it.
     */
    private UniversalPayData pendingPayData;

    public static UniversalPayFragment newInstance(String originalJson) {
        Bundle args = new Bundle();
        args.putString(KEY_ORIGINAL_JSON, originalJson);
        UniversalPayFragment fragment = new UniversalPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the arguments are missing or the JSON does not parse into HomeData, the controller is
        // finished with an error and onCreate returns before any chooser list is built.
        if (getArguments() != null) {
            originalJson = getArguments().getString(KEY_ORIGINAL_JSON);
            homeData = SdkGson.toObject(originalJson, HomeData.class);
        }

        if (originalJson == null || homeData == null) {
            UniversalPayController.finish(new ControllerResult("FC1802", "\u53c2\u6570\u975e\u6cd5", null, getActivity()));
            return;
        }

        homeData.bankJifenInfo = null;
        homeData.initHomeData(getActivity());

        // Recommended choosers come back as a new list, while other and "more" choosers are
        // appended to the existing lists.
        recommendChoosers = ChooserUtil.getRecommendChoosers(homeData, originalJson);
        ChooserUtil.fillOtherChoosers(otherChoosers, moreChoosers, homeData, originalJson);

        // May stay null when PayData has no current chooser or no chooser matches it.
        selectedChooser = getSelectedChooser();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_universalpay, null);
        // Inflated without a parent and wrapped in a SpeedFrameLayout keyed by the host activity's
        // simple class name.
        return SpeedFrameLayout.wrapper(getActivity().getClass().getSimpleName(), view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        adTextView = (TextView) view.findViewById(R.id.tvAdView);
        moneyText = (TextView) view.findViewById(R.id.tvMoney);
        orderAmountText = (TextView) view.findViewById(R.id.tvOrderAmount);
        // setFlags replaces every paint flag, so anti-aliasing is passed together with
        // strike-through to keep the crossed-out order amount smooth.
        orderAmountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        recommendLayout = (LinearLayout) view.findViewById(R.id.llRecommondPay);
        otherLayout = (LinearLayout) view.findViewById(R.id.llOtherPay);
        noPayLayout = (RelativeLayout) view.findViewById(R.id.rl_no_pay);
        payButton = (Button) view.findViewById(R.id.btnToPay);
        payButton.setOnClickListener(UniversalPayFragment.this);

        // Three layouts are possible. Recommended choosers show their items plus the other
        // section. Only other choosers show the plain amount plus the other section. No choosers
        // hide the other section and show the no-pay layout.
        if (hasAnyChooser()) {
            payItemViews = new ArrayList<>();

            if (hasRecommendChoosers()) {
                addRecommendItems();
            } else {
                showAmountOnly();
            }
            refreshOtherItems();
        } else {
            showAmountOnly();
            otherLayout.setVisibility(View.GONE);
            noPayLayout.setVisibility(View.VISIBLE);
        }

        loadMarketBanner();

        // 暗黑模式兼容
        Configuration currentConfiguration = getResources().getConfiguration();
        // Keeps only the night bits of uiMode. A null configuration counts as day mode, so no tint
        // is applied.
        int uiMode = currentConfiguration != null ? currentConfiguration.uiMode
                & Configuration.UI_MODE_NIGHT_MASK : Configuration.UI_MODE_NIGHT_NO;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            int cellBgColor = LightDarkSupport.getColor(getContext(), "epaysdk_cell_bg", R.color.epaysdk_cell_bg);
            LightDarkSupport.handleSuffixTint(recommendLayout, cellBgColor);
            LightDarkSupport.handleSuffixTint(otherLayout, cellBgColor);
            LightDarkSupport.handleSuffixTint(noPayLayout, cellBgColor);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 没有推荐支付工具时，隐藏推荐区域，仅显示订单金额
     */
    private void showAmountOnly() {
        recommendLayout.setVisibility(View.GONE);

        // Pattern with grouping and two fixed decimals, for example 1234.5 becomes "1,234.50".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        moneyText.setText(decimalFormat.format(BaseData.originalAmount));
    }

    /**
     * 界面上显示所有推荐支付工具
     */
    private void addRecommendItems() {
        for (int i = 0; i < recommendChoosers.size(); i++) {
            ChooserItemView itemView = new ChooserItemView(getContext());
            itemView.setOnEventCallback(this);
            PayChooser chooser = recommendChoosers.get(i);
            // Only the final recommended item is bound with the last flag.
            itemView.bind(chooser, i == recommendChoosers.size() - 1);
            recommendLayout.addView(itemView);
            payItemViews.add(itemView);
        }
    }

    @Override
    public void updateViews(View containerView) {
        // Goes through getSelectedChooser so that a selection not yet resolved is looked up before
        // the amounts are drawn.
        updateAmountViews(getSelectedChooser());

        // The pay button is enabled only when a chooser is selected, usable and able to pay. A
        // balance chooser must also report enough balance.
        boolean enable = selectedChooser != null && selectedChooser.isUsable(); //支付按钮
        enable = enable && selectedChooser.canPay();
        if (selectedChooser instanceof BalanceChooser) {
            enable = enable & ((BalanceChooser) selectedChooser).isBalanceEnough(getActivity());
        }

        payButton.setEnabled(enable);

        // payItemViews stays null when there were no choosers at all.
        if (payItemViews != null) {
            for (ChooserItemView itemView : payItemViews) {
                itemView.refresh();
            }
        }

        super.updateViews(containerView);
    }

    /**
     * Applies the deduction to the current chooser, then re-renders so the amounts and button
     * state reflect it.
     */
    public void applyDeduction(Deduction deduction) {
        ChooserUtil.applyDeduction(getSelectedChooser(), deduction);
        updateViews(rootView);
    }

    private boolean hasAnyChooser() {
        // True as soon as any of the three lists has an entry.
        return hasRecommendChoosers() || (otherChoosers != null && !otherChoosers.isEmpty()) || (moreChoosers != null && !moreChoosers.isEmpty());
    }

    private boolean hasRecommendChoosers() {
        return recommendChoosers != null && !recommendChoosers.isEmpty();
    }

    /**
     * Lazily resolves the selection. It scans recommended and then other choosers, but not "more"
     * choosers, and takes the first one whose own chooser equals PayData.nowPayChooser or that
     * ChooserUtil.isMatch accepts. A match that is not usable is still cached and returned, but it
     * is not marked selected. With no match, the field stays null and the next call searches
     * again.
     */
    private PayChooser getSelectedChooser() {
        if (selectedChooser == null) {
            if (PayData.nowPayChooser != null) { // 优先从PayData中读取并切换适配相应的Chooser
                List<PayChooser> allChoosers = new ArrayList<>();
                allChoosers.addAll(recommendChoosers);
                allChoosers.addAll(otherChoosers);

                for (PayChooser payChooser : allChoosers) {
                    if (PayData.nowPayChooser.equals(payChooser.getPayChooser())) {
                        selectedChooser = payChooser;
                        break;
                    } else if (ChooserUtil.isMatch(PayData.nowPayChooser, payChooser)) {
                        selectedChooser = payChooser;
                        break;
                    }
                }
            }

            // An amount-input chooser is seeded with the home data's order amount as its pay
            // amount.
            if (selectedChooser instanceof AmountInputChooser) {
                GetPayAmount getPayAmount = new GetPayAmount();
                getPayAmount.amount = new GetPayAmount.Amount();
                getPayAmount.amount.orderAmount = homeData.amount;
                ((AmountInputChooser) selectedChooser).setPayAmount(getPayAmount);
            }

            if (selectedChooser != null && selectedChooser.isUsable()) {
                selectedChooser.setSelected(true);
            }
        }
        return selectedChooser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts back the PayData snapshot taken before a pay flow left this screen.
        restorePayData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payItemViews != null) {
            payItemViews.clear();
        }
        homeData = null;

        if (recommendChoosers != null) {
            recommendChoosers.clear();
            recommendChoosers = null;
        }
        if (otherChoosers != null) {
            otherChoosers.clear();
            otherChoosers = null;
        }
    }

    @Override
    public void onChooserSelected(PayChooser chooser) {
        // Ignores null choosers and choosers that are neither usable nor jumpable.
        if (chooser == null || (!chooser.isUsable() && !chooser.isJumpable())) {
            return;
        }

        if (chooser.isUsable()) {
            // Tapping the chooser that is already selected does nothing.
            if (chooser.equals(getSelectedChooser())) {
                return;
            }

            // The selection changes only inside prepare's callback, so the previous chooser stays
            // selected until preparation finishes.
            chooser.prepare(getActivity(), new PayChooser.PayChooserCallback() {
                @Override
                public void onPrepared(GetPayAmount amount) {
                    selectChooser(chooser);
                }
            });
        } else if (chooser.isJumpable()) {
            // A chooser that is jumpable but not usable runs its own pay flow at once, after
            // PayData has been snapshotted and reset.
            backupPayData();

            chooser.pay((Activity) getActivity());
        }
    }

    @Override
    public void onChooserClicked(PayChooser chooser) {
        // Unlike onChooserSelected, a usable chooser is prepared again even when it is already
        // selected, and the tip dialog is shown after each prepare. Other choosers fall back to
        // onChooserSelected.
        if (chooser != null && chooser.isUsable()) {
            chooser.prepare(getActivity(), new PayChooser.PayChooserCallback() {
                @Override
                public void onPrepared(GetPayAmount amount) {
                    selectChooser(chooser);

                    showTipDialog(chooser);
                }
            });
        } else {
            onChooserSelected(chooser);
        }
    }

    /**
     * Does nothing if the chooser is already selected. Otherwise it deselects the previous
     * chooser, selects this one, records it in PayData.nowPayChooser and re-renders.
     */
    private void selectChooser(PayChooser chooser) {
        selectedChooser = getSelectedChooser();
        if (!chooser.equals(selectedChooser)) {
            if (selectedChooser != null) {
                selectedChooser.setSelected(false);
            }

            chooser.setSelected(true);
            selectedChooser = chooser;
            PayData.nowPayChooser = chooser.getPayChooser();
            updateViews(rootView);
        }
    }

    private void refreshOtherItems() {
        // Removes the other section's current children from payItemViews before clearing the
        // layout; the "More" row is simply not found in the list.
        for (int i = 0; i < otherLayout.getChildCount(); i++) {
            payItemViews.remove(otherLayout.getChildAt(i));
        }
        otherLayout.removeAllViews();
        // While a "More" row follows, no other item gets the last flag.
        addOtherItems(otherChoosers, !moreChoosers.isEmpty());
        if (!moreChoosers.isEmpty()) {
            // 添加“更多”按钮
            View moreView = getLayoutInflater().inflate(R.layout.epaysdk_view_universalpay_more, null);
            otherLayout.addView(moreView);

            // Tapping "More" moves the hidden choosers into the other list, sorts it and empties
            // moreChoosers. Because that list is now empty, the rebuild adds no "More" row.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    otherChoosers.addAll(moreChoosers);
                    sortOtherChoosers();
                    moreChoosers.clear();
                    refreshOtherItems();
                    updateViews(rootView);
                }
            });
        }
        // Hides the section when nothing was added to it.
        otherLayout.setVisibility(otherLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void sortOtherChoosers() {
        if (otherChoosers != null) {
            // Orders two OrderedChooser instances ascending by getOrder, so orders 3 and 1 return
            // 1 and the order-1 chooser comes first. Any pair involving a chooser without an order
            // compares equal, and Collections.sort is stable, so such pairs keep their existing
            // relative position.
            Collections.sort(otherChoosers, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    PayChooser chooser1 = (PayChooser) o1;
                    PayChooser chooser2 = (PayChooser) o2;
                    if (chooser1 instanceof OrderedChooser && chooser2 instanceof OrderedChooser) {
                        int order1 = ((OrderedChooser) chooser1).getOrder();
                        int order2 = ((OrderedChooser) chooser2).getOrder();
                        return order1 > order2 ? 1 : (order1 != order2 ? -1 : 0);
                    }
                    return 0;
                }
            });
        }
    }

    private void addOtherItems(List<PayChooser> choosers, boolean hasMoreView) {
        for (int i = 0; i < choosers.size(); i++) {
            PayChooser chooser = choosers.get(i);
            ChooserItemView itemView = new ChooserItemView(getContext());
            itemView.setOnEventCallback(this);
            boolean isLast = !hasMoreView && i == choosers.size() - 1;
            itemView.bind(chooser, isLast);
            otherLayout.addView(itemView);
            payItemViews.add(itemView);
        }
    }

    private void loadMarketBanner() {
        MarketBannerLoader bannerLoader = new MarketBannerLoader();
        bannerLoader.load(getActivity(), new MarketBannerLoader.MarketBannerCallback() {
            @Override
            public void onLoaded(MarketData marketData) {
                // The banner text is shown only when the loaded title is non-empty.
                adTextView.setVisibility(TextUtils.isEmpty(marketData.title) ? View.GONE : View.VISIBLE);
                adTextView.setText(marketData.title);
            }
        });
    }

    private void updateAmountViews(PayChooser chooser) {
        if (chooser == null) {
            return;
        }
        // ChooserUtil.updateAmount runs before the show config is read. When the config or its
        // realPayAmount is null, the amount texts keep their previous values.
        ChooserUtil.updateAmount(chooser);

        PayTableShowConfig config = chooser.getShowConfig(getActivity());
        if (config != null && config.realPayAmount != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            moneyText.setText(decimalFormat.format(config.realPayAmount));

            // INVISIBLE rather than GONE keeps the row's space, so the layout does not jump when
            // the order amount toggles.
            orderAmountText.setVisibility(config.showOrderAmount ? View.VISIBLE : View.INVISIBLE);
            // For example, an order amount of 100 shows as "¥100.00".
            orderAmountText.setText(config.showOrderAmount ? "¥" + decimalFormat.format(config.orderAmount) : "");
        }
    }

    @Override
    protected int epayLogoBg() {
        return 0;
    }

    private void showTipDialog(PayChooser chooser) {
        // The dialog is tagged with its simple class name in the fragment manager.
        ChooserTipDialog.newInstance().show(getFragmentManager(), ChooserTipDialog.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // Acts only on the pay button, and only when a chooser has been resolved.
        if (view == payButton && selectedChooser != null) {
            backupPayData();
            selectedChooser.pay((Activity) getActivity());
        }
    }

    /**
     * 备份当前PayData后重置，onResume时恢复
     */
    private void backupPayData() {
        // Snapshot first, then reset. restorePayData applies the snapshot once and nulls it, so
        // later resumes do not reapply it.
        pendingPayData = UniversalPayData.fromPayData();
        PayData.resetData();
    }

    private void restorePayData() {
        if (pendingPayData != null) {
            UniversalPayData.toPayData(pendingPayData);
            pendingPayData = null;
        }
    }
}
