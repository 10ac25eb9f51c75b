/*
 * Binds the header of an item detail screen from a JSON info object and an Equip model. It fills
 * the image and title, the status marks, the server and platform row and a two-column table of
 * selling facts. It also fills the status text, the price and the fee and income-account rows,
 * plus up to two action entrances for trade-history query, try-play and try-on. create picks a
 * per-product subclass through EquipHeaderRegistry, falls back to this class, and then attaches
 * the ProductFactory, so setData must come after create, because nearly every bind step reads
 * mEquip, mInfo and mProductFactory. The nested subclasses run the shared binding first and then
 * rewrite the title or add product-specific views, mostly when storage_type is 4. Most methods
 * first offer the call to ThunderUtil through a static thunder field and run their own body only
 * when that field is null or canDrop declines.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.netease.cbg.R;
import com.netease.cbg.R.ViewIds;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.FindOtherEquipActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.databinding.ActivityEquipInfoTopBinding;
import com.netease.cbg.databinding.EquipInfoHeaderBinding;
import com.netease.cbg.databinding.LayoutBuyerFeeInfoBinding;
import com.netease.cbg.databinding.LayoutDhxyTeamTagBinding;
import com.netease.cbg.databinding.LayoutTryOnCardBinding;
import com.netease.cbg.databinding.LayoutTryPlayCardBinding;
import com.netease.cbg.databinding.LayoutYjwujianEquipDetailQualityBinding;
import com.netease.cbg.dialog.BottomWebViewDialog;
import com.netease.cbg.dialog.CanMigrateServerDialog;
import com.netease.cbg.dialog.MultiWebDialog;
import com.netease.cbg.game.GameApkDownloadBarHelper;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.helper.PriceExplanationViewHolder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.xyqcbg.widget.AdaptTableLayout;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.ivas.TradeHistoryHelper;
import com.netease.xyqcbg.model.ActionEvent;

import popup.ViolateTipPopup;

import bargain.BargainHelper;

import helpers.AreaServerFormatter;
import helpers.EntranceListUtils;
import helpers.EquipDisplayHelper;
import helpers.SplitInfoHelper;
import helpers.StatusBarUtil;
import helpers.VideoTaskGuide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appenv.AppEnv;

import uikit.DpUtil;
import uikit.SpanHelper;

import com.netease.cbg.skin.ColorHelper;

import equipentry.SplitDetailHelper;
import equipentry.TeamTagHelper;

import equipcore.EquipHeaderRegistry;
import equipcore.EquipStatusHelper;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cbgbase.net.ImageLoader;

import trackbase.Action;

import webaction.JsAction;

import tips.TipUtil;

import com.netease.cbg.exception.CrashLogger;

import equipmark.EquipTypeLabelHelper;
import equipmark.SellWhilePlayHelper;

import textdrawable.TextDrawableHelper;

import yjwujian.YjwujianQualityHelper;

import webdialog.PageActionProvider;

/**
 * Serves as the click listener for exactly two views, the query-history subtitle and the
 * income-account tip icon, and onClick tells them apart by view id. Every other clickable view in
 * the header gets a lambda or an anonymous listener instead.
 */
public class EquipInfoHeaderViewHelper extends BaseEquipInfoViewHelper implements View.OnClickListener {
    /**
     * Static hook shared by every instance of this class. While it is null, each guarded method
     * runs its own body. Once it is set, ThunderUtil.canDrop decides per call whether
     * ThunderUtil.drop handles the call and returns its value instead. The nested classes declare
     * their own hook fields, and inside them these shadow this one.
     */
    public static Thunder thunder;
    /**
     * setData hides the item image and the type label for these product keys, but only when the
     * item's storage_type is also 4. For any other storage type the image is shown even for these
     * products.
     */
    public static final List<String> IMAGE_HIDDEN_TYPES = Arrays.asList("yys", "stzb", "lh", "f7", "sd", "hp",
            "lglr", "hy", "party", "pes", "qmx", "ldxy");
    private static final List<String> EXTRA_TYPES = Arrays.asList("qnm", "clx", "yjwujian");
    protected TextView equipDesc;
    protected TextView equipSubDesc;
    private ImageView rankDisplayIcon;
    private ImageView equipInfoImage;
    protected PriceTextView priceView;
    protected PriceTextView priceViewNew;
    protected TextView bargainPriceTip;
    private ImageView equipTypeLabelImage;
    private View imageTipsTagView;
    private LinearLayout imageTipsLayout;
    private TextView imageTipsText;
    public TextView incomeAccountText;
    public ImageView incomeAccountTipIcon;
    public View incomeAccountView;
    private View singleEntranceView;
    /**
     * Assigned again on every bindStatus call rather than once in the constructor. Code that reads
     * it before the first bind sees null.
     */
    private TextView statusView = null;
    private TextView queryHistoryMainTitle;
    private TextView queryHistorySubTitle;
    private TextView queryHistoryDesc;
    public ImageView queryHistoryArrow;
    private ImageView alipayMark;
    private LayoutTryPlayCardBinding tryPlayCardBinding;
    private final LayoutTryOnCardBinding tryOnCardBinding;
    private LayoutDhxyTeamTagBinding teamTagBinding;
    private IntroductionEntryHelper introductionEntryHelper;
    /**
     * Written by buildInfoList and read later by the table adapter's getView and onSellerClicked.
     * buildInfoList must therefore run before the adapter renders any row. When it is true, the id
     * row ("编  号：") takes the seller row's place as the entrance to the seller's other items, and
     * the seller page gets a fixed label instead of a nickname.
     */
    private boolean isSellerNicknameEmpty = false;
    private AdaptTableLayout tableSellingInfo;
    public ActivityEquipInfoTopBinding topBinding;
    public EquipInfoHeaderBinding headerBinding;
    public LayoutBuyerFeeInfoBinding feeInfoBinding;
    private FlowLayout highlightLayout;
    /**
     * Created on the first setData and then reused by later binds. The price view and the activity
     * it captures are the ones present on that first bind.
     */
    private PriceExplanationViewHolder priceExplanationHolder;

    static {
        EquipHeaderRegistry.register("yys", YysEquipInfoHeader::new);
        EquipHeaderRegistry.register("stzb", StzbEquipInfoHeader::new);
        EquipHeaderRegistry.register("lglr", StzbEquipInfoHeader::new);
        EquipHeaderRegistry.register("lh", LhEquipInfoHeader::new);
        EquipHeaderRegistry.register("f7", F7EquipInfoHeader::new);
        EquipHeaderRegistry.register("sd", SdEquipInfoHeader::new);
        EquipHeaderRegistry.register("hp", HpEquipInfoHeader::new);
        EquipHeaderRegistry.register("party", PartyEquipInfoHeader::new);
        EquipHeaderRegistry.register("yjwujian", YjWuJianEquipInfoHeader::new);
        EquipHeaderRegistry.register("pes", PesEquipInfoHeader::new);
        EquipHeaderRegistry.register("qmx", QmxEquipInfoHeader::new);
    }

