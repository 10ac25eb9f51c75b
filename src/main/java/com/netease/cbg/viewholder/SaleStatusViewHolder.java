/*
 * Shows the sale state of one Equip and the actions its owner may take. bind first resets every
 * child view to its hidden baseline and tags each button with the equip. It then applies the
 * shared price-change and bargain rules, and bindStatus turns on the views that fit equip.status.
 * Finally bind shows the button row only when some button ended visible. One click listener reads
 * the equip back from the tapped view's tag and routes the tap by view id to the
 * SaleActionListener, so clicks only carry an equip after bind. When the static thunderData is set
 * and ThunderUtil accepts a call, that method hands it over and skips its body.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.utilbox.extension.TextSpanExtension;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.ToastUtils;

import org.json.JSONObject;

public class SaleStatusViewHolder extends CommonHolder {

    public static Thunder thunderData;

    public TextView saleStatusView;
    public TextView saleDescView;
    public TextView putOnSaleView;
    public TextView offSaleView;
    public TextView offSaleAndTakeBackView;
    public TextView takeBackView;
    private View buttonLayout;
    public TextView dueOffsaleView;
    public TextView modifyPriceView;
    public View bargainTipView;
    public View bargainInfoLayout;
    public View lockedTipsView;
    /**
     * Appended to the locked-item tip text when the lock entry is tapped. It stays null until
     * setServicePhone is called.
     */
    private String servicePhone;

    /**
     * While this is null, every click is ignored.
     */
    private SaleActionListener actionListener;

    public SaleStatusViewHolder(View mView) {
        super(mView);
        saleStatusView = (TextView) mView.findViewById(R.id.tv_equip_sale_status);
        saleDescView = (TextView) mView.findViewById(R.id.tv_equip_sale_desc);
        putOnSaleView = (TextView) mView.findViewById(R.id.tv_put_on_sale);
        offSaleView = (TextView) mView.findViewById(R.id.tv_off_sale);
        offSaleAndTakeBackView = (TextView) mView.findViewById(R.id.tv_off_sale_and_take_back);
        takeBackView = (TextView) mView.findViewById(R.id.tv_take_back);
        modifyPriceView = (TextView) mView.findViewById(R.id.tv_modify_price);
        buttonLayout = findViewById(R.id.layout_button);
        dueOffsaleView = (TextView) findViewById(R.id.tv_due_offsale);
        bargainInfoLayout = findViewById(R.id.layout_bargain_info);
        bargainTipView = findViewById(R.id.iv_bargain_tip);
        lockedTipsView = findViewById(R.id.equip_locked_tips);

        // setOnClickListener marks the root clickable even with a null listener. Taps on its empty
        // space are therefore consumed here and run no handler.
        mView.findViewById(R.id.layout_sale_status_root).setOnClickListener(null);
        // Every button shares one listener that dispatches on view id.
        putOnSaleView.setOnClickListener(clickListener);
        takeBackView.setOnClickListener(clickListener);
        offSaleView.setOnClickListener(clickListener);
        offSaleAndTakeBackView.setOnClickListener(clickListener);
        dueOffsaleView.setOnClickListener(clickListener);
        modifyPriceView.setOnClickListener(clickListener);
        bargainInfoLayout.setOnClickListener(clickListener);
        lockedTipsView.setOnClickListener(clickListener);
    }

    /**
     * Replaces any earlier listener. Passing null makes every click do nothing.
     */
    public void setActionListener(SaleActionListener listener) {
        this.actionListener = listener;
    }

    // Action Listener
    public interface SaleActionListener {
        /**
         * Each callback receives the Equip that bind stored as the tapped view's tag.
         */
        void onPutOnSale(Equip equip);

        void onTakeBack(Equip equip);

        void onOffSale(Equip equip);

        void onOffSaleAndTakeBack(Equip equip);

        void onDueOffsale(Equip equip);

        void onModifyPrice(Equip equip);

        void onBargainInfo(Equip equip);
    }

    /**
     * Instance field initialisers run before the constructor body, so this listener already exists
     * when the constructor registers it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        static public Thunder thunder;
        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] argClass = new Class[] {View.class};
                if (ThunderUtil.canDrop(new Object[] {v}, argClass, this, thunder, false, 3798)) {
                    ThunderUtil.dropVoid(new Object[] {v}, argClass, this, thunder, false, 3798);
                    return;
                }
            }
            // This return comes before the switch, so with no listener even the locked tip does
            // not show.
            if(actionListener == null){
                return;
            }
            // The tag is the Equip from the latest bind. The lock entry is never tagged, and its
            // case does not use equip.
            Equip equip = (Equip) v.getTag();
            switch (v.getId()) {
            case R.id.tv_put_on_sale:
                // Put-on-sale and modify-price stop here when handleLockedEquip returns true. The
                // other actions pass straight through.
                if (handleLockedEquip(equip)) {
                    return;
                }
                actionListener.onPutOnSale(equip);
                break;
            case R.id.tv_take_back:
                actionListener.onTakeBack(equip);
                break;
            case R.id.tv_off_sale:
                actionListener.onOffSale(equip);
                break;
            case R.id.tv_off_sale_and_take_back:
                actionListener.onOffSaleAndTakeBack(equip);
                break;
            case R.id.tv_due_offsale:
                actionListener.onDueOffsale(equip);
                break;
            case R.id.tv_modify_price:
                if (handleLockedEquip(equip)) {
                    return;
                }
                actionListener.onModifyPrice(equip);
                break;
            case R.id.layout_bargain_info:
                actionListener.onBargainInfo(equip);
                break;
            case R.id.equip_locked_tips:
                // The tip is anchored to the lock icon inside this holder rather than the tapped
                // view. The phone number is read at click time.
                TipPopupHelper.showTip(findViewById(R.id.iv_equip_status_locked_tips), "为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。电话：" + servicePhone, true);
                break;
            }
        }
    };

    /**
     * Blocks an action for an equip flagged is_limit_onsale_near_fair_show_end by returning true,
     * after showing the configured tip as a toast. An empty tip skips the toast, but the action is
     * still blocked. Returns false for unflagged equips so the caller proceeds.
     */
    private boolean handleLockedEquip(Equip equip) {
        if (thunderData != null) {
            Class[] argTypes = new Class[] { Equip.class };
            if (ThunderUtil.canDrop(new Object[] { equip }, argTypes, this, thunderData, false, 3800)) {
                return (boolean) ThunderUtil.drop(new Object[] { equip }, argTypes, this, thunderData, false, 3800);
            }
        }
        if (equip.is_limit_onsale_near_fair_show_end) {
            String tip = GameContext.getDefault().getBaseConfig().limitOnSaleTip.getString();
            if (!TextUtils.isEmpty(tip)) {
                ToastUtils.showToast(mContext, tip);
            }
            return true;
        }
        return false;
    }

    public void bind(Equip equip) {
        if (thunderData != null) {
            Class[] argTypes = new Class[] { Equip.class };
            if (ThunderUtil.canDrop(new Object[] { equip }, argTypes, this, thunderData, false, 3801)) {
                ThunderUtil.dropVoid(new Object[] { equip }, argTypes, this, thunderData, false, 3801);
                return;
            }
        }

        // Flagged equips get the two blockable buttons dimmed to 0.3. The buttons stay tappable,
        // so a tap reaches handleLockedEquip and shows its toast.
        float alpha = equip.is_limit_onsale_near_fair_show_end ? 0.3f : 1f;
        ViewHelper.setViewsAlpha(alpha, putOnSaleView, modifyPriceView);

        // clickListener reads these tags back. Every button is re-tagged because the holder may be
        // reused for another equip.
        putOnSaleView.setTag(equip);
        takeBackView.setTag(equip);
        offSaleView.setTag(equip);
        offSaleAndTakeBackView.setTag(equip);
        dueOffsaleView.setTag(equip);
        modifyPriceView.setTag(equip);
        bargainInfoLayout.setTag(equip);

        // Resets to a baseline so nothing from a previous equip survives. Later steps show only
        // what this equip needs.
        buttonLayout.setVisibility(View.GONE);
        offSaleView.setVisibility(View.GONE);
        offSaleAndTakeBackView.setVisibility(View.GONE);
        putOnSaleView.setVisibility(View.GONE);
        takeBackView.setVisibility(View.GONE);
        dueOffsaleView.setVisibility(View.GONE);
        modifyPriceView.setVisibility(View.GONE);
        saleStatusView.setVisibility(View.VISIBLE);
        // This is the base status text. bindStatus may append to it or replace it.
        saleStatusView.setText(DisplayFormatUtil.getEquipStatusText(equip));
        saleDescView.setText("");
        saleDescView.setVisibility(View.GONE);
        bargainInfoLayout.setVisibility(View.GONE);
        bargainTipView.setVisibility(View.GONE);
        lockedTipsView.setVisibility(View.GONE);

        // Instalment status 1 keeps the reset state: status text only, with no buttons,
        // description or bargain entry.
        if (equip.instalment_status == 1) {
            return;
        }
        modifyPriceView.setVisibility( equip.checkCanChangePrice() ? View.VISIBLE : View.GONE);
        // The bargain entry needs three things: the equip must allow bargains, either config
        // switch must be on, and the storage type must not be forbidden.
        bargainInfoLayout.setVisibility(equip.allow_urs_bargain
                && (GameContext.getDefault().getBaseConfig().canAcceptBargain || GameContext.getDefault().getBaseConfig().canAcceptBargainV3.getBoolean())
                && !GameContext.getDefault().getBaseConfig().isForbidBargainStorageType(equip.storage_type) ? View.VISIBLE : View.GONE);
        // Shown for any unreplied count above 0, whatever the bargain entry's visibility.
        bargainTipView.setVisibility(equip.unreplied_bargain_count > 0 ? View.VISIBLE : View.GONE);

        // Runs after the shared rules, so its status-specific views add to them.
        bindStatus(equip);

        // The row shows only if some button or the bargain entry ended visible. For example,
        // status 4 with no price change and no bargain entry leaves the row GONE.
        if (ViewHelper.anyVisible(bargainInfoLayout, offSaleView, offSaleAndTakeBackView,
                putOnSaleView, takeBackView, modifyPriceView, dueOffsaleView)) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

        lockedTipsView.setVisibility(View.GONE);
    }

    /**
     * Expects bind's reset and base status text to be in place, since it only appends to, replaces
     * or shows views. Any status outside 0 to 6 adds nothing.
     */
    public void bindStatus(Equip equip) {
        if (thunderData != null) {
            Class[] argTypes = new Class[] { Equip.class };
            if (ThunderUtil.canDrop(new Object[] { equip }, argTypes, this, thunderData, false, 3802)) {
                ThunderUtil.dropVoid(new Object[] { equip }, argTypes, this, thunderData, false, 3802);
                return;
            }
        }
        switch (equip.status) {
        case 1:
            // Appends two spaces and the count, styled as secondary text. It is skipped when the
            // count is 0.
            if (equip.remind_onsale_count > 0) {
                saleStatusView.append("  ");
                saleStatusView.append(TextSpanExtension.applyStyle(String.format("%s人催上架", equip.remind_onsale_count),
                        mContext, R.style.CbgTextSecondM));
            }
            // Put on sale always shows. Take back shows only when the config allows it.
            putOnSaleView.setVisibility(View.VISIBLE);
            if (GameContext.getDefault().getBaseConfig().canTakeBack) {
                takeBackView.setVisibility(View.VISIBLE);
            }
            break;
        case 2:
            // Status 2 offers exactly one off-sale button, chosen by offsale_then_take_back.
            if (equip.offsale_then_take_back) {
                offSaleAndTakeBackView.setVisibility(View.VISIBLE);
            } else {
                offSaleView.setVisibility(View.VISIBLE);
            }
            saleDescView.setVisibility(View.VISIBLE);
            // While review time remains, the description is hidden again. Otherwise, before
            // pass_fair_show is set, the fair-show end time replaces the status pair; after it is
            // set, time_desc shows.
            if (equip.onsale_reviewing_remain_seconds > 0) {
                saleDescView.setVisibility(View.GONE);
            } else {
                if (equip.pass_fair_show == 0) {
                    saleStatusView.setText("公示期至");
                    saleDescView.setText(DisplayFormatUtil.formatDateMinutes(equip.fair_show_end_time));
                } else {
                    saleDescView.setText(equip.time_desc);
                }
            }
            break;
        case 3:
            // A booked due offsale (is_due_offsale 1) replaces the status text and hides the
            // description. Otherwise time_desc shows, and the due-offsale button appears when its
            // config switch is on.
            if (equip.is_due_offsale == 1) {
                saleStatusView.setText("预约下架");
                saleDescView.setVisibility(View.GONE);
            } else {
                saleDescView.setVisibility(View.VISIBLE);
                saleDescView.setText(equip.time_desc);
                if (GameContext.getDefault().getBaseConfig().dueOffsale.getBoolean()) {
                    dueOffsaleView.setVisibility(View.VISIBLE);
                }
            }
            break;
        case 4:
        case 5:
        case 6:
            // Statuses 4 to 6 show only time_desc.
            saleDescView.setVisibility(View.VISIBLE);
            saleDescView.setText(equip.time_desc);
            break;
        case 0:
            // Shows the storage type's take_away_status_tip when a config exists and the tip is
            // non-empty. A null config or an empty tip leaves the description hidden.
            JSONObject takeAwayInfo = GameContext.getDefault().getBaseConfig().getStorageTypeConfig(equip.storage_type);
            if (takeAwayInfo != null) {
                String tip = takeAwayInfo.optString("take_away_status_tip");
                if (!TextUtils.isEmpty(tip)) {
                    saleDescView.setVisibility(View.VISIBLE);
                    saleDescView.setText(tip);
                }
            }
        }
    }

    /**
     * Hides the buttons, status and description and shows the lock entry. bind sets the lock entry
     * back to GONE, so call this after bind for a locked equip.
     */
    public void showLockedState() {
        if (thunderData != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 3803)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 3803);
            return;
        }
        buttonLayout.setVisibility(View.GONE);
        lockedTipsView.setVisibility(View.VISIBLE);
        saleDescView.setVisibility(View.GONE);
        saleStatusView.setVisibility(View.GONE);
    }

    /**
     * The tip text is built at click time, so this must run before the lock entry is tapped.
     */
    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
