/*
 * Shows a plain list of bank cards, each row with icon, name, coupon text, maintenance tip and an
 * add-card badge, plus an edit mode that turns the arrow into a delete button. The static
 * updateCardBankItem holds the per-row binding so code holding a ViewHolder can reuse it. getView
 * adds taps, dividers and the edit-mode icon on top of that binding. setData and setAllowEdite
 * only store values and do not call notifyDataSetChanged, so they must run before the list is
 * attached or be followed by a refresh.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.model.SupportCouponInfo;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base.model.SupportAddBank;

import java.util.ArrayList;
import java.util.List;

public class CardBankListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<SupportAddBank> data = null;
    /**
     * When true, the last row shows the footer divider; when false, the last row has no divider at
     * all.
     */
    private boolean needBottomDivider = true;

    public void setAllowEdite(boolean allowEdite) {
        this.allowEdite = allowEdite;
    }

    /**
     * In edit mode row taps are ignored and the arrow becomes a close icon that reports
     * onItemDelete.
     */
    private boolean allowEdite = false;  //是否允许编辑（删除）

    public CardBankListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<SupportAddBank> data, boolean needBottomDivider) {
        // null becomes an empty list, giving zero rows.
        this.data = data != null ? data : new ArrayList<>();
        this.needBottomDivider = needBottomDivider;
    }

    public interface OnItemClickListener {
        void onItemClick(SupportAddBank bank);

        void onItemDelete(SupportAddBank bank);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Long names get a 3dp top margin and lose vertical centering so the coupon line fits below;
     * other names are centered with no margin. Params that are not RelativeLayout ones are only
     * logged.
     */
    private static void updateBankNameLayout(View tvBankName, boolean isLongName) {
        ViewGroup.LayoutParams nameParams = tvBankName.getLayoutParams();

        if (nameParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams nameParamsRela = (RelativeLayout.LayoutParams) nameParams;
            nameParamsRela.topMargin = UiUtil.dp2px(tvBankName.getContext(), isLongName ? 3 : 0);
            if (isLongName) {
                nameParamsRela.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                nameParamsRela.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            tvBankName.setLayoutParams(nameParamsRela);
        } else {
            LogUtil.e("LayoutParams非RelativeLayout类型");
        }
    }

    /**
     * 按银行数据刷新一个银行卡条目的展示
     */
    public static void updateCardBankItem(View view, final ViewHolder holder, SupportAddBank item) {
        // The text shown is getRecommendCardName, not bankName, and the length test below uses
        // that text.
        String bankName = item.getRecommendCardName();
        holder.bankIcon.defaultRes(R.drawable.epaysdk_icon_bankdefault).setImageUrl(item.getIconUrl());
        holder.txtBankName.setText(bankName);
        // Every visibility, color and alpha is set in both branches because the holder may come
        // from a recycled row showing another bank.
        if (item.maintain) {
            holder.txtBankName.setTextColor(view.getResources().getColor(R.color.epaysdk_v3_Text_Tertiary));
            holder.bankIcon.setAlpha(0.5f);
            holder.txtBankDiscount.setVisibility(View.GONE);
            holder.txtCouponInfo.setVisibility(View.GONE);
            holder.ivNext.setVisibility(View.GONE);
            holder.txtTip.setVisibility(View.VISIBLE);
            updateBankNameLayout(holder.txtBankName, false);
        } else {
            holder.txtBankName.setTextColor(view.getResources().getColor(R.color.epaysdk_v3_Text_Primary));
            holder.bankIcon.setAlpha(1f);
            holder.ivNext.setVisibility(View.VISIBLE);
            holder.txtTip.setVisibility(View.GONE);
            SupportCouponInfo proposalCoupon = item.proposalCoupon;
            // Coupon text goes under the name when the name has 11 or more characters and beside
            // it otherwise; with no coupon description both views are hidden.
            if (proposalCoupon != null && !TextUtils.isEmpty(proposalCoupon.amountDesc)) {
                if (!TextUtils.isEmpty(bankName) && bankName.length() > 10) {
                    updateBankNameLayout(holder.txtBankName, true);
                    holder.txtCouponInfo.setVisibility(View.VISIBLE);
                    holder.txtBankDiscount.setVisibility(View.GONE);
                    holder.txtCouponInfo.setText(item.proposalCoupon.amountDesc);
                } else {
                    updateBankNameLayout(holder.txtBankName, false);
                    holder.txtCouponInfo.setVisibility(View.GONE);
                    holder.txtBankDiscount.setVisibility(View.VISIBLE);
                    holder.txtBankDiscount.setText(item.proposalCoupon.amountDesc);
                }
            } else {
                holder.txtBankDiscount.setVisibility(View.GONE);
                holder.txtCouponInfo.setVisibility(View.GONE);
                updateBankNameLayout(holder.txtBankName, false);
            }
        }
        // The add-card badge follows isRecommendCard; in edit mode getView overrides it.
        holder.txtCardAdd.setVisibility(item.isRecommendCard() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;// 为view赋值
        ViewHolder holder;
        // Inflates only once per row and caches the child views in a ViewHolder tag for reuse.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.epaysdk_item_bank_card_one_click, null);// 填充布局
            LightDarkSupport.setLightOrDarkMode(view.getContext(), view);
            holder = new ViewHolder();
            holder.bankIcon = view.findViewById(R.id.iv_item_cards_icon);
            holder.txtBankName = view.findViewById(R.id.tv_item_cards_card_name);
            holder.txtBankDiscount = view.findViewById(R.id.tv_item_cards_card_discount);
            holder.txtCouponInfo = view.findViewById(R.id.tv_coupon_info);
            holder.txtTip = view.findViewById(R.id.tv_item_cards_card_tip);
            holder.ivNext = view.findViewById(R.id.iv_item_cards_next);
            holder.txtCardAdd = view.findViewById(R.id.tv_item_cards_add);
            holder.divider = view.findViewById(R.id.v_divier);
            holder.dividerFooter = view.findViewById(R.id.v_divier_footer);
            view.setTag(holder);// 设置复用
        } else {
            holder = (ViewHolder) view.getTag();// 取出holder
        }
        SupportAddBank obj = this.data.get(position);
        updateCardBankItem(view, holder, obj);
        // A whole-row tap opens the bank only when the bank is not under maintenance and edit mode
        // is off. A new listener per bind keeps obj current for recycled views.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!obj.maintain && !allowEdite) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(obj);
                    }
                }
            }
        });
        // The last row hides the inner divider and shows the footer divider only if
        // needBottomDivider is set. With 3 rows and needBottomDivider false, rows 0 and 1 show the
        // divider and row 2 shows none.
        if (position == getCount() - 1) {
            holder.dividerFooter.setVisibility(needBottomDivider ? View.VISIBLE : View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.dividerFooter.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Runs after updateCardBankItem, so edit mode overrides its badge. Maintenance rows keep
        // ivNext hidden from that call, so they show no close icon.
        if (allowEdite) {
            holder.ivNext.setImageResource(R.drawable.epaysdk_icon_close);
            holder.ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemDelete(obj);
                    }
                }
            });
            holder.txtCardAdd.setVisibility(View.GONE);
        } else {
            holder.ivNext.setImageResource(R.drawable.epaysdk_icon_next);
            // Clears a delete listener that a recycled row may still carry from edit mode.
            holder.ivNext.setOnClickListener(null);
            holder.txtCardAdd.setVisibility(obj.isRecommendCard() ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * 将控件都放进ViewHolder，方便取用
     */
    public static class ViewHolder {
        public NetLoadImageView bankIcon;
        public TextView txtBankName;
        public TextView txtBankDiscount;
        public ImageView ivNext;
        public View divider;
        public View dividerFooter;
        public TextView txtCardAdd;
        public TextView txtTip;
        public TextView txtCouponInfo;
    }

    @Override
    public SupportAddBank getItem(int position) {
        // An out-of-range position gives null rather than an exception.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