    /**
     * Builds the helper for a product key. A subclass comes from EquipHeaderRegistry when one is
     * registered; otherwise, when the registry returns null, this class is used. The
     * ProductFactory is attached only after construction, so constructors must not touch
     * mProductFactory. The result is returned unbound, and the caller is expected to call setData.
     */
    public static EquipInfoHeaderViewHelper create(CbgBaseActivity activity, String product, ViewGroup container) {
        // Static methods pass null as the instance and true as the static flag to ThunderUtil.
        // Instance methods pass this and false. The argument array and type array must match the
        // parameter list one for one.
        if (thunder != null) {
            Class[] argTypes = new Class[]{CbgBaseActivity.class, String.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{activity, product, container}, argTypes, null, thunder, true, 20208)) {
                return (EquipInfoHeaderViewHelper) ThunderUtil.drop(new Object[]{activity, product, container},
                        argTypes, null, thunder, true, 20208);
            }
        }
        // Runs only when the hook did not take the call, just before the method's own body. It is
        // called with the same constant that was offered to canDrop.
        ThunderUtil.canTrace(20208);
        EquipInfoHeaderViewHelper helper = EquipHeaderRegistry.create(activity, product, container);
        if (helper == null) {
            helper = new EquipInfoHeaderViewHelper(activity, container);
        }
        helper.setProductFactory(ProductFactory.get(product));
        return helper;
    }

    /**
     * Private, but the nested subclasses can still call it because Java lets nested classes reach
     * the private members of their enclosing class. Outside code must go through create. Views
     * that never change are looked up once here. Views that are created by a ViewStub, or that
     * vary per item, are looked up again in setData.
     */
    private EquipInfoHeaderViewHelper(CbgBaseActivity activity, View root) {
        super(activity, root);
        topBinding = ActivityEquipInfoTopBinding.bind(findViewById(ViewIds.layout_equip_info_top_root));
        headerBinding = EquipInfoHeaderBinding.bind(findViewById(ViewIds.layout_equip_info_header_root));
        feeInfoBinding = LayoutBuyerFeeInfoBinding.bind(findViewById(ViewIds.layout_fee_info));
        tableSellingInfo = (AdaptTableLayout) findViewById(ViewIds.table_selling_info);
        tableSellingInfo.setLayoutMode(-3);
        highlightLayout = (FlowLayout) findViewById(ViewIds.layout_highlight);
        equipDesc = (TextView) findViewById(ViewIds.equip_desc);
        equipSubDesc = (TextView) findViewById(ViewIds.equip_sub_desc);
        rankDisplayIcon = (ImageView) findViewById(ViewIds.rank_display_icon);
        priceView = (PriceTextView) findViewById(ViewIds.price_text_view);
        priceViewNew = (PriceTextView) findViewById(ViewIds.price_text_view_new);
        bargainPriceTip = findViewById(ViewIds.tv_bargain_price_tip);
        incomeAccountText = findViewById(ViewIds.tv_income_account);
        incomeAccountTipIcon = findViewById(ViewIds.iv_income_account_tip);
        incomeAccountView = findViewById(ViewIds.layout_income_account_view);
        // Starts hidden so that an item without an income account shows no empty row.
        // bindIncomeAccount switches it on when a name is present.
        incomeAccountView.setVisibility(View.GONE);
        // Routes through onClick, which matches on iv_income_account_tip and opens the settlement
        // explanation.
        incomeAccountTipIcon.setOnClickListener(this);
        singleEntranceView = findViewById(ViewIds.cl_single_entrance);
        queryHistoryMainTitle = findViewById(ViewIds.tv_query_history_main_title);
        queryHistorySubTitle = findViewById(ViewIds.tv_query_history_sub_title);
        queryHistoryDesc = findViewById(ViewIds.tv_query_history_desc);
        queryHistoryArrow = findViewById(ViewIds.iv_query_history_arrow);
        alipayMark = findViewById(ViewIds.mark_alipay);
        tryPlayCardBinding = LayoutTryPlayCardBinding.bind(findViewById(ViewIds.layout_try_play_entrance));
        tryOnCardBinding = LayoutTryOnCardBinding.bind(findViewById(ViewIds.layout_try_on_entrance));
        teamTagBinding = LayoutDhxyTeamTagBinding.bind(findViewById(ViewIds.container_team_entrance));
        // Keeps the inflated introduction view across binds, since a ViewStub can be inflated only
        // once.
        introductionEntryHelper = new IntroductionEntryHelper();
    }

    /**
     * Opens the try-on page for this item and records the click first. The item id, its server id
     * and a fit position are passed as text parameters, and from_equip_detail marks the source as
     * "1".
     */
    private void onTryOnClicked(View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20219)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20219);
                return;
            }
        }
        ThunderUtil.canTrace(20219);
        TrackerManager.getInstance().trackClick(v, TrackEvent.TRY_ON_CLICK);
        // Role items send the literal "role" as fit_pos. Other items send their numeric try-fit
        // position as a string; a position of 3, for example, becomes "3".
        String value = mEquip.isRoleType() ? "role" : String.valueOf(mEquip.getTryFitPos());
        mProductFactory.getConfig().pages.tryOn().builder()
                .param("eid", mEquip.eid)
                .param("serverid", String.valueOf(mEquip.serverid))
                .param("fit_pos", value)
                .param("from_equip_detail", "1")
                .open(mContext);
    }

    /**
     * Takes one of two paths depending on the stored tryPlayAgreed flag. Once it is true, a
     * full-screen web dialog opens on the cloud-game start page. Until then, the BikeHelper prompt
     * is shown and the try-play page opens. The flag is stored as true as soon as that prompt is
     * shown, without waiting for its callback, so the next click takes the dialog path.
     */
    private void onTryPlayClicked(final View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20217)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20217);
                return;
            }
        }
        ThunderUtil.canTrace(20217);
        if (AppEnv.getInstance().tryPlayAgreed.getValue()) {
            final MultiWebDialog dialog = new MultiWebDialog();
            dialog.setStyle(0, R.style.FullScreenTipTransparentDialog);
            JSONObject jsonObject = new JSONObject();
            try {
                // The URL is built by the product's URL provider from a relative path. Height 0.6
                // is passed as a fraction together with disable_scroll. If a put throws, the
                // exception is logged and the dialog still opens with whatever keys were already
                // set.
                jsonObject.put("url", mProductFactory.getUrlProvider().getFullUrl("cgi/mweb/cloud-game/start-app"));
                jsonObject.put("height", 0.6);
                jsonObject.put("disable_scroll", true);
            } catch (JSONException e) {
                CrashLogger.log(e);
            }
            // Gives the dialog's web page exactly one callable action, "get_equip_detail", which
            // hands the page this item's info.
            dialog.setActionProvider(new PageActionProvider() {
                public static Thunder thunder;

                @Override
                public List<JsAction> getActions() {
                    if (thunder != null) {
                        Class[] types = null;
                        if (ThunderUtil.canDrop(new Object[0], types, this, thunder, false, 20185)) {
                            return (List<JsAction>) ThunderUtil.drop(new Object[0], types, this, thunder, false, 20185);
                        }
                    }
                    ThunderUtil.canTrace(20185);
                    List<JsAction> pageActions = new ArrayList<>();
                    pageActions.add(new JsAction("get_equip_detail") {
                        public static Thunder thunder;

                        @Override
                        public void onAction(Context context, ActionEvent actionEvent) {
                            if (thunder != null) {
                                Class[] types = new Class[]{Context.class, ActionEvent.class};
                                if (ThunderUtil.canDrop(new Object[]{context, actionEvent}, types, this, thunder, false, 20184)) {
                                    ThunderUtil.dropVoid(new Object[]{context, actionEvent}, types, this, thunder, false, 20184);
                                    return;
                                }
                            }
                            ThunderUtil.canTrace(20184);
                            try {
                                // Copies mInfo by reparsing its string form, so removing the two
                                // description keys changes only the copy. The copy, without those
                                // keys, is what goes back to the page. A parse failure is logged
                                // and no callback is sent.
                                JSONObject result = new JSONObject(mInfo.toString());
                                result.remove("equip_desc");
                                result.remove("equip_desc_extra");
                                actionEvent.callbackToJs(result);
                            } catch (JSONException e) {
                                CrashLogger.log(e);
                            }
                        }
                    });
                    return pageActions;
                }
            });
            dialog.setParams(jsonObject);
            dialog.show(mActivity.getSupportFragmentManager(), "multi_web");
        } else {
            // The prompt's result comes back through onTryPlayResult, which replays a click on the
            // try-play subtitle.
            BikeHelper.Companion.show("show_try_play", mActivity, (isAgree) -> onTryPlayResult(isAgree));
            AppEnv.getInstance().tryPlayAgreed.setValue(true);
            mProductFactory.getConfig().pages.tryPlay().builder()
                    .param("from", "equip_detail")
                    .open(v.getContext());
        }
    }

    /**
     * Wraps onTryPlayClicked in doAfterLogin so that both try-play paths only run for a logged-in
     * user. The subtitle, the arrow and the prompt result all lead here.
     */
    private void onTryPlayEntranceClicked(final View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20216)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20216);
                return;
            }
        }
        ThunderUtil.canTrace(20216);
        mActivity.doAfterLogin(() -> onTryPlayClicked(v));
    }

    /**
     * Forwards the arrow tap as a click on the subtitle. performClick calls the listener even
     * while the subtitle is GONE, which is how the arrow works in the two-entrance layout.
     */
    private void onTryPlayButtonClicked(View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20215)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20215);
                return;
            }
        }
        ThunderUtil.canTrace(20215);
        tryPlayCardBinding.tvTryPlaySubTitle.performClick();
    }

    /**
     * Ignores the contents of the dialog result and replays a subtitle click. That click goes
     * through the login check again and then through onTryPlayClicked.
     */
    private void onTryPlayResult(JSONObject dialogResult) {
        if (thunder != null) {
            Class[] types = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{dialogResult}, types, this, thunder, false, 20218)) {
                ThunderUtil.dropVoid(new Object[]{dialogResult}, types, this, thunder, false, 20218);
                return;
            }
        }
        ThunderUtil.canTrace(20218);
        tryPlayCardBinding.tvTryPlaySubTitle.performClick();
    }

    /**
     * Dispatches on view id. Ids other than the two registered here are ignored without any
     * effect.
     */
    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, pTypes, this, thunder, false, 20209)) {
                ThunderUtil.dropVoid(new Object[]{v}, pTypes, this, thunder, false, 20209);
                return;
            }
        }
        ThunderUtil.canTrace(20209);

        int viewId = v.getId();
        if (viewId == ViewIds.tv_query_history_sub_title) {
            onQueryHistoryClicked(v);
        } else if (viewId == ViewIds.iv_income_account_tip) {
            showIncomeAccountTip();
        }
    }

    /**
     * Opens the server migration dialog for the given item. It is wired in bindServerInfo with the
     * item captured at bind time.
     */
    private void onMigrateServerClicked(Equip equip, View v) {
        if (thunder != null) {
            Class[] types = new Class[]{Equip.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{equip, v}, types, this, thunder, false, 20223)) {
                ThunderUtil.dropVoid(new Object[]{equip, v}, types, this, thunder, false, 20223);
                return;
            }
        }
        ThunderUtil.canTrace(20223);
        CanMigrateServerDialog.Companion.show(mContext, mProductFactory, equip);
    }

    /**
     * Sets each status mark to VISIBLE or GONE on every bind, so marks left over from a previously
     * shown item are cleared. The bargain mark needs both the item flag and the product config for
     * the item's storage_type. The draw mark needs both the draw-period flag and randomDraw turned
     * on in config. The publicity, sell-while-play and split icons are bound by helper classes.
     */
    private void bindMarks() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20193)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20193);
                return;
            }
        }
        ThunderUtil.canTrace(20193);

        findViewById(ViewIds.mark_appointed).setVisibility(mEquip.is_appointed_buyer_equip ? View.VISIBLE : View.GONE);
        EquipDisplayHelper.bindPublicityMark((ImageView) findViewById(ViewIds.mark_gongshi), mEquip);
        findViewById(ViewIds.mark_onsale_protection).setVisibility(mEquip.is_onsale_protection_period ? View.VISIBLE : View.GONE);
        findViewById(ViewIds.mark_bargain).setVisibility(mEquip.allow_urs_bargain && mProductFactory.getConfig().isBargainEnabledFor(mEquip.storage_type) ? View.VISIBLE : View.GONE);
        alipayMark.setVisibility(mEquip.is_show_alipay_privilege ? View.VISIBLE : View.GONE);
        SellWhilePlayHelper.Companion.bindMark(mEquip, findViewById(ViewIds.mark_sell_while_play));
        findViewById(ViewIds.mark_migrate_lock).setVisibility(mEquip.has_migrate_lock ? View.VISIBLE : View.GONE);
        findViewById(ViewIds.mark_draw).setVisibility(mEquip.is_random_draw_period && mProductFactory.getConfig().randomDraw.isTrue() ? View.VISIBLE : View.GONE);
        SplitInfoHelper.INSTANCE.bindSplitIcon((ImageView) findViewById(ViewIds.iv_split_info), mEquip);
    }

    /**
     * The compact history entrance used when another entrance sits beside it. The full card is
     * bound first, then the subtitle is hidden and the arrow shown. Taps on the arrow are
     * forwarded to the hidden subtitle.
     */
    private void showQueryHistoryEntrance() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20201)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20201);
                return;
            }
        }
        ThunderUtil.canTrace(20201);
        bindQueryHistoryView();
        queryHistorySubTitle.setVisibility(View.GONE);
        queryHistoryArrow.setVisibility(View.VISIBLE);
    }

    /**
     * The compact try-on entrance. The card is bound, the subtitle is replaced by the arrow, and
     * the arrow is drawn on an oval whose fill #26FF9718 has alpha 0x26, that is 38/255 or about
     * 15 percent opacity.
     */
    private void showTryOnEntrance() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20204)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20204);
                return;
            }
        }
        ThunderUtil.canTrace(20204);
        bindTryOnCard();
        tryOnCardBinding.tvTryOnSubTitle.setVisibility(View.GONE);
        tryOnCardBinding.ivTryOnArrow.setVisibility(View.VISIBLE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#26FF9718"));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        tryOnCardBinding.ivTryOnArrow.setBackground(gradientDrawable);
    }

    /**
     * The compact try-play entrance. It shows the arrow in place of the subtitle, and the arrow's
     * listener forwards to the subtitle's login-guarded click.
     */
    private void showTryPlayEntrance() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20203)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20203);
                return;
            }
        }
        ThunderUtil.canTrace(20203);
        bindTryPlayCard();
        tryPlayCardBinding.tvTryPlaySubTitle.setVisibility(View.GONE);
        tryPlayCardBinding.ivTryPlayArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the shared single-entrance container and fills its three texts from product config.
     * The subtitle goes to onClick and the arrow forwards to the subtitle. It then may schedule
     * the price guide popup, so every path that shows the history entrance can trigger that guide.
     */
    private void bindQueryHistoryView() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20202)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20202);
                return;
            }
        }
        ThunderUtil.canTrace(20202);
        singleEntranceView.setVisibility(View.VISIBLE);
        queryHistoryMainTitle.setText(mProductFactory.getConfig().queryHistoryTitle.value());
        queryHistorySubTitle.setText(mProductFactory.getConfig().queryHistorySubTitle.value());
        queryHistoryDesc.setText(mProductFactory.getConfig().queryHistoryDesc.value());
        queryHistorySubTitle.setOnClickListener(this);
        queryHistoryArrow.setOnClickListener(v -> onQueryHistoryArrowClicked(v));
        showQueryHistoryGuide();
    }

    /**
     * Makes the try-on card visible and styles its subtitle as a pill. The pill has a 41 dp corner
     * radius and a 1 dp stroke in #80FF8C00, whose alpha 0x80 is 128/255, about 50 percent. A tap
     * anywhere on the card opens try-on.
     */
    private void bindTryOnCard() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20205)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20205);
                return;
            }
        }
        ThunderUtil.canTrace(20205);
        tryOnCardBinding.getRoot().setVisibility(View.VISIBLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(mContext, 41f));
        drawable.setStroke(DensityUtil.dip2px(mContext, 1), Color.parseColor("#80FF8C00"));
        tryOnCardBinding.tvTryOnSubTitle.setTextColor(Color.parseColor("#FF8C00"));
        tryOnCardBinding.tvTryOnSubTitle.setBackground(drawable);
        tryOnCardBinding.getRoot().setOnClickListener(v -> onTryOnClicked(v));
    }

    /**
     * Makes the try-play card visible with title and description from config. The subtitle needs a
     * login, and the arrow replays a subtitle click.
     */
    private void bindTryPlayCard() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20206)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20206);
                return;
            }
        }
        ThunderUtil.canTrace(20206);
        tryPlayCardBinding.getRoot().setVisibility(View.VISIBLE);
        tryPlayCardBinding.tvTryPlayMainTitle.setText(mProductFactory.getConfig().tryPlay.title().value());
        tryPlayCardBinding.tvTryPlayDesc.setText(mProductFactory.getConfig().tryPlay.desc().value());
        tryPlayCardBinding.tvTryPlaySubTitle.setOnClickListener(v -> onTryPlayEntranceClicked(v));
        tryPlayCardBinding.ivTryPlayArrow.setOnClickListener(v -> onTryPlayButtonClicked(v));
    }

    /**
     * Decides whether the price row is shown. The review countdown must be zero or less, and the
     * status must not be 0 or 7. For example, status 3 with 0 seconds left gives true, status 3
     * with 120 seconds left gives false, and status 7 gives false whatever the countdown.
     */
    private boolean isSellingStatus() {
        return mEquip.onsale_reviewing_remain_seconds <= 0 && mEquip.status != 0 && mEquip.status != 7;
    }

    /**
     * Binds the server row: the migrate button, the server name, the season theme, the
     * channel-server tag, the time-server icon and the platform icon. Visibility of the server
     * text is decided in two steps, and the storageServer block runs last and wins. For example,
     * with hideServerInfo on, someone else's item, storageServer enabled, storage_type 4 and
     * showsRoleServerInfo true, the text is first hidden and then shown again.
     */
    private void bindServerInfo(final Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, pTypes, this, thunder, false, 20191)) {
                ThunderUtil.dropVoid(new Object[]{equip}, pTypes, this, thunder, false, 20191);
                return;
            }
        }
        ThunderUtil.canTrace(20191);

        final TextView txtServer = findViewById(ViewIds.txt_server_info);
        final TextView btnCanMigrateServer = findViewById(ViewIds.btn_can_migrate_server);
        // The button shows only for role items when migration is enabled in config. Its click
        // listener is set in both cases, but a GONE view receives no taps.
        if (equip.isRoleType() && mProductFactory.getConfig().migrateServer().enabled().isTrue()) {
            TextDrawableHelper.setEndDrawable(btnCanMigrateServer, R.drawable.ic_arrow_right, ColorHelper.ColorResolver.getColor(R.color.colorPrimaryNew1));
            btnCanMigrateServer.setVisibility(View.VISIBLE);
        } else {
            btnCanMigrateServer.setVisibility(View.GONE);
        }
        btnCanMigrateServer.setOnClickListener(v -> onMigrateServerClicked(equip, v));
        txtServer.setText(formatServerInfo(equip));

        // Hides the server name when config asks for it, unless the info marks the item as the
        // viewer's own.
        if (mProductFactory.getConfig().hideServerInfo.value() && !mInfo.optBoolean("is_my_equip", false)) {
            txtServer.setVisibility(View.GONE);
        }
        final TextView txtCLSeasonTheme = findViewById(ViewIds.txt_clx_season_theme);
        ImageView ivChlServerTip = findViewById(ViewIds.iv_chl_server_tip);
        TextView tvChlServer = findViewById(ViewIds.tv_chl_server);

        if (!TextUtils.isEmpty(equip.season_theme)) {
            txtCLSeasonTheme.setVisibility(View.VISIBLE);
            txtCLSeasonTheme.setText(equip.season_theme);
        } else {
            txtCLSeasonTheme.setVisibility(View.GONE);
        }
        // The tip text doubles as the switch: it is empty unless the item is on a channel server
        // and that feature is enabled. Only a non-empty tip shows the tag and its info icon, and
        // the same text is the popup content.
        String chl = equip.isChlServer() && mProductFactory.getConfig().chlServer().enabled().isTrue() ? mProductFactory.getConfig().chlServer().tip().value() : "";
        if (!TextUtils.isEmpty(chl)) {
            ivChlServerTip.setVisibility(View.VISIBLE);
            tvChlServer.setVisibility(View.VISIBLE);
            TextDrawableHelper.bindText(tvChlServer, mProductFactory.getConfig().chlServer().label().value());
            ivChlServerTip.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] types = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20167)) {
                            ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20167);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(20167);
                    TipUtil.showTip(v, chl, false, false, true, false);
                }
            });
        } else {
            ivChlServerTip.setVisibility(View.GONE);
            tvChlServer.setVisibility(View.GONE);
        }

        findViewById(ViewIds.iv_time_server).setVisibility(mEquip.is_time_server ? View.VISIBLE : View.GONE);
        ImageView ivPlatform = findViewById(ViewIds.iv_platform);
        StatusBarUtil.bindPlatformIcon(ivPlatform, mEquip.platform_type, mEquip.game_channel, mEquip.product);
        // Reads both tips once at bind time and captures them in the listener, so config changes
        // after binding are not seen by taps.
        if (mProductFactory != null) {
            String tipYys = mProductFactory.getConfig().detailConfig.platformTip().value();
            String tipWx = mProductFactory.getConfig().detailConfig.otherPlatformTip().value();
            ivPlatform.setOnClickListener(v -> onPlatformIconClicked(ivPlatform, tipYys, tipWx, v));
        }

        // When storage-server mode is on, this overrides the earlier visibility of both the server
        // text and the platform icon. Both are shown only for storage_type 4 on products that show
        // role server info, and both are hidden otherwise.
        if (mProductFactory.getConfig().storageServer.enabled().isTrue()) {
            if (equip.storage_type == 4 && mProductFactory.showsRoleServerInfo()) {
                txtServer.setVisibility(View.VISIBLE);
                ivPlatform.setVisibility(View.VISIBLE);
            } else {
                txtServer.setVisibility(View.GONE);
                ivPlatform.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All tips here share one TipOptions object. With a platform limit, a fixed tip is shown right
     * away: PC-only text for platform_type 3 and mobile-only text for anything else. Both literals
     * are non-empty, so that tip always appears and turns the arrow off with offsets of -10 dp and
     * 10 dp. A second tip for type 2 or type 1 then reuses those changed options.
     */
    private void onPlatformIconClicked(ImageView ivPlatform, String tipYys, String tipWx, View v) {
        if (thunder != null) {
            Class[] types = new Class[]{ImageView.class, String.class, String.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{ivPlatform, tipYys, tipWx, v}, types, this, thunder, false, 20222)) {
                ThunderUtil.dropVoid(new Object[]{ivPlatform, tipYys, tipWx, v}, types, this, thunder, false, 20222);
                return;
            }
        }
        ThunderUtil.canTrace(20222);
        final TipUtil.TipOptions options = new TipUtil.TipOptions();
        options.showArrow = true;
        if (mProductFactory.hasPlatformLimit()) {
            String tip = "";
            if (mEquip.platform_type == 3) {
                tip = "该角色为PC服务器角色，仅限官服PC服务器登录";
            } else {
                tip = "该角色仅限手机客户端游玩，PC客户端无法进行游玩";
            }
            if (!TextUtils.isEmpty(tip)) {
                options.showArrow = false;
                options.offsetX = DpUtil.toPx(-10);
                options.offsetY = DpUtil.toPx(10);
                TipUtil.show(ivPlatform, tip, options);
            }
        }
        if (mEquip.platform_type == 2 && !TextUtils.isEmpty(tipYys)) {
            TipUtil.show(ivPlatform, tipYys, options);
        } else if (mEquip.platform_type == 1 && !TextUtils.isEmpty(tipWx)) {
            TipUtil.show(ivPlatform, tipWx, options);
        }
    }

    /**
     * Reads area and server names from mEquip and lets AreaServerFormatter combine them according
     * to the product.
     */
    private String formatServerInfo(Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, pTypes, this, thunder, false, 20192)) {
                return (String) ThunderUtil.drop(new Object[]{equip}, pTypes, this, thunder, false, 20192);
            }
        }
        ThunderUtil.canTrace(20192);

        return AreaServerFormatter.formatServerName(mProductFactory, mEquip.area_name, mEquip.server_name);
    }

    /**
     * Chooses the status text by precedence. Instalment text goes to other people's items in
     * instalment status 1. Next comes the draw-period text, which is "上架中" for the owner and "抽签期"
     * for others. Otherwise the generic status text from AreaServerFormatter is used.
     */
    private void bindStatus() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20194)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20194);
                return;
            }
        }
        ThunderUtil.canTrace(20194);
        statusView = (TextView) findViewById(ViewIds.status);
        // 分期付款特殊处理
        if (mEquip.instalment_status == 1 && !isMyEquip()) {
            statusView.setText(AreaServerFormatter.getInstalmentStatus(mInfo));
        } else if (mEquip.is_random_draw_period && mProductFactory.getConfig().randomDraw.isTrue()) {
            if (isMyEquip()) {
                statusView.setText("上架中");
            } else {
                statusView.setText("抽签期");
            }
        } else {
            statusView.setText(AreaServerFormatter.getStatusText(mEquip));
        }
        // Overrides whichever text was chosen above. Other people's items that are due off-sale,
        // in status 3 and without an unpaid user order read "已下架".
        if (!isMyEquip() && mEquip.is_due_offsale() && mEquip.status == 3 && !mInfo.has("unpaid_user_order")) {
            statusView.setText("已下架");
        }
        boolean hasMultiOrderTip = canMultiOrder();
        ImageView ivQaTip = findViewById(ViewIds.iv_qa_tip);
        ivQaTip.setVisibility(hasMultiOrderTip ? View.VISIBLE : View.GONE);
        ivQaTip.setOnClickListener(v -> onQaTipClicked(v));
        // Leaves 5 dp of right padding when the question icon follows the status and 10 dp when it
        // does not.
        statusView.setPadding(0, 0, DpUtil.toPx(hasMultiOrderTip ? 5 : 10), 0);
    }

    private void onQaTipClicked(View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20221)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20221);
                return;
            }
        }
        ThunderUtil.canTrace(20221);
        TrackerManager.getInstance().trackClick(v, TrackEvent.MULTI_ORDER_TIP_CLICK);
        showBookedTip(v);
    }

    /**
     * Inflates the multi-order explanation into a focusable popup 5 dp below the anchor. The
     * transparent background drawable together with outside-touchable lets a tap outside close it.
     */
    private void showBookedTip(View view) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, pTypes, this, thunder, false, 20197)) {
                ThunderUtil.dropVoid(new Object[]{view}, pTypes, this, thunder, false, 20197);
                return;
            }
        }
        ThunderUtil.canTrace(20197);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_booked_tip, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable colorDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(view, 0, DensityUtil.dip2px(mContext, 5));
    }

    /**
     * Multi-order applies only to other people's items in status 3 whose info sets
     * allow_multi_order. It is turned off again when the detail state is active and a bargain
     * prepay or an ongoing bargain exists, and also during an enabled random-draw period. For
     * example, status 3 with allow_multi_order true but mid-bargain in an active state gives
     * false.
     */
    private boolean canMultiOrder() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20195)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, types, this, thunder, false, 20195);
            }
        }
        ThunderUtil.canTrace(20195);
        if (isMyEquip()) {
            return false;
        }
        boolean hasMultiOrder = mEquip.status == 3 && mInfo.optBoolean("allow_multi_order");
        if (mDetailState.isActive() && (BargainHelper.Companion.hasPrepay(mEquip.bargain_prepay_info)
                || BargainHelper.Companion.isBargaining(mEquip))) {
            hasMultiOrder = false;
        }
        if (mEquip.is_random_draw_period && mProductFactory.getConfig().randomDraw.isTrue()) {
            hasMultiOrder = false;
        }
        return hasMultiOrder;
    }

    /**
     * Rebuilds the download bar for the "equip_detail" entry point when the product's APK config
     * enables it and the item is not on a channel server. The container is emptied first so that
     * repeated binds do not stack bars.
     */
    private void bindDownloadBar() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20187)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20187);
                return;
            }
        }
        ThunderUtil.canTrace(20187);
        if (mProductFactory.getGameProduct().getApkConfig().getDownloadBar().isEnabled(mProductFactory.getGameProduct(), "equip_detail") && !mEquip.isChlServer()) {
            topBinding.gameApkDownloadContainer.removeAllViews();
            GameApkDownloadBarHelper downloadBarHelper = GameApkDownloadBarHelper.Companion.create(topBinding.gameApkDownloadContainer,
                    mProductFactory.getGameProduct(), "equip_detail");
            topBinding.gameApkDownloadContainer.addView(downloadBarHelper.mView);
        }
    }

    /**
     * Picks the action entrances by fixed priority. History plus try-on comes first, then history
     * plus try-play, then each alone in the order history, try-play, try-on. When none applies,
     * the separator shows instead. For example, an item that allows history, try-play and try-on
     * shows history and try-on only, and an item with only try-play gets the full try-play card.
     */
    private void updateActionArea() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20200)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20200);
                return;
            }
        }
        ThunderUtil.canTrace(20200);
        final View separateView = findViewById(ViewIds.separate_view);
        separateView.setVisibility(View.GONE);
        // History is offered only when the item has real trade history and no similar-trade
        // history.
        final boolean showQueryHistory = mEquip.has_trade_history && !mEquip.has_sim_trade_history;
        final boolean showTryPlay = mEquip.supportGameTryPlay();
        final boolean showTryOn = mEquip.canTryOn(mProductFactory);

        if (showQueryHistory && showTryOn) {
            showQueryHistoryEntrance();
            showTryOnEntrance();
        } else if (showQueryHistory && showTryPlay) {
            showQueryHistoryEntrance();
            showTryPlayEntrance();
        } else if (showQueryHistory) {
            bindQueryHistoryView();
        } else if (showTryPlay) {
            bindTryPlayCard();
        } else if (showTryOn) {
            bindTryOnCard();
        } else {
            separateView.setVisibility(View.VISIBLE);
            singleEntranceView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the income account row only when the item carries a non-empty account name, and hides
     * it again otherwise.
     */
    private void bindIncomeAccount(Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, pTypes, this, thunder, false, 20190)) {
                ThunderUtil.dropVoid(new Object[]{equip}, pTypes, this, thunder, false, 20190);
                return;
            }
        }
        ThunderUtil.canTrace(20190);

        if (!TextUtils.isEmpty(equip.receive_income_account_name)) {
            incomeAccountView.setVisibility(View.VISIBLE);
            incomeAccountText.setText(equip.receive_income_account_name);
        } else {
            incomeAccountView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a fixed message that proceeds from the sale are settled to that account's wallet, with
     * a single confirm button.
     */
    private void showIncomeAccountTip() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20210)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20210);
                return;
            }
        }
        ThunderUtil.canTrace(20210);
        DialogUtil.showMessage(mContext, "物品售出后，货款将结算至该账号的藏宝阁钱包。", "确认");
    }

    /**
     * Builds the popup with the violation text and calls prepare before showing it. The popup is
     * dropped down from the violation icon and shifted 24 dp to the left.
     */
    private void showViolateHint(String violateText) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{violateText}, pTypes, this, thunder, false, 20196)) {
                ThunderUtil.dropVoid(new Object[]{violateText}, pTypes, this, thunder, false, 20196);
                return;
            }
        }
        ThunderUtil.canTrace(20196);

        ViolateTipPopup popupWindow = new ViolateTipPopup(mContext, violateText);
        popupWindow.prepare();
        popupWindow.showAsDropDown(findViewById(ViewIds.violate_hint_icon),
                DensityUtil.dip2px(mContext, -24), 0);
    }

    /**
     * Binds two separate things. First comes the appointed-buyer label. The owner sees
     * appointed_buyer_urs from the info. Others see their own account only when the item is
     * appointed to them and the global config allows it. Then the selling-info table is rebuilt
     * from buildInfoList, which also sets isSellerNicknameEmpty for the adapter.
     */
    private void bindAppointBuyer(Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, pTypes, this, thunder, false, 20198)) {
                ThunderUtil.dropVoid(new Object[]{equip}, pTypes, this, thunder, false, 20198);
                return;
            }
        }
        ThunderUtil.canTrace(20198);

        TextView appointBuyerView = findViewById(ViewIds.tv_appoint_buyer);
        if (isMyEquip()) {
            String appointedBuyerUrs = mInfo.optString("appointed_buyer_urs");
            if (!TextUtils.isEmpty(appointedBuyerUrs)) {
                appointBuyerView.setText(String.format("指定买家账号:%s", appointedBuyerUrs));
                appointBuyerView.setVisibility(View.VISIBLE);
            } else {
                appointBuyerView.setText("");
                appointBuyerView.setVisibility(View.GONE);
            }
        } else {
            if (mInfo.optBoolean("is_appointed_to_me") && mProductFactory.getGlobalConfig().appointBuyer.showAccount().isTrue()) {
                appointBuyerView.setText(String.format("指定买家账号:%s", mProductFactory.getAccount()));
                appointBuyerView.setVisibility(View.VISIBLE);
            } else {
                appointBuyerView.setText("");
                appointBuyerView.setVisibility(View.GONE);
            }
        }

        // Clears the old rows before a new adapter is set, so rebinding a different item does not
        // mix rows.
        tableSellingInfo.removeAllViews();
        final int spacing = ResourceUtil.getDimensionPixelSize(R.dimen.padding_M);
        // The list is built once per bind and captured by the adapter. getCount and getView both
        // read this same list.
        final List<String> items = buildInfoList(equip);
        // Lays the rows out in two columns. Even positions align left and odd positions align
        // right, so position 0 is the left cell of row one and position 1 is its right cell.
        tableSellingInfo.setAdapter(new AdaptTableLayout.Adapter() {
            public static Thunder thunder;

            @Override
            public int getCount() {
                if (thunder != null) {
                    Class[] types = null;
                    if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20170)) {
                        return (int) ThunderUtil.drop(new Object[]{}, types, this, thunder, false, 20170);
                    }
                }
                ThunderUtil.canTrace(20170);
                return items.size();
            }

            @Override
            public int getColumn() {
                return 2;
            }

            @Override
            public int getSpacing() {
                return spacing;
            }

            @NonNull
            private LinearLayout createSplitItemLayout(final int position, final TextView textView) {
                if (thunder != null) {
                    Class[] types = new Class[]{int.class, TextView.class};
                    if (ThunderUtil.canDrop(new Object[]{position, textView}, types, this, thunder, false, 20169)) {
                        return (LinearLayout) ThunderUtil.drop(new Object[]{position, textView}, types, this, thunder, false, 20169);
                    }
                }
                ThunderUtil.canTrace(20169);
                final int color = ColorHelper.ColorResolver.getColor(R.color.colorOrangeLabelText);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(color);
                textView.setIncludeFontPadding(false);
                textView.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 4f));
                TextDrawableHelper.setStartDrawable(textView, R.drawable.ic_equip_split_detail_normal, color);
                TextDrawableHelper.setEndDrawableSized(textView, R.drawable.ic_arrow_right_new, color,
                        DensityUtil.dip2px(mContext, 6f), DensityUtil.dip2px(mContext, 10f));
                textView.setOnClickListener(v -> onSplitDetailClicked(v));
                LinearLayout layout = new LinearLayout(mContext);
                layout.setGravity(position % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT);
                layout.addView(textView);
                return layout;
            }

            private void onSplitDetailClicked(View v) {
                if (thunder != null) {
                    Class[] types = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20171)) {
                        ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20171);
                        return;
                    }
                }
                ThunderUtil.canTrace(20171);
                TrackerManager.getInstance().track(TrackEvent.SPLIT_DETAIL_CLICK);
                SplitDetailHelper.Companion.open(mContext, mProductFactory, mEquip);
            }

            // Opens the seller's other items. The nickname is recovered by cutting the seller
            // prefix off the row text; that prefix is five characters, so "卖  家：abc" yields "abc".
            // With no nickname, the clicked row is the id row and the fixed label "该卖家" is sent
            // instead.
            private void onSellerClicked(String text, View v) {
                if (thunder != null) {
                    Class[] types = new Class[]{String.class, View.class};
                    if (ThunderUtil.canDrop(new Object[]{text, v}, types, this, thunder, false, 20173)) {
                        ThunderUtil.dropVoid(new Object[]{text, v}, types, this, thunder, false, 20173);
                        return;
                    }
                }
                ThunderUtil.canTrace(20173);
                TrackerManager.getInstance().track(TrackEvent.SELLER_EQUIPS_CLICK);
                Intent intent = new Intent(mActivity, FindOtherEquipActivity.class);
                intent.putExtra("key_seller_nick_name",
                        isSellerNicknameEmpty ? "该卖家" : text.substring("卖  家：".length()));
                intent.putExtra("product", mProductFactory.getProductKey());
                intent.putExtra("key_equip", (Parcelable) mEquip);
                mActivity.startActivity(intent);
            }

            // Opens the inventory page for this item, using mServerId and the item's id.
            private void onInventoryClicked(Equip equip, View v) {
                if (thunder != null) {
                    Class[] types = new Class[]{Equip.class, View.class};
                    if (ThunderUtil.canDrop(new Object[]{equip, v}, types, this, thunder, false, 20172)) {
                        ThunderUtil.dropVoid(new Object[]{equip, v}, types, this, thunder, false, 20172);
                        return;
                    }
                }
                ThunderUtil.canTrace(20172);
                mProductFactory.getConfig().pages.inventory().builder()
                        .equip(String.valueOf(mServerId), equip.eid)
                        .open(mContext);
            }

            // Renders one cell as a plain TextView. The later setMaxLines(2) is the one in effect,
            // so long rows wrap to two lines and are then ellipsized.
            @Override
            public View getView(final int position, ViewGroup parent) {
                if (thunder != null) {
                    Class[] types = new Class[]{int.class, ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{position, parent}, types, this, thunder, false, 20168)) {
                        return (View) ThunderUtil.drop(new Object[]{position, parent}, types, this, thunder, false, 20168);
                    }
                }
                ThunderUtil.canTrace(20168);
                final TextView textView = new TextView(mContext);
                final String text = items.get(position);
                textView.setText(text);
                textView.setTextColor(ColorHelper.ColorResolver.getContextColor(mContext, R.color.textColor3));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.text_size_M));
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(position % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT);
                textView.setMaxLines(2);

                // The row that acts as the seller entrance starts with the nickname prefix when a
                // nickname exists, or with the id prefix when it does not.
                String titleSeller = isSellerNicknameEmpty ? "编  号：" : "卖  家：";

                // The split-sale marker row gets its own styled layout and skips the seller and
                // inventory checks below.
                if (TextUtils.equals("卖家拆售物品", text)) {
                    return createSplitItemLayout(position, textView);
                }

                // Every condition must hold for the seller-more-items entrance. The item must have
                // passed public notice, its storage_type must not be 3, and the seller must have
                // more items. The row must be the seller row, config must enable the entrance, the
                // viewer must not own the item, and the list must not contain the split-sale row.
                if (mEquip.pass_fair_show != 0
                        && equip.storage_type != 3
                        && equip.if_seller_have_more_equips
                        && text.startsWith(titleSeller)
                        && mProductFactory.getConfig().sellerMoreEquip.isTrue()
                        && !isMyEquip() && !items.contains("卖家拆售物品")) {
                    // 卖家有更多物品
                    EntranceListUtils.addEntranceIcon(parent.getContext(), textView, R.drawable.icon_equip_entrance);
                    textView.setOnClickListener(v -> onSellerClicked(text, v));
                } else if (equip.is_inventory_type && textView.getText().toString().contains("卖  家：")) {
                    EntranceListUtils.addInventoryIcon(parent.getContext(), textView, R.drawable.icon_equip_entrance);
                    textView.setOnClickListener(v -> onInventoryClicked(equip, v));
                }
                return textView;
            }
        });
    }

    /**
     * Builds the table rows in a fixed order. At most one time row comes first: exposure end,
     * public-notice end or remaining sale time. After it come seller, id, seller role id, the
     * appointed-buyer row, pay time and the income mode row. The split-sale marker comes last.
     * Each row is added only when its source value is non-empty, so the list can be empty.
     */
    private List<String> buildInfoList(Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, pTypes, this, thunder, false, 20199)) {
                return (List<String>) ThunderUtil.drop(new Object[]{equip}, pTypes, this, thunder, false, 20199);
            }
        }
        ThunderUtil.canTrace(20199);

        List<String> items = new ArrayList<>();
        // The exposure branch wins when exposure has not passed and an end time exists. Otherwise
        // the public-notice branch applies when pass_fair_show is present and 0. Only when neither
        // applies is the remaining sale time considered.
        if (equip.pass_fair_show_exposure == 0 && !TextUtils.isEmpty(equip.fairshow_exposure_end_time)) {
            if (!TextUtils.isEmpty(equip.fairshow_exposure_end_time)) {
                items.add("公示期曝光至：" + equip.fairshow_exposure_end_time);
            }
        } else if (mInfo.has("pass_fair_show") && (mInfo.optInt("pass_fair_show") == 0)) {
            String endTime = mInfo.optString("fair_show_end_time");
            if (!TextUtils.isEmpty(endTime)) {
                // Cuts the end time from second to minute precision, turning "yyyy-MM-dd HH:mm:ss"
                // text into "yyyy-MM-dd HH:mm". A result that cannot be converted comes back empty
                // and adds no row.
                String minuteFormatTime = EntranceListUtils.convertTimeFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                if (!TextUtils.isEmpty(minuteFormatTime)) {
                    items.add("公示期至：" + minuteFormatTime);
                }
            }
        } else {
            // Needs both the info field and the sellExpire switch. The seconds are turned into
            // readable text by EntranceListUtils, and empty text adds no row.
            if (mInfo.has("sell_expire_remain_seconds") && mProductFactory.getConfig().detailConfig.sellExpire().isOn()) {
                long sellExpireRemainSeconds = mInfo.optLong("sell_expire_remain_seconds");
                String timeGapFormat = EntranceListUtils.formatRemainTime(sellExpireRemainSeconds);
                if (!TextUtils.isEmpty(timeGapFormat)) {
                    items.add("出售剩余：" + timeGapFormat);
                }
            }
        }
        // Sets isSellerNicknameEmpty on every call, so the flag always reflects the item that was
        // bound last.
        String sellerNickname = mInfo.optString("selling_nickname");
        if (!TextUtils.isEmpty(sellerNickname)) {
            items.add("卖  家：" + sellerNickname);
            isSellerNicknameEmpty = false;
        } else {
            isSellerNicknameEmpty = true;
        }
        String equipId = mInfo.optString("selling_equipid");

        if (!TextUtils.isEmpty(equipId)) {
            items.add("编  号：" + equipId);
        }
        String roleId = mInfo.optString("selling_roleid");
        if (!TextUtils.isEmpty(roleId)) {
            items.add("卖家ID：" + roleId);
        }
        String appointRoleIdForSell = mInfo.optString("selling_appointed_roleid");
        String appointLablelText = mInfo.optString("appointed_roleid");
        int itemStatus = mInfo.optInt("status");
        // Appointed rows appear only when the status is neither 0 nor 1 and appointed_roleid is
        // non-empty. The actual id is shown only when selling_appointed_roleid is also present.
        // Otherwise the row just says the item has an appointed buyer.
        if (itemStatus != 0 && itemStatus != 1
                && !TextUtils.isEmpty(appointLablelText)) {
            if (!TextUtils.isEmpty(appointRoleIdForSell)) {
                items.add("指定ID：" + appointLablelText);
            } else {
                items.add("是否指定买家：" + "是");
            }
        }
        if (mInfo.has("pay_time")) {
            String paytime = mInfo.optString("pay_time");
            if (!TextUtils.isEmpty(paytime)) {
                items.add("售出时间：" + paytime);
            }
        }
        // The income row is only for the owner, with the income-mode tip on and the income-account
        // feature off, and only when no account name is set. Mode 4 and mode 3 each have their own
        // fixed text. Mode 1 reads "是" and any other value reads "否"; income_mode 2, for example,
        // gives "售出货款留在钱包：否".
        if (isMyEquip() && mProductFactory.getConfig().incomeModeTip.isTrue()
                && mInfo.has("income_mode") && !mProductFactory.getConfig().incomeAccount.isTrue()) { // 卖家信息 显示出售货款结算规则,如果已添加账号 则不显示出售货款留存在钱包
            if (TextUtils.isEmpty(equip.receive_income_account_name)) {
                if (mInfo.optInt("income_mode") == 4) {
                    items.add("售出货款授权兑换仙玉：是");
                } else if (mInfo.optInt("income_mode") == 3) {
                    items.add("售出货款授权充值信用点：是");
                } else {
                    items.add("售出货款留在钱包：" +
                            (mInfo.optInt("income_mode") == 1 ? "是" : "否"));
                }
            }
        }

        // An item counts as on sale when its status is in SALE_STATUSES or equals 1. The
        // split-sale marker row is added only for split-sale items that are not on sale.
        boolean is_on_sale = EquipStatusHelper.SALE_STATUSES.contains(mEquip.status) || 1 == mEquip.status;
        if (mEquip.is_split_sale && !is_on_sale) {
            items.add("卖家拆售物品");
        }

        return items;
    }

    public Equip getEquip() {
        return mEquip;
    }

    public ImageView getEquipInfoImage() {
        return equipInfoImage;
    }

    /**
     * Runs super.setData before anything else, and most later steps read mEquip and mInfo rather
     * than the arguments. The bind order matters. bindAppointBuyer must run after updateActionArea
     * and before any table render. bindStatus and the price steps use isSellingStatus. The
     * registry's onBind hook runs after all the shared binding so that product code can adjust the
     * finished header.
     */
    @Override
    public void setData(final JSONObject dataInfo, final Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder, false, 20186)) {
                ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder, false, 20186);
                return;
            }
        }
        ThunderUtil.canTrace(20186);

        super.setData(dataInfo, equip);

        equipInfoImage = (ImageView) findViewById(ViewIds.equip_info_img);
        equipTypeLabelImage = findViewById(ViewIds.equip_type_label_in_info_img);
        // Both the image and the type label are hidden only for storage_type 4 on a product in
        // IMAGE_HIDDEN_TYPES.
        if (equip.storage_type == 4
                && IMAGE_HIDDEN_TYPES.contains(mProductFactory.getProductKey())) {
            equipInfoImage.setVisibility(View.GONE);
            equipTypeLabelImage.setVisibility(View.GONE);
        } else {
            equipInfoImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mEquip.img_tips_bg_color) &&
                    !TextUtils.isEmpty(mEquip.img_tips_text)) {
                // Inflates the tips stub only once, since a ViewStub can be inflated only once.
                // Later binds reuse the inflated view and look up its children by id.
                if (imageTipsTagView == null) {
                    ViewStub stub = findViewById(ViewIds.equip_info_img_tag);
                    imageTipsTagView = stub.inflate();
                }
                imageTipsTagView.setVisibility(View.VISIBLE);
                imageTipsLayout = findViewById(ViewIds.image_tips_layout);
                imageTipsText = findViewById(ViewIds.image_tips_text);
                // Color.parseColor throws IllegalArgumentException on a malformed value, so
                // img_tips_bg_color must be a #RRGGBB or #AARRGGBB string.
                imageTipsLayout.setBackgroundColor(Color.parseColor(mEquip.img_tips_bg_color));
                imageTipsText.setText(mEquip.img_tips_text);
            }

            StatusBarUtil.loadIcon(equipInfoImage, mEquip.icon, mEquip.product);
            StatusBarUtil.bindOtherInfo(equipInfoImage, mEquip.getOtherInfo());

            // An empty label path means this equip_type has no label, so the label image is
            // hidden. A non-empty path is loaded into the label image by ImageLoader.
            String equipTypeLabelPrefix = EquipTypeLabelHelper.Companion.getLabelIcon(equip.equip_type, mProductFactory);
            if (TextUtils.isEmpty(equipTypeLabelPrefix)) {
                equipTypeLabelImage.setVisibility(View.GONE);
            } else {
                equipTypeLabelImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(equipTypeLabelImage, equipTypeLabelPrefix);
            }
        }

        final TextView descSumup = findViewById(ViewIds.desc_sumup);

        // The short summary is hidden when it is empty or when the item shows basic attributes
        // instead.
        if (TextUtils.isEmpty(mEquip.desc_sumup_short) || mEquip.showEquipBasicAttrs()) {
            descSumup.setVisibility(View.GONE);
        } else {
            descSumup.setVisibility(View.VISIBLE);
            descSumup.setText(mEquip.desc_sumup_short);
            // Looks up the ProductFactory by mEquip.product rather than using mProductFactory.
            // Only when that factory enables the description warning does the summary get a
            // warning icon and a toast on tap. Otherwise its compound drawables are cleared.
            ProductFactory productFactory = ProductFactory.get(mEquip.product);
            if (productFactory != null && productFactory.getConfig().descWarning().enabled().isTrue()) {
                descSumup.setCompoundDrawablePadding(
                        DensityUtil.dip2px(mContext, 4));
                descSumup.setGravity(Gravity.CENTER_VERTICAL);
                TextDrawableHelper.setEndDrawable(descSumup, R.drawable.ic_warning, ColorHelper.ColorResolver.getColor(R.color.textColor3));
                descSumup.setOnClickListener(v -> onWarningClicked(productFactory, v));
            } else {
                descSumup.setCompoundDrawables(null, null, null, null);
            }
        }
        TextView descSumupExtra = findViewById(ViewIds.desc_sumup_extra);
        if (TextUtils.isEmpty(mEquip.extra_desc_sumup_short)) {
            descSumupExtra.setVisibility(View.GONE);
        } else {
            descSumupExtra.setVisibility(View.VISIBLE);
            descSumupExtra.setText(mEquip.extra_desc_sumup_short);
        }
        // Recomputes the summary's visibility from the text the view holds at this point, so it
        // ends up visible exactly when that text is non-empty.
        descSumup.setVisibility(TextUtils.isEmpty(descSumup.getText()) ? View.GONE : View.VISIBLE);

        tableSellingInfo.setVisibility(View.VISIBLE);
        equipDesc.setText(mEquip.format_equip_name);
        TextView tvDetailTip = topBinding.equipDetailTipBelowHeader.getRoot();
        if (mEquip.getOtherInfo() == null || TextUtils.isEmpty(mEquip.getOtherInfo().equip_tips)) {
            tvDetailTip.setVisibility(View.GONE);
        } else {
            tvDetailTip.setVisibility(View.VISIBLE);
            tvDetailTip.setText(mEquip.getOtherInfo().equip_tips);
        }

        // Splits the subtitle at its first "(": the part before it gets one color and the rest,
        // bracket included, gets another. For "AB(CD)" the index is 2, giving spans over [0,2) and
        // [2,6). When "(" is missing or is the first character, the text is left as it was.
        if (mProductFactory.hasColoredSubTitle()) {
            int endFromIndex = mEquip.getDisplaySubTitle().indexOf("(");
            if (endFromIndex > 0) {
                SpannableString spannnableString = new SpannableString(mEquip.getDisplaySubTitle());
                spannnableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AA8455")), 0, endFromIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannnableString.setSpan(new ForegroundColorSpan(Color.parseColor("#898BEF")), endFromIndex,mEquip.getDisplaySubTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                equipSubDesc.setText(spannnableString);
            }
        } else {
            equipSubDesc.setText(mEquip.getDisplaySubTitle());
        }
        if (!TextUtils.isEmpty(mEquip.server_level_description)) {
            rankDisplayIcon.setVisibility(View.VISIBLE);
            // Inside this lambda, thunder is the outer class's field and this is still the helper
            // instance, because lambdas do not introduce their own this.
            rankDisplayIcon.setOnClickListener((v) -> {
                if (thunder != null) {
                    Class[] types = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20226)) {
                        ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20226);
                        return;
                    }
                }
                ThunderUtil.canTrace(20226);

                TipUtil.showTip(v,
                        "当前服务器等级：" + mEquip.server_level_description,
                        false,
                        false, true, false);
            });
        }

        alipayMark.setOnClickListener(v -> onAlipayClicked(v));

        // The subtitle row shows only when the display subtitle is non-empty.
        headerBinding.layoutEquipSubDesc.setVisibility(!TextUtils.isEmpty(mEquip.getDisplaySubTitle()) ? View.VISIBLE : View.GONE);

        // The violation icon shows only when the name is flagged with value 1 and a tip text
        // exists. Tapping it shows that tip and records the click.
        if (mEquip.is_equip_name_violate == 1 && !TextUtils.isEmpty(mEquip.equip_name_violate_tip)) {
            findViewById(ViewIds.violate_hint_icon).setVisibility(View.VISIBLE);
            findViewById(ViewIds.violate_hint_icon)
                    .setOnClickListener(v -> onViolateIconClicked(v));
        }

        updateActionArea();

        StatusBarUtil.bindHighlights(highlightLayout, mEquip, false);

        // Marks, server row, appointed buyer and table, introduction entrance and addition
        // description follow in this order. The table is built inside bindAppointBuyer.
        bindMarks();
        bindServerInfo(equip);
        bindAppointBuyer(equip);
        introductionEntryHelper.bindEntrance(equip, topBinding.stub);
        bindAdditionDesc(equip);

        FlowLayout layoutBasicAttrs = findViewById(ViewIds.layout_basic_attrs);
        StatusBarUtil.bindBasicAttrs(layoutBasicAttrs, mEquip, mProductFactory);

        bindStatus();

        // The price is drawn without its currency symbol, in the primary color, with an XL integer
        // part and label and an L decimal part. It is visible only in selling status.
        priceView.setShowSymbol(false);
        priceView.setPriceFen(mEquip.price);
        priceView.setTextColor(ColorHelper.ColorResolver.getColor(R.color.colorPrimary));
        priceView.setTextSizeInt(mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_XL));
        priceView.setTextSizeLabel(mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_XL));
        priceView.setTextSizeDecimal(mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_L));
        priceView.setVisibility(isSellingStatus() ? View.VISIBLE : View.GONE);

        // Built once with the first bind's price view, then rebound on every call with the current
        // item, info and selling status.
        if (priceExplanationHolder == null) {
            priceExplanationHolder = new PriceExplanationViewHolder(mProductFactory, mActivity, mView, priceView);
        }
        // 价格说明相关信息
        priceExplanationHolder.bindPriceExplanation(mEquip, mInfo, isSellingStatus());

        AllowanceTagHelper.bindAllowance(findViewById(ViewIds.container_allowance), equip, mProductFactory);
        bindIncomeAccount(equip);
        BuyerFeeInfoHelper.Companion.bind(dataInfo, mEquip, feeInfoBinding);
        // Runs after all the shared bindings so that a product-specific hook can adjust the
        // finished header for this product key.
        EquipHeaderRegistry.onBind(mProductFactory.getProductKey(), EquipInfoHeaderViewHelper.this);
        bindDownloadBar();
        bindEquipTag(mEquip);
    }

    private void onViolateIconClicked(View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20224)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20224);
                return;
            }
        }
        ThunderUtil.canTrace(20224);
        showViolateHint(mEquip.equip_name_violate_tip);
        TrackerManager.getInstance().trackClick(v, TrackEvent.NAME_VIOLATE_TIP_CLICK);
    }

    /**
     * Static because it needs no instance state, which is why its hook call passes null and true.
     * The tip states that the seller has a linked payment account for this item.
     */
    private static void onAlipayClicked(View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, null, thunder, true, 20225)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, null, thunder, true, 20225);
                return;
            }
        }
        ThunderUtil.canTrace(20225);
        TipUtil.showTip(v, "卖家已绑定支付宝，物品支持支付宝付款", true, false, false, false);
    }

    /**
     * Reads the warning text from the given factory at tap time and shows it as a toast.
     */
    private void onWarningClicked(ProductFactory productFactory, View v) {
        if (thunder != null) {
            Class[] types = new Class[]{ProductFactory.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{productFactory, v}, types, this, thunder, false, 20227)) {
                ThunderUtil.dropVoid(new Object[]{productFactory, v}, types, this, thunder, false, 20227);
                return;
            }
        }
        ThunderUtil.canTrace(20227);
        final String textWaring = productFactory.getConfig().descWarning().text().value();
        ToastUtil2.show(mContext, textWaring);
    }

    private void onQueryHistoryArrowClicked(View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20220)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20220);
                return;
            }
        }
        ThunderUtil.canTrace(20220);
        queryHistorySubTitle.performClick();
    }

    /**
     * The first tap shows the trade-history explanation page. The guide is marked as shown before
     * launch, so later taps go straight to the query. The query path reads the referer only from
     * an EquipInfoActivity, with null turned into an empty string. It then starts the availability
     * check through TradeHistoryHelper and records a click event, with fid added when the item has
     * one.
     */
    private void onQueryHistoryClicked(View v) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 20211)) {
                ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 20211);
                return;
            }
        }
        ThunderUtil.canTrace(20211);
        if (mProductFactory.getGuideRecord().tradeHistoryIntro.shouldShow()) {
            mProductFactory.getGuideRecord().tradeHistoryIntro.markShown();

            // Parameters are appended after "?", so the configured URL must not already contain a
            // query string.
            String url = mProductFactory.getConfig().tradeHistoryUrl.value() + "?inner_action=showTradeHistoryAlert&cbg_fullscreen=2&from_app=1";
            Intent intent = new Intent(mView.getContext(), CustomWebActivity.class);
            intent.putExtra("key_param_url", url);
            intent.putExtra("key_param_title", "历史成交查询说明页");
            // An Activity context launches with request code 6 so the result can come back to it.
            // Other contexts use a plain startActivity.
            if (mView.getContext() instanceof Activity) {
                ((Activity) mView.getContext()).startActivityForResult(intent, 6);
            } else {
                mView.getContext().startActivity(intent);
            }

        } else {
            String t0 = "";
            if (mView.getContext() instanceof EquipInfoActivity) {
                t0 = ((EquipInfoActivity) mView.getContext()).mPresenter.getReferer();
            }
            t0 = t0 == null ? "" : t0;
            TradeHistoryHelper tradeHelper = new TradeHistoryHelper(mProductFactory, mContext);
            tradeHelper.getEquipAvailService(mEquip, mEquip.serverid, mEquip.kindid, mEquip.status,
                    "equip_detail", t0);
            // Builds the event from a clone of TRADE_HISTORY_QUERY, renames it and adds fid only
            // when the item has one.
            Action e = (TrackEvent) TrackEvent.TRADE_HISTORY_QUERY.clone().setName("成交查询");
            if (mEquip.fid != null) {
                e.addParam("fid", mEquip.fid);
            }
            TrackerManager.getInstance().trackClick(v, e);
        }
    }

    /**
     * Closes the guide popup when its content is tapped. The tapped view itself is not used.
     */
    private static void dismissPopupOnTouch(PopupWindow popupWindow, View v) {
        if (thunder != null) {
            Class[] types = new Class[]{PopupWindow.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{popupWindow, v}, types, null, thunder, true, 20214)) {
                ThunderUtil.dropVoid(new Object[]{popupWindow, v}, types, null, thunder, true, 20214);
                return;
            }
        }
        ThunderUtil.canTrace(20214);
        popupWindow.dismiss();
    }

    /**
     * Run by the delayed handler post to close the guide if it is still open.
     */
    private static void dismissPopup(PopupWindow popupWindow) {
        if (thunder != null) {
            Class[] types = new Class[]{PopupWindow.class};
            if (ThunderUtil.canDrop(new Object[]{popupWindow}, types, null, thunder, true, 20213)) {
                ThunderUtil.dropVoid(new Object[]{popupWindow}, types, null, thunder, true, 20213);
                return;
            }
        }
        ThunderUtil.canTrace(20213);
        popupWindow.dismiss();
    }

    /**
     * Shows the price guide next to the history entrance and records it as shown straight away, so
     * it appears at most once per guide record. A tap on the content closes it, and otherwise it
     * closes after 10 * 1000 ms, which is 10 seconds.
     */
    private void showPriceGuide(View v, Handler handler) {
        if (thunder != null) {
            Class[] types = new Class[]{View.class, Handler.class};
            if (ThunderUtil.canDrop(new Object[]{v, handler}, types, this, thunder, false, 20212)) {
                ThunderUtil.dropVoid(new Object[]{v, handler}, types, this, thunder, false, 20212);
                return;
            }
        }
        ThunderUtil.canTrace(20212);
        PopupWindow popupWindow = VideoTaskGuide.INSTANCE.showGuide(v, "价格波动？属性变化？一键了解", 85);
        mProductFactory.getGuideRecord().priceGuide.markShown();
        popupWindow.getContentView().setOnClickListener(view -> dismissPopupOnTouch(popupWindow, view));
        handler.postDelayed(() -> dismissPopup(popupWindow), 10 * 1000);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the UI thread. The guide is posted to the anchor view so that it is placed
     * after that view has been laid out.
     */
    private void showQueryHistoryGuide() {
        if (thunder != null) {
            Class[] types = null;
            if (ThunderUtil.canDrop(new Object[]{}, types, this, thunder, false, 20207)) {
                ThunderUtil.dropVoid(new Object[]{}, types, this, thunder, false, 20207);
                return;
            }
        }
        ThunderUtil.canTrace(20207);
        Handler handler = new Handler();
        if (mProductFactory.getGuideRecord().priceGuide.shouldShow()) {
            View v = findViewById(ViewIds.container_query_history_action_right);
            v.post(() -> showPriceGuide(v, handler));
        }
    }

    /**
     * Joins the exposure tips and the migration tips into one text, separated by a newline when
     * both are present, and hides the container when the result is empty. For role items, the
     * first "N天" in the text is colored. With role_migrate_lock_show_remain_days 7, "7天" found at
     * index 12 is colored over [12,14), while a match at index 0 is left uncolored because only
     * indexes above 0 count.
     */
    private void bindAdditionDesc(Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, pTypes, this, thunder, false, 20188)) {
                ThunderUtil.dropVoid(new Object[]{equip}, pTypes, this, thunder, false, 20188);
                return;
            }
        }
        ThunderUtil.canTrace(20188);

        View containerAdditionDesc = findViewById(ViewIds.container_equip_addition_desc);
        TextView tvAdditionDesc = containerAdditionDesc.findViewById(ViewIds.tv_equip_addition_desc);
        TextView tvTipsFreeCharge = findViewById(ViewIds.tv_tips_free_charge); //购买免费提示
        StringBuilder additionDescSb = new StringBuilder();
        // Exposure not yet passed also shows the free-purchase tip line.
        if (equip.pass_fair_show_exposure == 0) {
            tvTipsFreeCharge.setVisibility(View.VISIBLE);
            additionDescSb.append(equip.fairshow_exposure_tips);
        } else {
            tvTipsFreeCharge.setVisibility(View.GONE);
        }

        String migrateTips = equip.getMigrateTips();
        if (!TextUtils.isEmpty(migrateTips)) {
            if (!TextUtils.isEmpty(additionDescSb)) {
                additionDescSb.append("\n");
            }
            additionDescSb.append(migrateTips);
        }
        if (!TextUtils.isEmpty(additionDescSb)) {
            containerAdditionDesc.setVisibility(View.VISIBLE);
            if (equip.isRoleType()) {
                String appendTxt = equip.role_migrate_lock_show_remain_days + "天";
                int startIndex = additionDescSb.indexOf(appendTxt);
                if (startIndex > 0) {
                    CharSequence string = SpanHelper.colorSpan(additionDescSb.toString(), startIndex, startIndex + appendTxt.length(),
                            ColorHelper.ColorResolver.getColor(R.color.colorPrimaryNew1));
                    tvAdditionDesc.setText(string);
                } else {
                    tvAdditionDesc.setText(additionDescSb);
                }
            } else {
                tvAdditionDesc.setText(additionDescSb);
            }
        } else {
            containerAdditionDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the team tag card through TeamTagHelper on every bind, with both of the helper's
     * boolean options set to false.
     */
    private void bindEquipTag(Equip equip) {
        if (thunder != null) {
            Class[] pTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, pTypes, this, thunder, false, 20189)) {
                ThunderUtil.dropVoid(new Object[]{equip}, pTypes, this, thunder, false, 20189);
                return;
            }
        }
        ThunderUtil.canTrace(20189);
        TeamTagHelper.Companion.bind(mContext, mProductFactory, teamTagBinding.getRoot(), equip, false, false);
    }

    /**
     * After the shared binding, storage_type 4 items move the display subtitle into the title,
     * hide the subtitle row and make the title bold. Other storage types keep the shared layout.
     */
    public static class YysEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder27;

        public YysEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder27 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder27, false, 20174)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder27, false, 20174);
                    return;
                }
            }
            ThunderUtil.canTrace(20174);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                equipDesc.setText(mEquip.getDisplaySubTitle());
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Adds the quality panel under the shared header. The layout is inflated into the custom
     * container only while it is empty, so repeated binds reuse the first child. The variation
     * info is passed as its string form, or as null when the item has no other-info or no
     * variation info.
     */
    public static class YjWuJianEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder26;

        public YjWuJianEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder26 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder26, false, 20181)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder26, false, 20181);
                    return;
                }
            }
            ThunderUtil.canTrace(20181);

            super.setData(dataInfo, equip);
            FrameLayout customEquipInfoLayout = mView.findViewById(ViewIds.container_custom_equip_info);
            if (customEquipInfoLayout.getChildCount() == 0) {
                LayoutYjwujianEquipDetailQualityBinding.inflate(LayoutInflater.from(mView.getContext()), customEquipInfoLayout, true);
            }

            String variationInfo = null;
            if (mEquip.getOtherInfo() != null && mEquip.getOtherInfo().variation_info != null) {
                variationInfo = mEquip.getOtherInfo().variation_info.toString();
            }
            YjwujianQualityHelper yjwuJianQualityHelper = YjwujianQualityHelper.INSTANCE;
            yjwuJianQualityHelper.bind(LayoutYjwujianEquipDetailQualityBinding
                    .bind(customEquipInfoLayout.getChildAt(0)), variationInfo);
        }
    }

    /**
     * Same storage-type-4 title treatment as the other subtitle-as-title headers: the subtitle
     * becomes the bold title and the subtitle row is hidden.
     */
    public static class QmxEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder23;

        public QmxEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder23 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder23, false, 20183)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder23, false, 20183);
                    return;
                }
            }
            ThunderUtil.canTrace(20183);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                equipDesc.setText(mEquip.getDisplaySubTitle());
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Applies the storage-type-4 title rewrite after the shared binding, making the display
     * subtitle the bold title and hiding the subtitle row.
     */
    public static class PesEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder22;

        public PesEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder22 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder22, false, 20182)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder22, false, 20182);
                    return;
                }
            }
            ThunderUtil.canTrace(20182);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                equipDesc.setText(mEquip.getDisplaySubTitle());
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Uses the same storage-type-4 rewrite, with the subtitle as the bold title and no separate
     * subtitle row.
     */
    public static class PartyEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder21;

        public PartyEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder21 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder21, false, 20180)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder21, false, 20180);
                    return;
                }
            }
            ThunderUtil.canTrace(20180);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                equipDesc.setText(mEquip.getDisplaySubTitle());
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * For storage_type 4, joins the formatted name and the display subtitle with ":" into one bold
     * title and hides the subtitle row. A name "AB" and subtitle "CD" become "AB:CD".
     */
    public static class HpEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder19;

        public HpEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder19 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder19, false, 20179)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder19, false, 20179);
                    return;
                }
            }
            ThunderUtil.canTrace(20179);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                String displayTitle = mEquip.format_equip_name + ":" + mEquip.getDisplaySubTitle();
                equipDesc.setText(displayTitle);
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * For storage_type 4, hides the subtitle row and shows the display subtitle as the bold title.
     */
    public static class F7EquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder18;

        public F7EquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder18 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder18, false, 20178)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder18, false, 20178);
                    return;
                }
            }
            ThunderUtil.canTrace(20178);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setText(mEquip.getDisplaySubTitle());
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }


    /**
     * Same storage-type-4 rewrite as the F7 header: the subtitle row is hidden and the subtitle
     * becomes the bold title.
     */
    public static class LhEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder20;

        public LhEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder20 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder20, false, 20177)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder20, false, 20177);
                    return;
                }
            }
            ThunderUtil.canTrace(20177);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setText(mEquip.getDisplaySubTitle());
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * After the shared binding, storage_type 4 items show the display subtitle as the bold title
     * with no separate subtitle row.
     */
    public static class SdEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder24;

        public SdEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder24 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder24, false, 20175)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder24, false, 20175);
                    return;
                }
            }
            ThunderUtil.canTrace(20175);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                equipDesc.setText(mEquip.getDisplaySubTitle());
                findViewById(ViewIds.layout_equip_sub_desc).setVisibility(View.GONE);
                equipDesc.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Shared by two product keys. For storage_type 4 it hides the title-and-grade block and shows
     * a second public-notice mark while pass_fair_show is 0. The second draw mark is recomputed on
     * every bind for every storage type, using the same rule as the first: draw period and
     * randomDraw both on.
     */
    public static class StzbEquipInfoHeader extends EquipInfoHeaderViewHelper {
        public static Thunder thunder25;

        public StzbEquipInfoHeader(CbgBaseActivity activity, View root) {
            super(activity, root);
        }

        @Override
        public void setData(JSONObject dataInfo, Equip equip) {
            if (thunder25 != null) {
                Class[] pTypes = new Class[]{JSONObject.class, Equip.class};
                if (ThunderUtil.canDrop(new Object[]{dataInfo, equip}, pTypes, this, thunder25, false, 20176)) {
                    ThunderUtil.dropVoid(new Object[]{dataInfo, equip}, pTypes, this, thunder25, false, 20176);
                    return;
                }
            }
            ThunderUtil.canTrace(20176);

            super.setData(dataInfo, equip);
            if (equip.storage_type == 4) {
                findViewById(ViewIds.layout_title_and_grade).setVisibility(View.GONE);
                if (mEquip.pass_fair_show == 0) {
                    findViewById(ViewIds.mark_gongshi2).setVisibility(View.VISIBLE);
                }
            }
            findViewById(ViewIds.mark_draw2).setVisibility(mEquip.is_random_draw_period && mProductFactory.getConfig().randomDraw.isTrue() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Owns the introduction entrance. The stub is inflated on the first item that has an
     * introduction, and the inflated view is kept and reused. When an item has no introduction, an
     * existing view is hidden, and nothing is inflated if none exists yet.
     */
    public static class IntroductionEntryHelper {
        public static Thunder thunder;

        private View view;

        public void bindEntrance(Equip mEquip, ViewStub stub) {
            if (thunder != null) {
                Class[] pTypes = new Class[]{Equip.class, ViewStub.class};
                if (ThunderUtil.canDrop(new Object[]{mEquip, stub}, pTypes, this, thunder, false, 20165)) {
                    ThunderUtil.dropVoid(new Object[]{mEquip, stub}, pTypes, this, thunder, false, 20165);
                    return;
                }
            }
            ThunderUtil.canTrace(20165);

            if (SellWhilePlayHelper.Companion.hasIntroduction(mEquip)) {
                // The factory is looked up from the item's product and captured by the click
                // listener, so the dialog uses the product that was bound.
                ProductFactory productFactory = ProductFactory.get(mEquip.product);
                if (view == null) {
                    view = stub.inflate();
                }
                view.setVisibility(View.VISIBLE);
                RoundLinearLayout rlIntroductionEntrance = view.findViewById(ViewIds.rl_introduction_entrance);
                rlIntroductionEntrance.setCornerRadius(DpUtil.toPx(4));
                rlIntroductionEntrance.setOnClickListener(v -> showIntroductionDialog(productFactory, v));
            } else {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Opens the introduction page in a bottom web dialog without a drag icon or default
         * padding, capped at 600 dp. It needs the entrance view's context to be an
         * AppCompatActivity for the fragment manager. With any other context, nothing is shown.
         */
        private void showIntroductionDialog(ProductFactory productFactory, View v) {
            if (thunder != null) {
                Class[] pTypes = new Class[]{ProductFactory.class, View.class};
                if (ThunderUtil.canDrop(new Object[]{productFactory, v}, pTypes, this, thunder, false, 20166)) {
                    ThunderUtil.dropVoid(new Object[]{productFactory, v}, pTypes, this, thunder, false, 20166);
                    return;
                }
            }
            ThunderUtil.canTrace(20166);

            BottomWebViewDialog.DialogOptions dialogOptions = new BottomWebViewDialog.DialogOptions();
            dialogOptions.setUrl(productFactory.getConfig().pages.introduction().builder().url());
            dialogOptions.setHideDragIcon(true);
            dialogOptions.setMaxHeight(DpUtil.toPx(600));
            dialogOptions.setHideDefaultPadding(true);
            if (view.getContext() instanceof AppCompatActivity) {
                BottomWebViewDialog.Companion.show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), dialogOptions);
            }
        }
    }
}
