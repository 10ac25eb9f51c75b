/*
 * Shows CoinOption entries as rows of item_coin_option and reports taps to one optional
 * OptionClickListener. createViewHolder and setUpdateView override AbsHolderListAdapter, which
 * decides when they run. setUpdateView picks the coin image source and number text and stores the
 * row's position as the root layout's tag. The shared click listener resolves that position back
 * to a CoinOption through getItem and forwards the view and option to the listener. Each method
 * first lets ThunderUtil take the call when its static thunder field is set and canDrop agrees.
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
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.AbsHolderListAdapter;
import com.netease.cbgbase.net.ImageLoader2;

public class BuyCoinOptionAdapter extends AbsHolderListAdapter<CoinOption, BuyCoinOptionAdapter.CoinOptionViewHolder> {
    public static Thunder thunder;
    /**
     * Set through setListener; it may stay null, in which case taps are read but not reported.
     */
    private OptionClickListener listener;

    public BuyCoinOptionAdapter(Context context) {
        super(context);
    }

    @Override
    protected CoinOptionViewHolder createViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] classes = {int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, classes, this, thunder, false, 15737)) {
                return (CoinOptionViewHolder) ThunderUtil.drop(new Object[]{position, parent}, classes, this, thunder, false, 15737);
            }
        }
        ThunderUtil.canTrace(15737);
        return new CoinOptionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coin_option, null));
    }

    @Override
    protected void setUpdateView(CoinOptionViewHolder holder, int position) {
        if (thunder != null) {
            Class[] classes = {CoinOptionViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, classes, this, thunder, false, 15738)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, classes, this, thunder, false, 15738);
                return;
            }
        }
        ThunderUtil.canTrace(15738);
        CoinOption option = getItem(position);

        // A non-empty newBgRes is loaded as an image source and takes precedence; otherwise the
        // bundled resource id bgRes is shown.
        if (!TextUtils.isEmpty(option.newBgRes)) {
            ImageLoader2.getInstance().loadImage(holder.coinIcon, option.newBgRes);
        } else {
            holder.coinIcon.setImageResource(option.bgRes);
        }
        // A positive count is shown as digits, so 500 shows "500"; zero or a negative count shows
        // a fixed text label instead.
        if (option.num > 0) {
            holder.numView.setText(String.valueOf(option.num));
        } else {
            holder.numView.setText("其他数量");
        }
        // The tag holds the position, not the option, so a click resolves to whatever item
        // occupies that position when it is tapped.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(clickListener);
    }

    /**
     * A single listener shared by all rows; the row is identified only through its tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] classes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, classes, this, thunder, false, 15736)) {
                    ThunderUtil.dropVoid(new Object[]{v}, classes, this, thunder, false, 15736);
                    return;
                }
            }
            ThunderUtil.canTrace(15736);
            // Unboxes the Integer tag set in setUpdateView; the view must have been bound there
            // first.
            CoinOption option = getItem((Integer) v.getTag());
            if (listener != null) {
                listener.onOptionClick(v, option);
            }
        }
    };

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row view together with the CoinOption found at its stored position.
     */
    public interface OptionClickListener {
        void onOptionClick(View view, CoinOption option);
    }

    /**
     * Caches the count text, coin image and root layout; the root layout receives both the
     * position tag and the click listener.
     */
    static class CoinOptionViewHolder extends AbsViewHolder {
        TextView numView;
        ImageView coinIcon;
        View rootLayout;

        public CoinOptionViewHolder(View view) {
            super(view);
            numView = (TextView) view.findViewById(R.id.tv_num);
            coinIcon = (ImageView) view.findViewById(R.id.iv_coin);
            rootLayout = view.findViewById(R.id.layout_root);
        }
    }
}
