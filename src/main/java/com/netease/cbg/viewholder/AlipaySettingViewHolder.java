/*
 * Manages a settings row for Alipay binding. updateView shows the row only when Alipay is enabled
 * both app-wide and in the product config. It then renders either the bound account or an unbound
 * state and sets the click action to match. A bound row opens an unbind confirmation whose action
 * calls AccountService.unbindAlipay; on success it clears the cached Alipay info, asks the page
 * strategy to refresh and shows a toast. An unbound row opens AlipayBindDialog, whose result
 * callback launches AlipayOpenAccountFragment with the returned user info. Each method first
 * checks the static hotfixPatch: when it is set and ThunderUtil.canDrop accepts the call,
 * ThunderUtil handles it and the normal body is skipped.
 */
package com.netease.cbg.viewholder;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.AlipayUserInfo;
import com.netease.cbg.module.onsale.AlipayOpenAccountFragment;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.xyqcbg.net.ApiRequest2;

import com.netease.cbg.module.wallet.AlipayBindDialog;

import kotlin.Unit;

import org.json.JSONObject;

import com.netease.cbg.module.wallet.AccountService;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tracker.action.TrackEvent;

public class AlipaySettingViewHolder extends AbsViewHolder {
    /**
     * When null, canDrop is never consulted and every method runs its own body.
     */
    public static Thunder hotfixPatch;
    /**
     * Badge currently attached to the row. It is kept so the next updateView can remove it before
     * deciding again.
     */
    private TextView badgeView;
    private final ProductFactory session;
    private final HorizontalItem itemView;
    private final CbgBaseActivity activity;

    public AlipaySettingViewHolder(ProductFactory session, CbgBaseActivity activity, HorizontalItem itemView) {
        super(itemView);
        this.session = session;
        this.itemView = itemView;
        this.activity = activity;
        // The tracking label is taken from the row text at construction time, so it does not
        // follow later text changes.
        TrackEvent.ALIPAY_SETTING.bindView(itemView).setLabel(itemView.getTextView().getText().toString());
    }

