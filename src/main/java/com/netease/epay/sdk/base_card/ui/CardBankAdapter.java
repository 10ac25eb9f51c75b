/*
 * Shows a sectioned list of banks, where each row has an icon, a name, a maintenance tip or coupon
 * text, and a letter header on the first row of each index group. setData stores one list as both
 * the shown list and the full list. updateData later swaps only the shown list and sets the filter
 * flag, so the full list used by getArrLetters survives a search. getView uses
 * getSectionForPosition and getPositionForSection to decide headers and passes row taps to the
 * listener from setOnItemClickListener. getCount returns 0 while the shown list is null, so no
 * rows are requested before a setter runs.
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
import com.netease.epay.sdk.base_card.model.SupportAllBank;

import java.util.ArrayList;

public class CardBankAdapter extends BaseAdapter {
    /**
     * Header text shown for rows whose index is "#", in place of the raw "#".
     */
    public static final String FIRSTLETTER = "免输卡号添加";
    private LayoutInflater layoutInflater;
    /**
     * List currently drawn; after updateData it may be a filtered subset of allData.
     */
    private ArrayList<SupportAllBank> data = null;
    private ArrayList<SupportAllBank> allData = null;//所有银行的数据

    /**
     * Set by updateData; when true, section headers stay hidden so filtered results appear as one
     * run.
     */
    private boolean isFilter = false;//是否是现在过滤的页面

    public CardBankAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(SupportAddBank bank);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 更新银行名字的布局，银行名字过长时取消垂直居中并加上边距，其他情况都垂直居中
    private void updateBankNameLayout(View tvBankName, boolean tvBankNameFull) {
        // Params are edited in place and handed back through setLayoutParams so the change takes
        // effect on a recycled row too; a parent other than RelativeLayout only gets a log line
        // and the view is left unchanged.
        ViewGroup.LayoutParams nameParams = tvBankName.getLayoutParams();
        if (nameParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams nameParamsRela = (RelativeLayout.LayoutParams) nameParams;
            // Margin and centering rule are both reset on every bind because a recycled row still
            // carries the previous bank's layout.
            nameParamsRela.topMargin = UiUtil.dp2px(layoutInflater.getContext(), tvBankNameFull ? 10 : 0);
            if (tvBankNameFull) {
                nameParamsRela.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                nameParamsRela.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            tvBankName.setLayoutParams(nameParamsRela);
        } else {
            LogUtil.e("LayoutParams非RelativeLayout类型");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;// 为view赋值
        ViewHolder holder = null;// 为holder进行初始化
        // The first bind of a row inflates it and caches its child views in a ViewHolder kept as
        // the tag; recycled rows reuse that holder, so every field below must be reset on each
        // bind rather than only when it changes.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.epaysdk_item_bank, null);// 填充布局
            // Light/dark theming is applied once at inflation; recycled rows keep it.
            LightDarkSupport.setLightOrDarkMode(view.getContext(), view);
            holder = new ViewHolder();
            // 获取控件对象
            holder.bankIcon = view.findViewById(R.id.iv_item_cards_icon);
            holder.txtBankName = view.findViewById(R.id.tv_item_cards_card_name);
            holder.txtBankDiscount = view.findViewById(R.id.tv_item_cards_card_discount);
            holder.txtCouponInfo = view.findViewById(R.id.tv_coupon_info);
            holder.txtTip = view.findViewById(R.id.tv_item_cards_card_tip);
            holder.ivNext = view.findViewById(R.id.iv_item_cards_next);
            holder.divider = view.findViewById(R.id.v_divier);
            holder.rlBankHeader = view.findViewById(R.id.rl_item_bank_header);
            holder.tvfirstletter = view.findViewById(R.id.textView_item_firstletter);
            holder.rlBank = view.findViewById(R.id.rl_item_bank_card);
            holder.rlBankContainer = view.findViewById(R.id.ll_item_bank_container);
            view.setTag(holder);// 设置复用
        } else {
            holder = (ViewHolder) view.getTag();// 取出holder
        }
        final SupportAddBank bank = data.get(position);

        //设置银行名字
        String bankName = bank.bankName;
        holder.bankIcon
                .defaultRes(R.drawable.epaysdk_icon_bankdefault)
                .setImageUrl(bank.getIconUrl());
        holder.txtBankName.setText(bankName);

        // Under maintenance the name turns grey, the icon goes half-transparent, the tip shows,
        // and the coupon texts and arrow are hidden.
        if (bank.maintain) {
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

            // Where a coupon description goes depends on the name length. A name of 11 or more
            // characters puts it on the separate coupon line under the name, and 10 or fewer puts
            // it in the discount view beside it; a 12-character name uses txtCouponInfo, an
            // 8-character one uses txtBankDiscount.
            SupportCouponInfo bean = bank.proposalCoupon;
            if (bean != null && !TextUtils.isEmpty(bean.amountDesc)) {
                if (!TextUtils.isEmpty(bankName) && bankName.length() > 10) {
                    updateBankNameLayout(holder.txtBankName, true);
                    holder.txtBankDiscount.setVisibility(View.GONE);
                    holder.txtCouponInfo.setVisibility(View.VISIBLE);
                    holder.txtCouponInfo.setText(bank.proposalCoupon.amountDesc);
                } else {
                    updateBankNameLayout(holder.txtBankName, false);
                    holder.txtCouponInfo.setVisibility(View.GONE);
                    holder.txtBankDiscount.setVisibility(View.VISIBLE);
                    holder.txtBankDiscount.setText(bank.proposalCoupon.amountDesc);
                }
            } else {
                holder.txtBankDiscount.setVisibility(View.GONE);
                holder.txtCouponInfo.setVisibility(View.GONE);
                updateBankNameLayout(holder.txtBankName, false);
            }
        }

        // A header shows only on the first position whose section matches, and never while
        // filtering. Indexes [#, #, A, B, B] give sections [FIRSTLETTER, FIRSTLETTER, A, B, B] and
        // headers at positions 0, 2 and 3. getPositionForSection scans from the top, so each bind
        // costs a pass over the list.
        final String section = getSectionForPosition(position);

        //通过首次谈窗的首字母判断是否首次出现该首字母，是的话就显示该首字母
        holder.tvfirstletter.setText(section);
        if (position == getPositionForSection(section) && !isFilter) {
            holder.rlBankHeader.setVisibility(View.VISIBLE);
        } else {
            holder.rlBankHeader.setVisibility(View.GONE);
        }

        // Container background follows position: a single row gets the fully rounded shape, the
        // first of several the top-rounded one, the last the bottom-rounded one, and middle rows a
        // plain color. With 3 rows that is top, plain, bottom.
        if (data.size() == 1) {
            holder.rlBankContainer.setBackground(view.getResources().getDrawable(R.drawable.epaysdk_bg_container_white));
        } else if (position == 0) {
            holder.rlBankContainer.setBackground(view.getResources().getDrawable(R.drawable.epaysdk_bg_container_white_top));
        } else if (position == data.size() - 1) {
            holder.rlBankContainer.setBackground(view.getResources().getDrawable(R.drawable.epaysdk_bg_container_white_bottom));
        } else {
            holder.rlBankContainer.setBackgroundColor(view.getResources().getColor(R.color.epaysdk_v3_BG));
        }


        // The listener is replaced on every bind so a recycled row reports its current bank;
        // maintenance rows are passed on too, and nothing happens while no listener is set.
        holder.rlBank.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bank);
            }
        });

        // Only the last row hides its divider.
        holder.divider.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * 通过首字母判断是否首次出现该首字母，返回该首字母首次出现的位置
     *
     * @param section
     * @return
     */
    public int getPositionForSection(String section) {
        // Linear scan of the shown list comparing mapped section strings, so FIRSTLETTER matches
        // "#" rows. An unknown section falls back to 0, the same result as a match on the first
        // row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getSectionForPosition(i);
            if (sortStr.equals(section)) {
                return i;
            }
        }
        return 0;
    }

    public String getSectionForPosition(int position) {
        // "#" rows are labelled with FIRSTLETTER; any other index is used as-is.
        if ("#".equals(data.get(position).index)) {
            return FIRSTLETTER;
        }
        return data.get(position).index;
    }

    /**
     * 拿到首字母
     *
     * @return
     */
    public String[] getArrLetters() {
        // Collects distinct raw index values from the full list in order of first appearance,
        // unaffected by filtering; "#" comes back as "#", not as FIRSTLETTER. Expects allData to
        // have been created by setData or getData.
        ArrayList<String> sectionList = new ArrayList<String>();
        for (SupportAllBank bank : allData) {
            String section = bank.index;
            if (!sectionList.contains(section)) {// 判断有没有改字母
                sectionList.add(section);
            }
        }
        return sectionList.toArray(new String[sectionList.size()]);
    }

    /**
     * 将控件都放进ViewHolder，方便取用
     *
     */
    public class ViewHolder {

        public NetLoadImageView bankIcon;
        public TextView txtBankName;
        public TextView txtBankDiscount;
        public TextView txtCouponInfo;
        public ImageView ivNext;
        public View divider;
        public View rlBankHeader;  //外层header整个布局
        public TextView tvfirstletter; //首次出现首字母
        public View rlBank;        //内容 布局
        public View rlBankContainer;   //显示银行列表背景的布局
        public TextView txtTip;
    }

    public ArrayList<SupportAllBank> getData() {
        // Lazily creates an empty full list if none was set; the shown list is not touched, so
        // rows only appear after setData.
        if (allData == null) {
            allData = new ArrayList<SupportAllBank>(5);
        }
        return allData;
    }

    public void setData(ArrayList<SupportAllBank> data) {
        // null becomes an empty list. Both fields then point at the same list, so changes made
        // through getData appear after a refresh.
        if (data == null) {
            data = new ArrayList<SupportAllBank>(5);
        }
        this.data = data;
        this.allData = data;
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<SupportAllBank> data, boolean isFilter) {
        // Only the shown list changes and allData keeps the full set. Unlike setData, null is kept
        // as is, which getCount treats as zero rows.
        this.data = data;
        this.isFilter = isFilter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isFilter() {
        return isFilter;
    }
}
