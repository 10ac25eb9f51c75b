/*
 * Shows one item from the seller's own list with its trade status, fee breakdown and action
 * buttons, and carries out those actions. bind either replaces the content with a single booked
 * label or runs updateTakeBackButton, updateSaleButtons, updateStatusViews and updateLockedState
 * in that order, each reading the inherited equip model and equipData JSON. Action clicks pass
 * GameSelectHelper.checkGameSelected, whose callback replays the click, then open a dialog, an
 * activity or a request to user_trade.py; successful requests broadcast myEquipStatusChangedAction
 * and call notifyRefresh. Every method except the constructor, and each anonymous listener, first
 * offers its call to ThunderUtil through a static Thunder field and returns early when canDrop
 * accepts it.
 */
package com.netease.cbg.viewholder;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipBargainListActivity;
import com.netease.cbg.activities.ModifyPriceActivity;
import com.netease.cbg.activities.PutOnSaleActivity;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.enums.OPERATION;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.util.PriceFormatter;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.utilbox.extension.TextSpanExtension;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited fields: equip and equipData describe the bound item, while activity,
 * mContext, factory, position and searchKey supply the screen, the config and HTTP client, and the
 * server id and order key sent with several requests.
 */
public class EquipSaleActionViewHolder extends EquipItemHolder {
    /**
     * Shared by all instances; while it is null every method runs its own body. Each anonymous
     * listener below declares its own static thunder field and uses it the same way.
     */
    public static Thunder sThunder;
    /**
     * Tappable tip row that updateLockedState shows only for locked items; a tap opens a
     * customer-service popup.
     */
    private View equipLockedTipsLayout;
    private Button takeBackButton;
    /**
     * Shared by put-on-sale, off-sale and due off-sale; updateSaleButtons sets its text, alpha and
     * listener for the current status.
     */
    private Button saleButton;
    /**
     * Shown instead of saleButton for status 2 when offsale_then_take_back is set.
     */
    private Button offSaleAndBackButton;
    private Button modifyPriceButton;
    private TextView equipStatusText;
    /**
     * May also be tappable: updateStatusDesc can attach the lock-time popup to it.
     */
    private TextView timeDescText;
    private TextView poundageInfoText;
    /**
     * Holds the five action buttons; updateStatusViews hides it when none of them is visible.
     */
    private View buttonLayout;
    /**
     * Receives the take-home income computed in updateStatusDesc.
     */
    private PriceTextView incomePriceText;
    private LinearLayout incomeLayout;
    /**
     * Shown in place of saleStatusInfoLayout only while onsale_reviewing_remain_seconds is
     * positive for status 2.
     */
    private LinearLayout saleReviewTipsLayout;
    private ImageView inspectTipIcon;
    private View receivedBargainButton;
    private View saleStatusInfoLayout;
    /**
     * wholeBottomText and contentLayout are toggled as a pair in bind: one is visible, the other
     * gone.
     */
    private TextView wholeBottomText;
    private View contentLayout;