    private void showBindDialog(View v) {
        if (hotfixPatch != null) {
            Class[] parameterTypes = new Class[]{View.class};
            // The same number is passed to canDrop, dropVoid and canTrace within this method,
            // tying the three calls to it.
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20324)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20324);
                return;
            }
        }
        ThunderUtil.canTrace(20324);
        // openAlipayAccount is the dialog's result callback. The second callback does nothing and
        // returns null.
        new AlipayBindDialog(mContext, session, this::openAlipayAccount, () -> null).show();
    }

    private void onUnbindConfirm(DialogInterface dialog, int which) {
        if (hotfixPatch != null) {
            Class[] parameterTypes = new Class[]{DialogInterface.class, Integer.TYPE};
            // which is boxed because ThunderUtil takes an Object array, while Integer.TYPE in
            // parameterTypes keeps the primitive int signature.
            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, parameterTypes, this, hotfixPatch, false, 20327)) {
                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, parameterTypes, this, hotfixPatch, false, 20327);
                return;
            }
        }
        ThunderUtil.canTrace(20327);
        // The follow-up steps live only in onSuccess, so no code here reacts to a failed unbind.
        AccountService.INSTANCE.unbindAlipay(session, new ApiRequest2(mContext, true) {
            // The anonymous request has its own hotfixPatch, separate from the outer class's.
            public static Thunder hotfixPatch;

            @Override
            protected void onSuccess(JSONObject response) {
                if (hotfixPatch != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, parameterTypes, this, hotfixPatch, false, 20322)) {
                        ThunderUtil.dropVoid(new Object[]{response}, parameterTypes, this, hotfixPatch, false, 20322);
                        return;
                    }
                }
                ThunderUtil.canTrace(20322);
                // Clears the cached Alipay info first, then asks the page strategy to refresh
                // using the holder's activity.
                AlipaySettingViewHolder.getSession(AlipaySettingViewHolder.this).getPageStrategy().getUserData().clearAlipayInfo();
                AlipaySettingViewHolder.getSession(AlipaySettingViewHolder.this).getPageStrategy().requestUpdate(AlipaySettingViewHolder.getActivity(AlipaySettingViewHolder.this));
                AlipaySettingViewHolder.getActivity(AlipaySettingViewHolder.this).showToast("");
            }
        });
    }

    private void showUnbindConfirm(View v) {
        if (hotfixPatch != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20326)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20326);
                return;
            }
        }
        ThunderUtil.canTrace(20326);
        String accountName = session.getPageStrategy().getUserData().getAlipayAccount();
        // A non-empty name fills the first template. A null or empty name falls back to the second
        // template, which takes no argument.
        String tips = !TextUtils.isEmpty(accountName) ? String.format(mContext.getString(R.string.alipay_accout_un_bind_tips1), accountName) : mContext.getString(R.string.alipay_accout_un_bind_tips2);

        // onUnbindConfirm is given as the confirm action; the other listener argument is null.
        DialogUtil.showConfirmDialog(mContext, tips, "", "", null, this::onUnbindConfirm);
    }

    /**
     * Returns kotlin Unit to fit the function type AlipayBindDialog expects. The normal path
     * returns null, while a call taken by ThunderUtil returns whatever drop gives.
     */
    private Unit openAlipayAccount(AlipayUserInfo alipayUserInfo) {
        if (hotfixPatch != null) {
            Class[] parameterTypes = new Class[]{AlipayUserInfo.class};
            if (ThunderUtil.canDrop(new Object[]{alipayUserInfo}, parameterTypes, this, hotfixPatch, false, 20325)) {
                return (Unit) ThunderUtil.drop(new Object[]{alipayUserInfo}, parameterTypes, this, hotfixPatch, false, 20325);
            }
        }
        ThunderUtil.canTrace(20325);
        AlipayOpenAccountFragment.FragmentLauncher.launch(mContext, alipayUserInfo);

        return null;
    }

    /**
     * Can be called again after user data changes. It removes an earlier badge and resets the text
     * and click listener, so nothing from a previous binding state is left behind.
     */
    public void updateView() {
        if (hotfixPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, hotfixPatch, false, 20323)) {
                ThunderUtil.dropVoid(new Object[0], null, this, hotfixPatch, false, 20323);
                return;
            }
        }
        ThunderUtil.canTrace(20323);
        // Both switches must be on. Otherwise the row is only hidden, and its text and listener
        // are left as they were.
        if (AppConfig2.getInstance().isAlipayEnabled() && session.getProductConfig().isAlipayPaymentsEnabled()) {
            itemView.setVisibility(View.VISIBLE);
            // The badge is removed before the status check, so a row whose status moves away from
            // 1 loses it.
            if (badgeView != null) {
                itemView.removeExtraView();
                badgeView = null;
            }

            int bindStatus = session.getPageStrategy().getUserData().getAlipayAccountStatus();

            if (session.getPageStrategy().getUserData().isAlipayBound()) {
                // Status 1 adds a badge beside the row. Other bound statuses show only the name
                // and status text.
                if (bindStatus == 1) {
                    badgeView = new TextView(mContext);
                    badgeView.setText("");
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.text_size_M));
                    badgeView.setTextColor(Color.parseColor("#FFAE00"));
                    badgeView.setBackgroundResource(R.drawable.bg_round_yellow_2dp);
                    // 2 dp of horizontal padding on each side, converted to pixels for this
                    // screen, with no vertical padding.
                    badgeView.setPadding(DensityUtil.dip2px(mContext, 2.0f), 0, DensityUtil.dip2px(mContext, 2.0f), 0);
                    itemView.addExtraView(badgeView);
                }

                SpannableStringBuilder sb = new SpannableStringBuilder();
                SpannableString name = new SpannableString(session.getPageStrategy().getUserData().getAlipayAccount());
                SpannableString status = new SpannableString("");
                // The name and status get separate skin colors. SPAN_EXCLUSIVE_EXCLUSIVE stops
                // each color spreading to text inserted at its edges.
                name.setSpan(new ForegroundColorSpan(CbgSkinUtil.instance.getColor(mContext, R.color.textColor2)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                status.setSpan(new ForegroundColorSpan(CbgSkinUtil.instance.getColor(mContext, R.color.textColor4)), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(name);
                sb.append(" ");
                sb.append(status);
                itemView.getThirdTextView().setText(sb);
                itemView.setOnClickListener(this::showUnbindConfirm);
            } else {
                SpannableString status = new SpannableString("");
                status.setSpan(new ForegroundColorSpan(CbgSkinUtil.instance.getColor(mContext, R.color.colorPrimaryNew1)), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemView.getThirdTextView().setText(status);
                itemView.setOnClickListener(this::showBindDialog);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors through which the anonymous request in onUnbindConfirm reaches the holder's
     * private fields.
     */
    static CbgBaseActivity getActivity(AlipaySettingViewHolder alipaySettingViewHolder) {
        return alipaySettingViewHolder.activity;
    }

    static ProductFactory getSession(AlipaySettingViewHolder alipaySettingViewHolder) {
        return alipaySettingViewHolder.session;
    }
}
