/*
 * Lists the user's own equips together with their sale controls: bargain, put on sale, take off
 * sale and quick sell. createEquipHolder wires the four buttons once to this adapter's onClick.
 * bindEquip stores the row's Equip in each button's tag and uses the equip's fields to decide
 * which controls show. onClick maps the tapped button's id to an EquipAction and passes it, with
 * the tagged Equip, to the EquipActionListener. showInstalmentTip and showHeader are read only at
 * bind time, so a change shows on rows bound afterwards.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.dialog.TipsPopupWindow;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

public class MyEquipAdapter extends ViewHolderAdapter<Equip, CommonHolder> implements View.OnClickListener {
    public static Thunder thunder;

    /**
     * When true, equips flagged is_instalment_paid show the instalment tip icon and text.
     */
    private boolean showInstalmentTip = false;
    private EquipActionListener equipActionListener;
    /**
     * When true, the first row hides its divider.
     */
    private boolean showHeader;

    public MyEquipAdapter(Context context) {
        super(context);
    }

    public void setShowInstalmentTip(boolean showInstalmentTip) {
        this.showInstalmentTip = showInstalmentTip;
    }

    /**
     * Reported to EquipActionListener; onClick maps each value from exactly one button id.
     */
    public enum EquipAction {
        PUT_ON_SALE,
        OFF_SALE,
        MY_BARGAIN,
        QUICK_SELL;

        public static Thunder thunder;
    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return createEquipHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder viewholder, int position) {
        // The cast relies on createViewHolder returning createEquipHolder's holder, so an override
        // of createEquipHolder must keep returning a MyEquipViewHolder.
        bindEquip((MyEquipViewHolder) viewholder, position);
    }

    protected MyEquipViewHolder createEquipHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 5860)) {
                return (MyEquipViewHolder) ThunderUtil.drop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 5860);
            }
        }
        MyEquipViewHolder holder = new MyEquipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_header_my_equip_list, parent, false));
        // Selection is turned off and the divider starts visible; bindEquip may later hide the
        // divider for row 0.
        holder.showSelected(false);
        holder.dividerView.setVisibility(View.VISIBLE);
        // Listeners are set once per holder, and the Equip they act on is read from the view's
        // tag, which bindEquip refreshes on every bind.
        holder.myBargainButton.setOnClickListener(this);
        holder.offSaleButton.setOnClickListener(this);
        holder.putOnSaleButton.setOnClickListener(this);
        holder.quickSellButton.setOnClickListener(this);
        return holder;
    }

    protected void bindEquip(MyEquipViewHolder holder, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{MyEquipViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 5861)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 5861);
                return;
            }
        }
        holder.setEquip(getItem(position), false);
        Equip equip = getItem(position);

        if (showHeader) {
            // With a header only row 0 hides its divider; without one the divider's visibility is
            // left as it was.
            holder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
        holder.myBargainButton.setTag(equip);
        holder.offSaleButton.setTag(equip);
        holder.putOnSaleButton.setTag(equip);
        holder.quickSellButton.setTag(equip);

        // The bargain button shows only for equips that accept bargains.
        holder.myBargainButton.setVisibility(equip.accept_bargain ? View.VISIBLE : View.GONE);
        Button button = holder.myBargainButton;
        String text = "收到的还价";
        // The unreplied count is appended in brackets: 7 gives (7), 100 or more gives (99+), and 0
        // gives no suffix.
        if (equip.unreplied_bargain_count != 0) {
            if (equip.unreplied_bargain_count >= 100) {
                text += "(99+)";
            } else {
                text += "(" + equip.unreplied_bargain_count + ")";
            }
        }
        button.setText(text);


        // status 2: on sale, status 1: off sale
        if (equip.equip_status == 2) {
            holder.controlLayout.setVisibility(View.VISIBLE);
            holder.offSaleButton.setVisibility(View.VISIBLE);
            holder.putOnSaleButton.setVisibility(View.GONE);
        } else if (equip.equip_status == 1) {
            holder.controlLayout.setVisibility(View.VISIBLE);
            holder.offSaleButton.setVisibility(View.GONE);
            holder.putOnSaleButton.setVisibility(View.VISIBLE);
        } else {
            // Any other status hides the whole control layout, including its buttons.
            holder.controlLayout.setVisibility(View.GONE);
        }

        // A new click listener is set on each bind; the popup opens below the tip icon, shifted
        // 20dp to the left.
        if (showInstalmentTip && equip.is_instalment_paid) {
            holder.multiPayTip.setVisibility(View.VISIBLE);
            holder.payMoneyGoText.setVisibility(View.VISIBLE);
            holder.multiPayTip.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5857)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5857);
                            return;
                        }
                    }
                    TipsPopupWindow tips = new TipsPopupWindow(mContext, "被买家付费预定的商品，货款将在考察期结束后自动转入网易支付余额（功能测试期间货款暂不进入藏宝阁钱包）");
                    tips.showAsDropDown(holder.multiPayTip, -DensityUtil.dp2px(getContext(), 20.0F), 0);
                }
            });
        } else {
            // Both instalment views are hidden in every other case, so neither keeps a visibility
            // set by an earlier bind of this holder.
            holder.payMoneyGoText.setVisibility(View.GONE);
            holder.multiPayTip.setVisibility(View.GONE);
        }

        // Quick sell shows only when cut_price_guide_flag is set and the status is 2.
        if (equip.cut_price_guide_flag && equip.equip_status == 2) {
            holder.quickSellButton.setVisibility(View.VISIBLE);
        } else {
            holder.quickSellButton.setVisibility(View.GONE);
        }

        // The sec-kill text shows only when the status is 2 or 3 and apply_sec_kill_status is 1;
        // any other combination hides it.
        boolean canJoinSecKill = equip.equip_status == 2 || equip.equip_status == 3;
        holder.secKillStatusText.setVisibility(!canJoinSecKill || equip.apply_sec_kill_status != 1 ? View.GONE
                : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5862)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5862);
                return;
            }
        }
        // An id outside the switch leaves action null and nothing is reported, the same as when no
        // listener is set.
        EquipAction action = null;
        switch (v.getId()) {
            case R.id.btn_put_on_sale:
                action = EquipAction.PUT_ON_SALE;
                break;
            case R.id.btn_offsale:
                action = EquipAction.OFF_SALE;
                break;
            case R.id.btn_my_bargain:
                action = EquipAction.MY_BARGAIN;
                break;
            case R.id.btn_quick_sell:
                action = EquipAction.QUICK_SELL;
                break;
        }

        if (action != null && equipActionListener != null) {
            // The tag holds the Equip that bindEquip stored for this row.
            equipActionListener.onEquipAction(action, (Equip) v.getTag());
        }
    }

    public void setEquipActionListener(EquipActionListener equipActionListener) {
        this.equipActionListener = equipActionListener;
    }

    public interface EquipActionListener {
        void onEquipAction(EquipAction action, Equip equip);
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Adds the sale buttons and tip views to EquipViewHolder; the fields are private but the
     * enclosing adapter reads them directly.
     */
    public static class MyEquipViewHolder extends EquipViewHolder {
        private Button myBargainButton;
        private Button offSaleButton;
        private Button putOnSaleButton;
        private View controlLayout;
        private Button quickSellButton;
        private ImageView multiPayTip;

        private TextView payMoneyGoText;
        private TextView secKillStatusText;
        private View dividerView;

        public MyEquipViewHolder(View itemView) {
            super(itemView);
            myBargainButton = findViewById(R.id.btn_my_bargain);
            offSaleButton = findViewById(R.id.btn_offsale);
            putOnSaleButton = findViewById(R.id.btn_put_on_sale);
            quickSellButton = findViewById(R.id.btn_quick_sell);
            controlLayout = findViewById(R.id.layout_control_button);
            multiPayTip = findViewById(R.id.iv_multi_pay_tip);

            payMoneyGoText = findViewById(R.id.tv_pay_money_go);
            secKillStatusText = findViewById(R.id.tv_sec_kill_status);
            dividerView = findViewById(R.id.view_divider);
        }
    }
}
