/*
 * Shows a list of coin options, each row with an icon and a quantity, and reports a tapped row to
 * one registered listener. The base adapter's create and update hooks forward to buildViewHolder
 * and bindViewHolder. Binding fills a CoinViewHolder and stores the row position as the root
 * view's tag; the shared click handler reads that tag back to fetch the CoinOption it passes on.
 * Each hookable method first asks ThunderUtil whether the static thunder may take the call, and if
 * so the normal body is skipped.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.model.CoinOption;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

public class CoinOptionAdapter extends ViewHolderAdapter {
    public static Thunder thunder;
    private OnItemClickListener itemClickListener;

    /**
     * One handler instance serves every row. It learns which row was tapped only from the Integer
     * tag that bindViewHolder puts on the root layout, so a recycled row reports the position it
     * was last bound to.
     */
    View.OnClickListener itemClickHandler = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 4290)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 4290);
                    return;
                }
            }
            CoinOption coinOption = (CoinOption) getItem((Integer) view.getTag());
            // With no listener set, a tap still looks up the item but does nothing else.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, coinOption);
            }
        }
    };

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return buildViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder viewHolder, int position) {
        bindViewHolder((CoinViewHolder) viewHolder, position);
    }

    public CoinOptionAdapter(Context context) {
        super(context);
    }

    protected CoinViewHolder buildViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            Object[] argValues = new Object[]{position, parent};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4291)) {
                return (CoinViewHolder) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4291);
            }
        }
        // Inflated with a null root, so the layout's own root layout params are not applied here.
        return new CoinViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coin_option, null));
    }

    protected void bindViewHolder(CoinViewHolder viewHolder, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{CoinViewHolder.class, int.class};
            Object[] argValues = new Object[]{viewHolder, position};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4292)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4292);
                return;
            }
        }
        CoinOption coinOption = (CoinOption) getItem(position);
        // A non-empty newBgRes wins and is loaded as an image source; otherwise the packaged
        // drawable id in bgRes is used.
        if (!TextUtils.isEmpty(coinOption.newBgRes)) {
            ViewHelper.loadImage(viewHolder.coinIcon, coinOption.newBgRes);
        } else {
            viewHolder.coinIcon.setImageResource(coinOption.bgRes);
        }
        // A positive num is shown as digits, so 500 becomes "500". Zero or a negative num shows
        // the fixed "其他数量" label instead.
        if(coinOption.num > 0){
            viewHolder.numText.setText(String.valueOf(coinOption.num));
        }else{
            viewHolder.numText.setText("其他数量");
        }

        // The tag must be set on every bind, because the click handler casts it to Integer to look
        // up the item.
        viewHolder.rootLayout.setTag(position);
        viewHolder.rootLayout.setOnClickListener(itemClickHandler);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    static class CoinViewHolder extends CommonHolder {
        TextView  numText;
        ImageView coinIcon;
        View rootLayout;

        public CoinViewHolder(View view) {
            super(view);
            numText = view.findViewById(R.id.tv_num);
            coinIcon = view.findViewById(R.id.iv_coin);
            rootLayout = view.findViewById(R.id.layout_root);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CoinOption coinModel);
    }
}
