/*
 * Fills the equip detail header from one JSON payload and its Equip model, covering the image,
 * name, mark icons, server line, a two-column seller table, sale status, price with bargain state
 * and the income account row. The constructor looks up the long-lived views once, and bind then
 * fills every section in a fixed order, ending with price styling and the income account. Five
 * game names get nested subclasses, registered with ViewHolderFactory in the static block. Each
 * subclass calls super.bind first and then reworks the title rows when storage_type is 4. The
 * static create method asks that factory for a holder, falls back to the base class when it gets
 * null, and then attaches the game context.
 */
package com.netease.cbg.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.FindOtherEquipActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.ViewHolderFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.widget.AdaptTableLayout;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.dialog.SampleTipPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EquipInfoViewHolder extends EquipItemHolder implements View.OnClickListener{
    /**
     * Game names whose image is hidden, but only when storage_type is 4. These are the same five
     * names the static block registers subclasses for.
     */
    private static final List<String> hiddenImgProducts = Arrays.asList("yys", "stzb", "lh", "f7", "sd");
    /**
     * Game names for which bind also fills the basic attribute layout.
     */
    private static final List<String> basicAttrsProducts = Arrays.asList("qnm", "clx");
    /**
     * This view and imageTipsLayout are only assigned once bind has inflated the tips stub, so
     * they stay null for equips without image tips.
     */
    private TextView imageTipsText;
    private ImageView equipImg;
    private LinearLayout imageTipsLayout;
    private TextView statusText = null;
    private AdaptTableLayout sellingInfoTable;
    private FlowLayout highlightLayout;

    /**
     * These are protected so the nested subclasses can rewrite the title and price after
     * super.bind has filled them.
     */
    protected TextView descText;
    protected TextView subDescText;
    protected PriceTextView priceText;
    protected PriceTextView newPriceText;
    protected TextView bargainTipText;

    /**
     * The income account row starts hidden and is shown only by updateIncomeAccount when the equip
     * names a receiving account.
     */
    public View incomeAccountView;
    public TextView incomeAccountText;
    public ImageView incomeAccountTipIcon;

    /**
     * The constructor is private, yet the nested subclasses can still chain to it because they are
     * members of this class. Outside code goes through create. It resolves views that bind reuses,
     * and it routes the tip icon's clicks through this holder's onClick.
     */
    private EquipInfoViewHolder(CbgBaseActivity activity, View rootView) {
        super(activity, rootView);
        sellingInfoTable = findViewById(R.id.table_selling_info);
        sellingInfoTable.setLayoutMode(-3);
        highlightLayout = findViewById(R.id.layout_highlight);

        descText = findViewById(R.id.equip_desc);
        subDescText = findViewById(R.id.equip_sub_desc);
        priceText = findViewById(R.id.price_text_view);
        newPriceText = findViewById(R.id.price_text_view_new);
        bargainTipText = findViewById(R.id.tv_bargain_price_tip);

        incomeAccountText = findViewById(R.id.tv_income_account);
        incomeAccountTipIcon = findViewById(R.id.iv_income_account_tip);
        incomeAccountView = findViewById(R.id.layout_income_account_view);
        // This row stays hidden until bind decides, so an equip without an income account never
        // shows an empty row.
        incomeAccountView.setVisibility(View.GONE);
        // The icon is wired once here rather than in bind, so rebinding does not stack up
        // listeners.
        incomeAccountTipIcon.setOnClickListener(this);
    }

    /**
     * Runs super.bind first, because the steps below read the inherited equip, equipData and
     * factory. It then fills the sections top to bottom. The normal price style is applied before
     * the bargain check, so grayOutPrice can override it.
     */
    @Override
    public void bind(JSONObject equipData, Equip equip) {
        super.bind(equipData, equip);
        equipImg = findViewById(R.id.equip_info_img);
        ViewStub viewStub = findViewById(R.id.equip_info_img_tag);

        // Example: a "yys" equip with storage_type 4 hides the image and skips loading it. The
        // same equip with storage_type 2 is shown and loaded.
        if (equip.storage_type == 4
                && hiddenImgProducts.contains(factory.getGameName())) {
            equipImg.setVisibility(View.GONE);
        } else {
            equipImg.setVisibility(View.VISIBLE);
            // The tips overlay needs both a background color and a text. If either is empty, the
            // stub is left untouched.
            if (!TextUtils.isEmpty(this.equip.img_tips_bg_color)
                    && !TextUtils.isEmpty(this.equip.img_tips_text)) {
                // Making a ViewStub visible inflates its layout, so the two lookups below only
                // find their views after this call.
                viewStub.setVisibility(View.VISIBLE);
                imageTipsLayout = findViewById(R.id.image_tips_layout);
                imageTipsText = findViewById(R.id.image_tips_text);
                imageTipsLayout.setBackgroundColor(Color.parseColor(this.equip.img_tips_bg_color));
                imageTipsText.setText(this.equip.img_tips_text);
            }

            ViewHelper.loadEquipImage(equipImg, this.equip.icon, this.equip.product);
            ViewHelper.loadIconBackground(equipImg, this.equip.other_info);
        }

        TextView txtDescSumup = findViewById(R.id.desc_sumup);
        txtDescSumup.setText(this.equip.desc_sumup_short);
        // The summary line collapses when the model gives no text, so it takes no vertical space.
        txtDescSumup.setVisibility(TextUtils.isEmpty(txtDescSumup.getText()) ? View.GONE : View.VISIBLE);

        sellingInfoTable.setVisibility(View.VISIBLE);

        descText.setText(this.equip.format_equip_name);
        subDescText.setText(this.equip.level_desc);

        // The violation icon appears only when the flag is exactly 1 and there is tip text to show
        // in the popup.
        if (this.equip.is_equip_name_violate == 1 && !TextUtils.isEmpty(this.equip.equip_name_violate_tip)) {
            findViewById(R.id.violate_hint_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.violate_hint_icon).setOnClickListener(v -> onViolateHintClick(v));
        }

        ViewHelper.fillHighlights(highlightLayout, this.equip.highlights);
        bindMarkIcons();
        bindServerInfo(equip);
        bindSellerTable(equip);
        if (basicAttrsProducts.contains(factory.getGameName())) {
            ViewHelper.fillBasicAttrs(findViewById(R.id.layout_basic_attrs), this.equip);
        }
        bindStatus();

        // This resets the price to the default look (no underline, primary color, XL integer and
        // label, L decimals) before any bargain styling is applied.
        priceText.showUnderline(false);
        priceText.setPriceFen(this.equip.price);
        priceText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        priceText.setTextSizeInt(activity.getResources().getDimensionPixelSize(R.dimen.text_size_XL));
        priceText.setTextSizeLabel(activity.getResources().getDimensionPixelSize(R.dimen.text_size_XL));
        priceText.setTextSizeDecimal(activity.getResources().getDimensionPixelSize(R.dimen.text_size_L));
        // The same shouldShowPrice check also gates the bargain block below, so a hidden price
        // never shows a bargain price either.
        priceText.setVisibility(shouldShowPrice() ? View.VISIBLE : View.GONE);

        // An accepted counter-offer wins over a seller re-bargain price. Example: with
        // last_accept_price 5000 and last_rebargain_price 4800, the green "accepted" tip is shown
        // with 5000. If neither is positive, both extra views are hidden. When bargain_info is
        // null, they are not touched.
        if (this.equip.bargain_info != null && shouldShowPrice()) {
            // 有较新的还价时,需要将原价置灰
            if (this.equip.bargain_info.last_accept_price > 0) {
                newPriceText.setVisibility(View.VISIBLE);
                bargainTipText.setVisibility(View.VISIBLE);

                grayOutPrice();

                bargainTipText.setText("卖家接受您的还价！");
                bargainTipText.setTextColor(activity.getResources().getColor(R.color.color_green_1));
                bargainTipText.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);

                newPriceText.setPriceFen(this.equip.bargain_info.last_accept_price);
            } else if (this.equip.bargain_info.last_rebargain_price > 0) {
                newPriceText.setVisibility(View.VISIBLE);
                bargainTipText.setVisibility(View.VISIBLE);

                grayOutPrice();

                bargainTipText.setText("卖家给您的独享价！");
                bargainTipText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                bargainTipText.setBackgroundResource(R.drawable.shape_bg_corner_stroke_red_1);

                newPriceText.setPriceFen(this.equip.bargain_info.last_rebargain_price);
            } else {
                newPriceText.setVisibility(View.GONE);
                bargainTipText.setVisibility(View.GONE);
            }
        }

        updateIncomeAccount(equip);
    }

    /**
     * Click target for the violation icon. It shows the stored violation tip as a popup anchored
     * to that icon.
     */
    private void onViolateHintClick(View v) {
        showViolateDialog(equip.equip_name_violate_tip);
    }


    /**
     * Shows the row with the account name when the name is non-empty, and hides it otherwise, so a
     * rebind clears an earlier value.
     */
    private void updateIncomeAccount(Equip equip) {
        if (!TextUtils.isEmpty(equip.receive_income_account_name)) {
            incomeAccountView.setVisibility(View.VISIBLE);
            incomeAccountText.setText(equip.receive_income_account_name);
        } else {
            incomeAccountView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the original price as superseded: gray color, an underline view tinted gray, and sizes
     * stepped down to M for the integer and label and S for the decimals.
     */
    private void grayOutPrice() {
        priceText.setTextColor(activity.getResources().getColor(R.color.color_gray_1));
        priceText.showUnderline(true);
        priceText.getUnlineView().setBackgroundResource(R.color.color_gray_1);
        priceText.setTextSizeInt(activity.getResources().getDimensionPixelSize(R.dimen.text_size_M));
        priceText.setTextSizeLabel(activity.getResources().getDimensionPixelSize(R.dimen.text_size_M));
        priceText.setTextSizeDecimal(activity.getResources().getDimensionPixelSize(R.dimen.text_size_S));
    }

    /**
     * The review countdown takes precedence over status. Example: with 30 remaining seconds the
     * price is hidden whatever the status. With 0 seconds, status 3 shows it, while status 0 or 7
     * hides it.
     */
    private boolean shouldShowPrice() {
        if (equip.onsale_reviewing_remain_seconds > 0) {
            return false;
        }
        return equip.status != 0 && equip.status != 7;
    }

    /**
     * The server text is always set. It is then hidden only when the hide-server config switch is
     * on and the raw JSON does not flag the equip as the user's own.
     */
    private void bindServerInfo(Equip equip) {
        TextView textAreaServer = findViewById(R.id.txt_server_info);
        textAreaServer.setText(getServerText(equip));
        if (factory.getBaseConfig().hideServerInfo.isEnabled() && !equipData.optBoolean("is_my_equip", false)) {
            findViewById(R.id.txt_server_info).setVisibility(View.GONE);
        }
        // The time-server icon and the platform channel icon are set on every bind from the
        // inherited equip model.
        findViewById(R.id.iv_time_server).setVisibility(this.equip.is_time_server ? View.VISIBLE : View.GONE);
        ViewHelper.setChannelIcon((ImageView) findViewById(R.id.iv_platform), this.equip.platform_type, this.equip.game_channel);
    }

    /**
     * The displayed text comes from DisplayFormatUtil.pickText, which gets the game factory plus
     * the area and server names of the inherited equip.
     */
    private String getServerText(Equip equip) {
        String text = DisplayFormatUtil.pickText(factory, this.equip.area_name, this.equip.server_name);
        return text;
    }

    /**
     * Each mark is shown or hidden on every bind, so rebinding cannot leave a stale mark. The
     * bargain mark needs both the equip's own permission and the game config allowing bargaining
     * for this storage type.
     */
    private void bindMarkIcons() {
        findViewById(R.id.mark_appointed).setVisibility(equip.is_appointed_buyer_equip ? View.VISIBLE : View.GONE);
        CbgFairShowUtil.setFairShowImageView((ImageView)findViewById(R.id.mark_gongshi), equip);
        findViewById(R.id.mark_onsale_protection).setVisibility(equip.is_onsale_protection_period ? View.VISIBLE : View.GONE);
        findViewById(R.id.mark_bargain).setVisibility(equip.allow_urs_bargain && factory.getBaseConfig().isBargainEnabledFor(this.equip.storage_type)
        ? View.VISIBLE : View.GONE);
    }

    /**
     * The status text has three sources. The raw JSON gives the sold status for instalment equips
     * seen by others. The model gives it in every other case. A fixed off-shelf text overrides
     * both when the conditions below hold.
     */
    private void bindStatus() {
        statusText = (TextView) findViewById(R.id.status);

        if (equip.instalment_status == 1 && !isMyEquip()) {
            statusText.setText(DisplayFormatUtil.getSoldStatusText(equipData));
        } else {
            statusText.setText(DisplayFormatUtil.getEquipStatusText(equip));
        }

        // For someone else's equip in status 3 that is due to go off sale and has no unpaid order
        // in the payload, "已下架" replaces whatever text was chosen above.
        if (!isMyEquip()
                && equip.is_due_offsale()
                && equip.status == 3
                && !equipData.has("unpaid_user_order")) {
            statusText.setText("已下架");
        }

        // The booking tip icon shows only for status 3 with allow_multi_order set. The status
        // text's right padding shrinks from 10dp to 5dp so the text sits next to the icon.
        boolean showQa = equip.status == 3 && equipData.optBoolean("allow_multi_order");
        ImageView ivQATip = findViewById(R.id.iv_qa_tip);
        ivQATip.setVisibility(showQa ? View.VISIBLE : View.GONE);
        ivQATip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBookedTip(view);
            }
        });
        statusText.setPadding(0, 0, DimenExt.dp(showQa ? 5 : 10), 0);
    }

    /**
     * The popup drops below the violation icon and is shifted 24dp to the left of it.
     */
    private void showViolateDialog(String content) {
        SampleTipPopup popup = new SampleTipPopup(mContext, content);
        popup.useDefaultStyle();
        popup.showAsDropDown(findViewById(R.id.violate_hint_icon),
                DimenUtils.dpToPx(mContext, -24),0);
    }

    /**
     * The popup is created focusable and outside-touchable, so the back key or a tap elsewhere
     * dismisses it. It appears 5dp below the tapped icon.
     */
    private void showBookedTip(View anchorView) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_booked_tip, null);
        PopupWindow pop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置视图之外的背景透明、获取焦点、设置点击视图之外的地方和返回键之后popwindow消失
        pop.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(
                R.color.transparent)));
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setContentView(contentView);
        pop.showAsDropDown(anchorView, 0, DimenUtils.dpToPx(mContext, 5));
    }

    /**
     * The appointed buyer line appears only on the user's own equip that has an appointed buyer
     * account. After that, the table is cleared and given a new adapter over items built once for
     * this bind.
     */
    private void bindSellerTable(final Equip equip) {
        TextView appointBuyerText = findViewById(R.id.tv_appoint_buyer);
        if (isMyEquip()) {
            String buyerUrs = equipData.optString("appointed_buyer_urs");
            if (!TextUtils.isEmpty(buyerUrs)) {
                appointBuyerText.setText(String.format("指定买家帐号:%s", buyerUrs));
                appointBuyerText.setVisibility(View.VISIBLE);
            } else {
                appointBuyerText.setText("");
                appointBuyerText.setVisibility(View.GONE);
            }
        } else {
            appointBuyerText.setVisibility(View.GONE);
        }

        // Clearing first keeps cells from an earlier bind out of the new table.
        sellingInfoTable.removeAllViews();
        final int spacing = ResourceUtil.getDimen(R.dimen.padding_M);
        final List<String> items = buildTableItems(equip);
        sellingInfoTable.setAdapter(new AdaptTableLayout.TableAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public int getSpacing() {
                return spacing;
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                // Each cell is a fresh TextView. With two columns, even positions sit on the left
                // and odd ones on the right. For example, items 0 and 1 form the first row. The
                // later setMaxLines(2) call is the one that takes effect.
                TextView tv = new TextView(mContext);
                final String sellerText = items.get(position);
                tv.setText(sellerText);
                tv.setTextColor(CbgSkinUtil.getColor(mContext, R.color.textColor3));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_M));
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(position % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT);
                tv.setMaxLines(2);
                // A seller cell becomes a link only if the fair-show value is non-zero,
                // storage_type is not 3, the seller has more equips and the cell carries the
                // seller prefix. In addition, the seller-equips config switch must be on and the
                // equip must not be the user's own.
                if (EquipInfoViewHolder.this.equip.pass_fair_show != 0
                        && equip.storage_type != 3
                        && equip.if_seller_have_more_equips
                        && sellerText.startsWith("卖  家：")) {
                    if (factory.getBaseConfig().sellerEquipsEntrance.isEnabled() && !isMyEquip()) {
                        CbgUtil.setIconAtEnd(parent.getContext(), tv, R.drawable.icon_equip_entrance);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PageTracker.getInstance().trackEvent(ClickEvent.detailSellerNickname);
                                Intent intent = new Intent(activity, FindOtherEquipActivity.class);
                                // The nickname is recovered by cutting off the prefix. For
                                // example, "卖  家：abc" yields "abc". This relies on the exact
                                // prefix text used in buildTableItems.
                                intent.putExtra("key_seller_nick_name", sellerText.substring("卖  家：".length()));
                                intent.putExtra("product", factory.getGameName());
                                intent.putExtra("key_equip", (Parcelable) EquipInfoViewHolder.this.equip);
                                activity.startActivity(intent);
                            }
                        });
                    }
                }
                return tv;
            }

            @Override
            public int getColumn() {
                return 2;
            }
        });
    }

    /**
     * Builds the cell texts in display order: fair-show end or remaining sale time, then seller,
     * equip number, seller ID, appointed buyer, sale time and wallet mode. Any entry whose source
     * is missing or empty is skipped, so the list may be empty.
     */
    private List<String> buildTableItems(Equip equip) {
        List<String> items = new ArrayList<String>();
        // The fair-show end time is used only when pass_fair_show is present and 0. It is
        // reformatted to drop the seconds. Otherwise the remaining sale seconds are formatted, if
        // that key is present.
        if (equipData.has("pass_fair_show") && equipData.optInt("pass_fair_show") == 0) {
            String strEnd = CbgUtil.reformatDate(
                    equipData.optString("fair_show_end_time"),
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm");
            if (!TextUtils.isEmpty(strEnd)) {
                items.add("公示期至：" + strEnd);
            }
        } else if (equipData.has("sell_expire_remain_seconds")) {
            String strRemain = CbgUtil.formatDuration(equipData.optLong("sell_expire_remain_seconds"));
            if (!TextUtils.isEmpty(strRemain)) {
                items.add("出售剩余：" + strRemain);
            }
        }

        String seller = equipData.optString("selling_nickname");
        if (!TextUtils.isEmpty(seller)) {
            items.add("卖  家：" + seller);
        }

        String sellingEquipId = equipData.optString("selling_equipid");
        if (!TextUtils.isEmpty(sellingEquipId)) {
            items.add("编  号：" + sellingEquipId);
        }

        String sellingRoleId = equipData.optString("selling_roleid");
        if (!TextUtils.isEmpty(sellingRoleId)) {
            items.add("卖家ID：" + sellingRoleId);
        }

        String sellingAppointedRoleId = equipData.optString("selling_appointed_roleid");
        String appointedRoleId = equipData.optString("appointed_roleid");
        int equipStatus = equipData.optInt("status");
        // The appointed buyer entry needs a status other than 0 or 1 and a non-empty
        // appointed_roleid. It shows the ID when selling_appointed_roleid is also set, and only a
        // yes flag otherwise.
        if (equipStatus != 0 && equipStatus != 1
                && !TextUtils.isEmpty(appointedRoleId)) {
            if (!TextUtils.isEmpty(sellingAppointedRoleId)) {
                items.add("指定ID：" + appointedRoleId);
            } else {
                items.add("是否指定买家：是");
            }
        }

        if (equipData.has("pay_time")) {
            String payTime = equipData.optString("pay_time");
            if (!TextUtils.isEmpty(payTime)) {
                items.add("售出时间：" + payTime);
            }
        }

        // The wallet line is only for the user's own equip. It needs the income-mode switch on,
        // the account switch off, income_mode in the payload and no receiving account name. An
        // income_mode of 1 reads 是, and any other value reads 否.
        if (isMyEquip() && factory.getBaseConfig().incomeModeSwitch.isEnabled() && equipData.has("income_mode")
                && !factory.getBaseConfig().incomeAccountSwitch.isEnabled()
                && TextUtils.isEmpty(equip.receive_income_account_name)) {
            items.add("售出货款留在钱包："
                    + (equipData.optInt("income_mode") == 1 ?
                    "是" : "否"));
        }

        return items;
    }

    /**
     * Calling this static method first initializes the class, which runs the static registrations,
     * so the factory already knows the five games. The parent view is passed as the holder's root
     * view.
     */
    public static EquipInfoViewHolder create(EquipInfoActivity activity, String product, ViewGroup parent) {
        EquipInfoViewHolder viewHolder = ViewHolderFactory.createActivityViewHolder(activity, product, parent);
        if (viewHolder == null) {
            viewHolder = new EquipInfoViewHolder(activity, parent);
        }
        viewHolder.setFactory(GameContext.obtain(product));
        return viewHolder;
    }

    /**
     * Only the income account tip icon is registered with this listener in the constructor. Its
     * click opens the settlement explanation dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_income_account_tip) {
            showIncomeAccountTip();
        }
    }

    private void showIncomeAccountTip() {
        DialogUtils.showMessage(mContext, "物品售出后，货款将结算至该账号的藏宝阁钱包。", "确认");
    }

    /**
     * Used for "yys". When storage_type is 4, the level description replaces the name as a bold
     * title and the sub-description row is hidden. For other storage types, the base binding
     * stands.
     */
    public static class PlainEquipViewHolder extends EquipInfoViewHolder {

        public PlainEquipViewHolder(CbgBaseActivity activity, View rootView) {
            super(activity, rootView);
        }

        @Override
        public void bind(JSONObject equipData, Equip equip) {
            super.bind(equipData, equip);
            if (equip.storage_type == 4) {
                descText.setText(this.equip.level_desc);
                findViewById(R.id.layout_equip_sub_desc).setVisibility(View.GONE);
                descText.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Used for "sd". For storage_type 4 it applies the same title rewrite as PlainEquipViewHolder.
     */
    public static class LevelDescEquipViewHolder extends EquipInfoViewHolder {

        public LevelDescEquipViewHolder(CbgBaseActivity activity, View rootView) {
            super(activity, rootView);
        }

        @Override
        public void bind(JSONObject equipData, Equip equip) {
            super.bind(equipData, equip);
            if (equip.storage_type == 4) {
                descText.setText(this.equip.level_desc);
                findViewById(R.id.layout_equip_sub_desc).setVisibility(View.GONE);
                descText.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Used for "stzb". For storage_type 4 it hides the title-and-grade block. When the fair-show
     * value is 0, it also shows the second fair-show mark in place of the hidden one.
     */
    public static class TitleGradeEquipViewHolder extends EquipInfoViewHolder {

        public TitleGradeEquipViewHolder(CbgBaseActivity activity, View rootView) {
            super(activity, rootView);
        }

        @Override
        public void bind(JSONObject equipData, Equip equip) {
            super.bind(equipData, equip);
            if (equip.storage_type == 4) {
                findViewById(R.id.layout_title_and_grade).setVisibility(View.GONE);
                if (this.equip.pass_fair_show == 0) {
                    findViewById(R.id.mark_gongshi2).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Used for "lh". It hides the sub-description row and makes the level description the bold
     * title for storage_type 4, reaching the same result as the "yys" holder in a different order.
     */
    public static class SubDescEquipViewHolder extends EquipInfoViewHolder {

        public SubDescEquipViewHolder(CbgBaseActivity activity, View rootView) {
            super(activity, rootView);
        }

        @Override
        public void bind(JSONObject equipData, Equip equip) {
            super.bind(equipData, equip);
            if (equip.storage_type == 4) {
                findViewById(R.id.layout_equip_sub_desc).setVisibility(View.GONE);
                descText.setText(this.equip.level_desc);
                descText.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Used for "f7". It repeats the storage_type 4 title rewrite of SubDescEquipViewHolder.
     */
    public static class BoldLevelEquipViewHolder extends EquipInfoViewHolder {

        public BoldLevelEquipViewHolder(CbgBaseActivity activity, View rootView) {
            super(activity, rootView);
        }

        @Override
        public void bind(JSONObject equipData, Equip equip) {
            super.bind(equipData, equip);
            if (equip.storage_type == 4) {
                findViewById(R.id.layout_equip_sub_desc).setVisibility(View.GONE);
                descText.setText(this.equip.level_desc);
                descText.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    static {
        // These registrations run once, when the class is initialized. They map each game name to
        // the holder subclass that create receives from ViewHolderFactory.
        ViewHolderFactory.registerActivityCreator("yys", new ViewHolderFactory.ActivityViewHolderCreator() {
            @Override
            public EquipInfoViewHolder create(CbgBaseActivity activity, View rootView) {
                return new PlainEquipViewHolder(activity, rootView);
            }
        });
        ViewHolderFactory.registerActivityCreator("stzb", new ViewHolderFactory.ActivityViewHolderCreator() {
            @Override
            public EquipInfoViewHolder create(CbgBaseActivity activity, View rootView) {
                return new TitleGradeEquipViewHolder(activity, rootView);
            }
        });
        ViewHolderFactory.registerActivityCreator("lh", new ViewHolderFactory.ActivityViewHolderCreator() {
            @Override
            public EquipInfoViewHolder create(CbgBaseActivity activity, View rootView) {
                return new SubDescEquipViewHolder(activity, rootView);
            }
        });
        ViewHolderFactory.registerActivityCreator("f7", new ViewHolderFactory.ActivityViewHolderCreator() {
            @Override
            public EquipInfoViewHolder create(CbgBaseActivity activity, View rootView) {
                return new BoldLevelEquipViewHolder(activity, rootView);
            }
        });
        ViewHolderFactory.registerActivityCreator("sd", new ViewHolderFactory.ActivityViewHolderCreator() {
            @Override
            public EquipInfoViewHolder create(CbgBaseActivity activity, View rootView) {
                return new LevelDescEquipViewHolder(activity, rootView);
            }
        });
    }
}