    /**
     * Looks up every view once. The two listeners attached here read the equip field at click
     * time, so they act on whatever item was last bound rather than on one captured now.
     */
    public EquipSaleActionViewHolder(CbgBaseActivity activity, View view) {
        super(activity, view);

        takeBackButton = (Button) findViewById(R.id.btn_takeback);
        saleButton = (Button) findViewById(R.id.btn_sale);
        offSaleAndBackButton = (Button) findViewById(R.id.btn_offsale_and_back);
        modifyPriceButton = (Button) findViewById(R.id.btn_modify_price);
        equipStatusText = (TextView) findViewById(R.id.tv_equip_status);
        timeDescText = (TextView) findViewById(R.id.tv_time_desc);
        poundageInfoText = (TextView) findViewById(R.id.tv_equip_poundage_info);
        buttonLayout = findViewById(R.id.layout_button);
        incomePriceText = (PriceTextView) findViewById(R.id.price_text_income);
        incomeLayout = (LinearLayout) findViewById(R.id.layout_income);
        saleReviewTipsLayout = (LinearLayout) findViewById(R.id.layout_sale_review_tips);
        inspectTipIcon = (ImageView) findViewById(R.id.iv_inspect_tip);
        receivedBargainButton = findViewById(R.id.btn_received_bargain);
        saleStatusInfoLayout = findViewById(R.id.layout_sale_status_info);
        equipLockedTipsLayout = findViewById(R.id.equip_status_locked_tips);

        equipLockedTipsLayout.setOnClickListener(this::showEquipLockedTips);
        receivedBargainButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;
            @Override
            public void onClick(View view) {
                // canDrop receives the arguments, their types, the receiver and a constant; when
                // it accepts, dropVoid handles the call and the normal body is skipped.
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 3645)) {
                        ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 3645);
                        return;
                    }
                }

                // Replays this click once GameSelectHelper calls back, so the game check and the
                // forward below run again; if checkGameSelected returns false nothing else happens
                // in this pass.
                GameSelectHelper.SelectGameCallback onGameSelectedCallback = () -> {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, null, thunder, true, 3646)) {
                            ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, null, thunder, true, 3646);
                            return;
                        }
                    }
                    view.performClick();
                };
                // Opens the bargain list for this item's game_ordersn and serverid only when the
                // game check passes at once.
                if (GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.CHECK_BARGAIN_MSG, onGameSelectedCallback)) {
                    EquipBargainListActivity.forward(mContext, equip.game_ordersn, equip.serverid);
                }
            }
        });
        wholeBottomText = (TextView) findViewById(R.id.tv_whole_bottom);
        contentLayout = findViewById(R.id.layout_content);
    }

    private void showEquipLockedTips(View view) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, sThunder, false, 3686)) {
                ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, sThunder, false, 3686);
                return;
            }
        }
        // The popup is anchored on the small icon inside the layout, not on the tapped view; the
        // message says the item is frozen for trade security and appends the configured service
        // phone number.
        TipPopupHelper.showTip(findViewById(R.id.iv_equip_status_locked_tips), "为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。电话：" + factory.getBaseConfig().gameServiceMobile.getValue(), true);
    }

    /**
     * Resets the two exclusive areas before choosing, because a previous bind on this holder may
     * have left the booked label showing.
     */
    @Override
    public void bind(JSONObject data, Equip equip) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{data, equip}, parameterTypes, this, sThunder, false, 3666)) {
                ThunderUtil.dropVoid(new Object[]{data, equip}, parameterTypes, this, sThunder, false, 3666);
                return;
            }
        }
        // The update methods read the inherited equip and equipData fields rather than these
        // parameters, so they see whatever super.bind has stored.
        super.bind(data, equip);
        wholeBottomText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        // optInt yields 0 for a missing key, so items without instalment_status take the normal
        // path.
        int instalmentStatus = equipData.optInt("instalment_status");
        //若为分期，则显示分期状态，且不显示其他内容
        if (instalmentStatus == 1) {
            // The update methods are all skipped in this branch; only the label 被预订 (booked) is
            // set.
            wholeBottomText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            wholeBottomText.setText("被预订");
        }else {
            // Order matters: both button updates set visibility before updateStatusViews decides
            // whether buttonLayout shows, and updateLockedState runs last so its hiding overrides
            // everything set before it.
            updateTakeBackButton();
            updateSaleButtons();
            updateStatusViews();

            updateLockedState(equip);
        }
    }

    /**
     * Overrides the visibility chosen by the earlier updates for locked items; for unlocked items
     * it only hides the tip row.
     */
    private void updateLockedState(Equip equip) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, parameterTypes, this, sThunder, false, 3667)) {
                ThunderUtil.dropVoid(new Object[]{equip}, parameterTypes, this, sThunder, false, 3667);
                return;
            }
        }
        // Reset on every bind so a holder reused for an unlocked item drops the tip.
        equipLockedTipsLayout.setVisibility(View.GONE);
        if (equip.equip_locked) {
            equipLockedTipsLayout.setVisibility(View.VISIBLE);

            //全隐藏，只留下上方的温馨提示
            equipStatusText.setVisibility(View.GONE);
            timeDescText.setVisibility(View.GONE);
            inspectTipIcon.setVisibility(View.GONE);
            poundageInfoText.setVisibility(View.GONE);
            incomeLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the status area to defaults, fills it through updateStatusDesc, then shows or hides
     * the button row. It assumes updateTakeBackButton and updateSaleButtons already ran, because
     * the row's visibility is taken from their result.
     */
    private void updateStatusViews() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3668)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3668);
                return;
            }
        }
        // Dimmed to 0.3 alpha while is_limit_onsale_near_fair_show_end is set, but the button
        // stays clickable; startModifyPrice then stops in blockIfLimitOnSale.
        modifyPriceButton.setAlpha(equip.is_limit_onsale_near_fair_show_end ? 0.3f : 1.0f);

        // Base status text; updateStatusDesc may append to it or replace it.
        equipStatusText.setText(DisplayFormatUtil.getEquipStatusText(equip));
        // Hide every optional part first; updateStatusDesc turns back on only what the current
        // status needs. This also overrides the time visibility updateSaleButtons set for status
        // 2.
        timeDescText.setVisibility(View.GONE);
        poundageInfoText.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.GONE);
        saleReviewTipsLayout.setVisibility(View.GONE);
        saleStatusInfoLayout.setVisibility(View.VISIBLE);

        updateStatusDesc();

        // Runs after updateStatusDesc, so receivedBargainButton's visibility, set at its end, is
        // already current.
        if (ViewHelper.anyVisible(new View[]{modifyPriceButton, receivedBargainButton,
                takeBackButton, saleButton, offSaleAndBackButton})) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on status read from equipData; optInt gives 0 when the key is missing, so such
     * items fall into the status 0 branch. It ends by deciding the bargain button for every
     * status.
     */
    private void updateStatusDesc() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3669)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3669);
                return;
            }
        }
        int status = equipData.optInt("status");
        String timeDesc = equipData.optString("time_desc");

        // The info icon and the time text both open the same lock-time popup; this is skipped for
        // status 7 even when show_end_lock_time_tip is true.
        if (equipData.optBoolean("show_end_lock_time_tip") && status != 7) {
            inspectTipIcon.setVisibility(View.VISIBLE);
            inspectTipIcon.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 3647)) {
                            ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 3647);
                            return;
                        }
                    }
                    showEndLockTimeDialog();
                }
            });
            timeDescText.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 3648)) {
                            ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 3648);
                            return;
                        }
                    }
                    showEndLockTimeDialog();
                }
            });
        } else {
            inspectTipIcon.setVisibility(View.GONE);
        }

        //状态备注
        if(status == 1) {
            // For example, a remind_onsale_count of 3 appends two spaces and then 3人催上架 (3 people
            // urged listing) in the secondary text style; 0 or less appends nothing.
            if (equip.remind_onsale_count > 0) {
                equipStatusText.append("  ");
                equipStatusText.append(TextSpanExtension.applyStyle(String.format("%s人催上架", equip.remind_onsale_count), mContext, R.style.CbgTextSecondM));
            }
        } else if (status == 3) {
            // is_due_offsale equal to 1 replaces the status text with 预约下架 and leaves the time
            // hidden; otherwise the server's time_desc is shown.
            if (equipData.optInt("is_due_offsale") == 1) {
                equipStatusText.setText("预约下架");
            }else {
                timeDescText.setText(timeDesc);
                timeDescText.setVisibility(View.VISIBLE);
            }
        } else if (status == 2) {
            // Three cases, checked in order: a positive review countdown swaps the status area for
            // the review tips, showing 剩余 followed by the short duration; otherwise pass_fair_show
            // 0 shows 公示期至 with the fair-show end time; otherwise the server's time_desc.
            if (equip.onsale_reviewing_remain_seconds > 0) {
                equipStatusText.setText("");
                saleStatusInfoLayout.setVisibility(View.GONE);
                saleReviewTipsLayout.setVisibility(View.VISIBLE);
                TextView reviewTimeDescText = saleReviewTipsLayout.findViewById(R.id.tv_review_time_desc);
                reviewTimeDescText.setText(String.format("剩余%s", DisplayFormatUtil.formatDurationShort(equip.onsale_reviewing_remain_seconds)));
            } else if (equip.pass_fair_show == 0) {
                equipStatusText.setText("公示期至");
                timeDescText.setText(DisplayFormatUtil.formatDateMinutes(equip.fair_show_end_time));
                timeDescText.setVisibility(View.VISIBLE);
            } else {
                timeDescText.setText(timeDesc);
                timeDescText.setVisibility(View.VISIBLE);
            }
        } else if (status == 6 || status == 4 || status == 5) {
            timeDescText.setText(timeDesc);
            timeDescText.setVisibility(View.VISIBLE);

            long exportDeductionFee = equipData.optLong("migrate_poundage_seller", 0);//出售方跨服手续费
            long poundage = equipData.optLong("poundage");//信息费（手续费）
            long largePricePoundage = equipData.optLong("exceed_price_limit_poundage");//大额手续费
            long largePriceRatioPoundage = equipData.optLong("exceed_price_limit_fee");
            // Take-home is price minus all four deductions, and missing keys count as 0. For
            // example price 10000 with poundage 500 and migrate_poundage_seller 200 gives 10000 -
            // 500 - 0 - 200 - 0 = 9300.
            long takeHomeIncome = equipData.optLong("price") - poundage - largePricePoundage - exportDeductionFee - largePriceRatioPoundage;

            // Cleared first because each fee below rebuilds the text by reading back what is
            // already there.
            poundageInfoText.setText("");
            if (exportDeductionFee > 0) {
                poundageInfoText.setVisibility(View.VISIBLE);
                poundageInfoText.setText(String.format("跨服出售手续费：-￥%s ", PriceFormatter.format(exportDeductionFee)));
            }
            if (poundage > 0) {
                poundageInfoText.setVisibility(View.VISIBLE);
                String exportDeductionFeeText = poundageInfoText.getText().toString();
                // Appended directly after the cross-server part, which ends in a space, so both
                // sit on one line.
                poundageInfoText.setText(String.format("%s%s", exportDeductionFeeText, String.format("信息费：-￥%s", PriceFormatter.format(poundage))));
            }
            if (largePricePoundage > 0) {
                poundageInfoText.setVisibility(View.VISIBLE);
                String largePricePoundageText = String.format(" %s：-￥%s", mContext.getString(R.string.large_price_poundage), PriceFormatter.format(largePricePoundage));
                String poundageText = poundageInfoText.getText().toString();
                // When earlier fees exist this fee starts a new line; otherwise it begins the
                // text. Either way the result carries extra spaces from the format string and from
                // the fee text's own leading space.
                String separator = "";
                if (!TextUtils.isEmpty(poundageText)) {
                    separator = "\n" + largePricePoundageText;
                } else {
                    separator = largePricePoundageText;
                }
                poundageInfoText.setText(String.format("%s %s", poundageText , separator));
            }
            if (largePriceRatioPoundage > 0) {
                poundageInfoText.setVisibility(View.VISIBLE);
                // Uses the same large_price_poundage label as the fee above, so when both are
                // positive two lines carry that label with different amounts.
                String largePricePoundageText = String.format(" %s：-￥%s", mContext.getString(R.string.large_price_poundage), PriceFormatter.format(largePriceRatioPoundage));
                String poundageText = poundageInfoText.getText().toString();
                String separator = "";
                if (!TextUtils.isEmpty(poundageText)) {
                    separator = "\n" + largePricePoundageText;
                } else {
                    separator = largePricePoundageText;
                }
                poundageInfoText.setText(String.format("%s %s", poundageText , separator));
            }
            // Income stays hidden when deductions reach or exceed the price, since
            // updateStatusViews already set incomeLayout to GONE.
            if (takeHomeIncome > 0) {
                incomeLayout.setVisibility(View.VISIBLE);
                incomePriceText.setPriceFen(takeHomeIncome);
            }

        } else if(status == 0) {
            // Status 0 shows a per-storage-type tip from config; with no config entry or an empty
            // tip the time text stays hidden.
            JSONObject storageTypeObj = factory.getBaseConfig().getStorageTypeConfig(equip.storage_type);
            if (storageTypeObj != null) {
                String takeAwayStatusTip = storageTypeObj.optString("take_away_status_tip");
                if(!TextUtils.isEmpty(takeAwayStatusTip)) {
                    timeDescText.setVisibility(View.VISIBLE);
                    timeDescText.setText(takeAwayStatusTip);
                }
            }
        }

        // The bargain button needs bargaining enabled in config, allow_urs_bargain on the item,
        // and a storage type not forbidden for bargaining; its visibility feeds the button-row
        // check in updateStatusViews.
        receivedBargainButton.setVisibility(factory.getBaseConfig().isAnyBargainEnabled()
                                            && equipData.optBoolean("allow_urs_bargain")
                                            && (!factory.getBaseConfig().isForbidBargainStorageType(equip.storage_type))
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the configured lock-time tip anchored on the info icon, whichever of the two views was
     * tapped; the empty-string concatenation turns the value into a String.
     */
    private void showEndLockTimeDialog() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3670)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3670);
                return;
            }
        }
        TipPopupHelper.showTip(inspectTipIcon, "" + factory.getBaseConfig().getEndLockTimeTip());
    }

    /**
     * Decides the put-on-sale, off-sale, due off-sale and modify-price buttons from equip.status
     * on the model, unlike the other updates, which read status from equipData.
     */
    private void updateSaleButtons() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3671)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3671);
                return;
            }
        }
        int status = equip.status;
        // Start from hidden and fully opaque so nothing from a previous bind carries into the
        // branches below.
        saleButton.setVisibility(View.GONE);
        offSaleAndBackButton.setVisibility(View.GONE);
        saleButton.setAlpha(1.0f);

        if (status == 1) {
            // Dimmed like the modify-price button while is_limit_onsale_near_fair_show_end is set;
            // the click still reaches startPutOnSale, which stops it with a toast.
            saleButton.setAlpha(equip.is_limit_onsale_near_fair_show_end ? 0.3f : 1.0f);
            saleButton.setText("上架");
            saleButton.setVisibility(View.VISIBLE);
            saleButton.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 3649)) {
                            ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 3649);
                            return;
                        }
                    }

                    GameSelectHelper.SelectGameCallback onGameSelectedCallback = () -> {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, null, thunder, true, 3650)) {
                                ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, null, thunder, true, 3650);
                                return;
                            }
                        }
                        view.performClick();
                    };
                    // Starts listing only when the game check passes; otherwise the callback above
                    // replays the click later.
                    if (GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.ON_SALE, onGameSelectedCallback)) {
                        startPutOnSale();
                    }
                }
            });
        } else if (status == 2) {
            // updateStatusViews runs after this method and sets timeDescText back to GONE, so for
            // status 2 its final visibility is decided in updateStatusDesc.
            timeDescText.setVisibility(View.VISIBLE);

            // offsale_then_take_back picks which single button shows: the combined
            // off-sale-and-take-back button, or the plain 下架 off-sale button.
            if(equip.offsale_then_take_back) {
                offSaleAndBackButton.setVisibility(View.VISIBLE);
                saleButton.setVisibility(View.GONE);
            } else {
                offSaleAndBackButton.setVisibility(View.GONE);
                saleButton.setVisibility(View.VISIBLE);
                saleButton.setText("下架");
            }

            // Attached even when saleButton is hidden in favour of the combined button.
            saleButton.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 3651)) {
                            ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 3651);
                            return;
                        }
                    }
                    // Runs after the user confirms; the game check happens only at this point, and
                    // its callback replays the original button click, which shows the confirmation
                    // dialog again.
                    DialogInterface.OnClickListener positiveButtonListener = (dialog, which) -> {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{View.class, DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{view, dialog, which}, parameterTypes, this, thunder, false, 3652)) {
                                ThunderUtil.dropVoid(new Object[]{view, dialog, which}, parameterTypes, this, thunder, false, 3652);
                                return;
                            }
                        }

                        GameSelectHelper.SelectGameCallback onGameSelectedCallback =  view::performClick;
                        if (GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.OFF_SALE, onGameSelectedCallback)) {
                            requestOffSale();
                        }
                    };
                    // The dialog with the daily relisting warning appears only for a mobile
                    // default game, a user not logged in per factory.isLoggedIn, storage type 1 or
                    // 4, and no unreplied bargain messages; any other case gets a plain dialog.
                    boolean showCheckboxTips =
                        GameListConfig2.getInstance().isMobileGame(GameContext.getDefaultGameName())
                            && !factory.isLoggedIn() && (equip.storage_type == 1
                            || equip.storage_type == 4) && equipData.optInt("unreplied_bargain_msg_count") <= 0;
                    if (showCheckboxTips) {
                        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_cancel_register, null);
                        TextView title = viewDialog.findViewById(R.id.title);
                        title.setText("确认将商品下架");
                        TextView msg = viewDialog.findViewById(R.id.msg);
                        // Warns that after going off sale the item can be relisted only once a
                        // day.
                        msg.setText("下架后，每日只能重新上架一次哦~");
                        msg.setGravity(Gravity.CENTER);

                        DialogUtils.showViewDialog(mContext, viewDialog, "下架", "取消",
                                positiveButtonListener);
                    } else {
                        // With unreplied bargain messages the text warns those bargains become
                        // void on going off sale; otherwise it just asks for confirmation.
                        DialogUtils.showDialog(mContext, equipData.optInt("unreplied_bargain_msg_count") > 0
                                ? "此商品有未处理的还价信息，下架后还价将失效，确认下架？" : "确定下架此物品？",
                                positiveButtonListener);
                    }
                }
            });

            offSaleAndBackButton.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 3653)) {
                            ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 3653);
                            return;
                        }
                    }
                    showTakeBackDialog(v);
                }
            });
        } else if (!equip.is_due_offsale() && status == 3) {
            if(factory.getBaseConfig().dueOffsale.isTrue()){
                saleButton.setText("预约下架");
                saleButton.setVisibility(View.VISIBLE);
                saleButton.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;
                    @Override
                    public void onClick(View view) {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 3654)) {
                                ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 3654);
                                return;
                            }
                        }

                        GameSelectHelper.SelectGameCallback onGameSelectedCallback = () -> {
                            if (thunder != null) {
                                Class[] parameterTypes = new Class[]{View.class};
                                if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, null, thunder, true, 3655)) {
                                    ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, null, thunder, true, 3655);
                                    return;
                                }
                            }
                            view.performClick();
                        };
                        if (GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.DUE_OFF_SALE, onGameSelectedCallback)) {
                            // The confirmation dialog opens only after the game check passes; the
                            // request itself waits for that dialog.
                            confirmDueOffSale(equip);
                        }
                    }
                });
            }else {
                saleButton.setVisibility(View.GONE);
            }
        } else {
            saleButton.setVisibility(View.GONE);
        }

        // Visibility comes from can_change_price alone; the listener is attached either way.
        modifyPriceButton.setVisibility(equip.can_change_price ? View.VISIBLE : View.GONE);
        modifyPriceButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;
            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 3656)) {
                        ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 3656);
                        return;
                    }
                }

                GameSelectHelper.SelectGameCallback onGameSelectedCallback = () -> {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, null, thunder, true, 3657)) {
                            ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, null, thunder, true, 3657);
                            return;
                        }
                    }
                    view.performClick();
                };
                if (GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.MODIFY_PRICE, onGameSelectedCallback)) {
                    startModifyPrice();
                }
            }
        });
    }

    /**
     * Public entry that asks for confirmation before setting the due off-sale; the message says
     * the item will go off sale by itself once its placed orders lapse. The listener passed here
     * is what sends the request.
     */
    public void confirmDueOffSale(Equip equip) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, parameterTypes, this, sThunder, false, 3672)) {
                ThunderUtil.dropVoid(new Object[]{equip}, parameterTypes, this, sThunder, false, 3672);
                return;
            }
        }
        DialogUtils.showDialog2(activity,
                "操作预约下架后，待已下订单失效后物品将自动下架。", "预约下架", "暂不", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, which}, parameterTypes, this, thunder, false, 3658)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, which}, parameterTypes, this, thunder, false, 3658);
                                return;
                            }
                        }

                        requestDueOffSale(equip);
                    }
                });
    }

    /**
     * Identifies the item by equip.serverid and equip.equipid from the model, unlike
     * requestOffSale, which uses position and equipData. On success it refreshes, shows 预约下架成功 and
     * broadcasts the status change through LocalBroadcastHelper; failures are left to
     * ProgressNetCallback.
     */
    private void requestDueOffSale(Equip equip) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, parameterTypes, this, sThunder, false, 3673)) {
                ThunderUtil.dropVoid(new Object[]{equip}, parameterTypes, this, sThunder, false, 3673);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverid", String.valueOf(equip.serverid));
        params.put("equipid", equip.equipid);
        factory.getHttp().request("user_trade.py?act=set_equip_due_offsale", params,
                new ProgressNetCallback(activity, "处理中...") {
            public static Thunder thunder;
            @Override
            public void onSuccess(JSONObject data) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 3659)) {
                        ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 3659);
                        return;
                    }
                }
                notifyRefresh();
                ToastUtils.showToast(activity, "预约下架成功");
                LocalBroadcastHelper.sendBroadcast2(activity, new Intent(BroadcastActions.myEquipStatusChangedAction));
            }
        });
    }

    /**
     * The take-back button shows only for status 1 with the canTakeBack config flag on; every
     * other case hides it.
     */
    private void updateTakeBackButton() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3674)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3674);
                return;
            }
        }
        // Status comes from equipData here; a missing key reads as 0 and so hides the button.
        int status = equipData.optInt("status");
        boolean quantumSwitchOn = factory.getBaseConfig().canTakeBack;
        if (!quantumSwitchOn || status == 2) {
            takeBackButton.setVisibility(View.GONE);
            return;
        }

        if (status == 1) {
            takeBackButton.setVisibility(View.VISIBLE);
            takeBackButton.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(final View v) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 3661)) {
                            ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 3661);
                            return;
                        }
                    }

                    GameSelectHelper.SelectGameCallback onGameSelectedCallback = () -> {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, null, thunder, true, 3662)) {
                                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, null, thunder, true, 3662);
                                return;
                            }
                        }
                        v.performClick();
                    };
                    if (GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.TAKE_BACK, onGameSelectedCallback)) {
                        // The confirmation text depends on storage type and on whether instant
                        // take-back is enabled; the request is sent only from the dialog's
                        // listener below.
                        String takeAwayConfirmTip = DisplayFormatUtil.getUnshelveConfirmMessage(equip.storage_type, factory.getBaseConfig().instantTakeBackSwitch.isEnabled());

                        DialogUtils.showDialog2(mContext, takeAwayConfirmTip,
                            "取回", "暂不", new DialogInterface.OnClickListener() {
                                public static Thunder thunder;
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (thunder != null) {
                                        Class[] parameterTypes = new Class[]{
                                                DialogInterface.class, int.class};
                                        if (ThunderUtil.canDrop(new Object[]{dialog, which}, parameterTypes, this, thunder, false, 3660)) {
                                            ThunderUtil.dropVoid(new Object[]{dialog, which}, parameterTypes, this, thunder, false, 3660);
                                            return;
                                        }
                                    }

                                    // The only call of requestTakeBack, which takes the item back
                                    // by game_ordersn.
                                    requestTakeBack();
                                }
                            });
                    }
                }
            });
        } else {
            takeBackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the combined off-sale-and-take-back button. After the game check, instant take-back
     * on with storage type 4 gets a text dialog, and every other case gets the view dialog warning
     * that a taken-back item cannot be relisted and must be consigned again. Both confirm handlers
     * end in requestOffSaleAndTakeBack.
     */
    private void showTakeBackDialog(View v) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, sThunder, false, 3675)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, sThunder, false, 3675);
                return;
            }
        }
        // The callback replays the click through clickThrough, which reruns this whole method via
        // the button's listener.
        GameSelectHelper.SelectGameCallback onGameSelectedCallback = () -> clickThrough(v);
        if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.TAKE_BACK, onGameSelectedCallback)) {
            return;
        }
        if (factory.getBaseConfig().instantTakeBackSwitch.isEnabled() && equip.storage_type == 4) {
            String takeAwayConfirmTip = DisplayFormatUtil.getUnshelveConfirmMessage(equip.storage_type, factory.getBaseConfig().instantTakeBackSwitch.isEnabled());
            DialogUtils.showDialog2(mContext, takeAwayConfirmTip, "下架并取回", "暂不", this::onTakeBackConfirmed);
        } else {
            View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_cancel_register, null);
            TextView title = viewDialog.findViewById(R.id.title);
            title.setText("确认要取回物品？");
            TextView msg = viewDialog.findViewById(R.id.msg);
            msg.setText("物品取回后不能再次上架，需重新寄售");
            msg.setGravity(Gravity.CENTER);

            DialogUtils.showViewDialog(mContext, viewDialog, "下架并取回", "暂不",
                    this::onOffSaleConfirmed);

        }
    }

    /**
     * Static because it needs only the view; it still checks the shared sThunder, passing null in
     * place of an instance.
     */
    private static void clickThrough(View view) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, null, sThunder, true, 3685)) {
                ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, null, sThunder, true, 3685);
                return;
            }
        }
        view.performClick();
    }

    /**
     * onTakeBackConfirmed and onOffSaleConfirmed both send the same combined request; they differ
     * only in which dialog calls them.
     */
    private void onTakeBackConfirmed(DialogInterface dialog, int which) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, which}, parameterTypes, this, sThunder, false, 3684)) {
                ThunderUtil.dropVoid(new Object[]{dialog, which}, parameterTypes, this, sThunder, false, 3684);
                return;
            }
        }
        requestOffSaleAndTakeBack();
    }

    private void onOffSaleConfirmed(DialogInterface dialog, int which) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, which}, parameterTypes, this, sThunder, false, 3683)) {
                ThunderUtil.dropVoid(new Object[]{dialog, which}, parameterTypes, this, sThunder, false, 3683);
                return;
            }
        }
        requestOffSaleAndTakeBack();
    }

    // 开始上架商品
    private void startPutOnSale() {
        // Stops early, in order: while listing is limited near the fair-show end, and when
        // last_price_desc is empty, which the toast treats as a first listing not allowed on the
        // phone. Otherwise PutOnSaleActivity opens for result with request code 8.
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3676)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3676);
                return;
            }
        }

        if (blockIfLimitOnSale(equip)) return;
        String lastPriceDesc = equipData.optString("last_price_desc");
        // optString returns an empty string for a missing key, so a missing last_price_desc also
        // blocks.
        if (lastPriceDesc == null || lastPriceDesc.equals("")) {
            ToastUtils.showToast(activity, "首次上架操作不可在手机上执行");
            return;
        }
        Intent intent = new Intent(activity, PutOnSaleActivity.class);
        try {
            // If building the copy throws, the exception is only printed and the activity still
            // starts without this extra.
            intent.putExtra("detail_equip_info", buildEquipInfoJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, 8);
    }

    /**
     * Returns true to stop the caller. The toast shows only when the configured limitOnSaleTip is
     * non-empty, so with an empty tip the action is blocked without any message.
     */
    private boolean blockIfLimitOnSale(Equip equip) {
        if (sThunder != null) {
            Class[] parameterTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, parameterTypes, this, sThunder, false, 3677)) {
                // Here the delegated call's result is returned in place of running the check.
                return (Boolean) ThunderUtil.drop(new Object[]{equip}, parameterTypes, this, sThunder, false, 3677);
            }
        }
        if (equip.is_limit_onsale_near_fair_show_end) {
            String message = factory.getBaseConfig().limitOnSaleTip.getValue();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(mContext, message);
            }
            return true;
        }
        return false;
    }

    /* 开始修改价格 */
    private void startModifyPrice() {
        // Same limit check as startPutOnSale but no last_price_desc check; ModifyPriceActivity
        // opens for result with request code 21.
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3678)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3678);
                return;
            }
        }
        if (blockIfLimitOnSale(equip)) return;
        Intent intent = new Intent(activity, ModifyPriceActivity.class);
        try {
            intent.putExtra("detail_equip_info", buildEquipInfoJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, 21);
    }

    /**
     * Builds the extra passed to the listing and price activities: a copy of equipData with
     * product, serverid and game_ordersn filled in when absent, and equip_desc removed.
     */
    @NonNull
    private JSONObject buildEquipInfoJson() throws JSONException {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3679)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{}, null, this, sThunder, false, 3679);
            }
        }
        // Round-tripping through toString yields an independent object, so the puts and the remove
        // below leave equipData unchanged.
        JSONObject json = new JSONObject(equipData.toString());
        if (!json.has("product")) {
            json.put("product", factory.getProduct());
        }
        if (!json.has("serverid")) {
            // serverid falls back to the inherited position and game_ordersn to searchKey, the
            // same values the off-sale and take-back requests send.
            json.put("serverid", position);
        }
        if (!json.has("game_ordersn")) {
            json.put("game_ordersn", searchKey);
        }

        json.remove("equip_desc");
        return json;
    }

    /**
     * Plain off-sale: act travels as a parameter to user_trade.py. On success it broadcasts both
     * the equip status change and loginStatusInvalidLegacy before refreshing; failures are left to
     * ProgressNetCallback.
     */
    private void requestOffSale() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3680)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3680);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("act", "offsale");
        params.put("serverid", "" + position);
        params.put("equipid", equipData.optString("equipid"));
        ProgressNetCallback callback = new ProgressNetCallback(activity, "处理中...") {
            public static Thunder thunder;
            @Override
            public void onSuccess(JSONObject data) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 3663)) {
                        ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 3663);
                        return;
                    }
                }
                Intent intent = new Intent(BroadcastActions.myEquipStatusChangedAction);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastActions.loginStatusInvalidLegacy));

                notifyRefresh();
            }
        };
        factory.getHttp().request("user_trade.py", params, callback);
    }

    /**
     * Take-back identifies the item by searchKey as game_ordersn, where the off-sale requests send
     * equipid; act sits in the URL query.
     */
    private void requestTakeBack() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3681)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3681);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverid", "" + position);
        params.put("game_ordersn", searchKey);
        ProgressNetCallback callback = new ProgressNetCallback(activity, "处理中...") {
            public static Thunder thunder;
            @Override
            public void onSuccess(JSONObject data) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 3664)) {
                        ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 3664);
                        return;
                    }
                }
                Intent intent = new Intent(BroadcastActions.myEquipStatusChangedAction);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                notifyRefresh();
            }
        };
        factory.getHttp().request("user_trade.py?act=take_back", params, callback);
    }

    /**
     * Sends act both in the URL query and as a parameter. Success handling matches
     * requestTakeBack: one status-change broadcast, then a refresh.
     */
    private void requestOffSaleAndTakeBack() {
        if (sThunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 3682)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 3682);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("act", "offsale_and_take_back");
        params.put("serverid", "" + position);
        params.put("equipid", equipData.optString("equipid"));
        ProgressNetCallback callback = new ProgressNetCallback(activity, "处理中...") {
            public static Thunder thunder;
            @Override
            public void onSuccess(JSONObject data) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 3665)) {
                        ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 3665);
                        return;
                    }
                }
                Intent intent = new Intent(BroadcastActions.myEquipStatusChangedAction);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                notifyRefresh();
            }
        };
        factory.getHttp().request("user_trade.py?act=offsale_and_take_back", params, callback);
    }
}
