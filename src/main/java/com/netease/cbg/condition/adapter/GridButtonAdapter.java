/*
 * Backs a grid of option buttons in which a separate list records which options are checked, in
 * the order they were checked. Each position is bound as one of two row kinds. A normal option
 * shows its checked state as the selected state of its label. Every other item becomes a "show
 * more" button. Each label gets the shared click listener and its position as its tag, so the
 * listener can map the click back to an item. Style flags and the listener should be set before
 * rows are first inflated, because the layout choice and the large-size settings are applied only
 * at inflation.
 */
package com.netease.cbg.condition.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker.CheckOption;
import com.netease.cbg.condition.widget.GridButtonChecker.EmptyPlaceHolderOption;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GridButtonAdapter extends SimpleListAdapter<CheckOption> {
    public static final int OPTION_TYPE_NORMAL = 0;
    public static final int OPTION_TYPE_SHOW_MORE = 1;
    /**
     * Read only when a normal row is inflated, so changing it leaves already-built views with
     * two-line labels or the default height as they were.
     */
    private boolean mIsLargSize;

    private View.OnClickListener mOnClickListener;

    /**
     * Checked options in the order they were added, oldest first; contains and remove rely on
     * CheckOption equality.
     */
    private List<CheckOption> mCheckedOptions = new ArrayList<>();
    private boolean mIsGrayStyle;

    public GridButtonAdapter(Context context) {
        super(context);
    }

    /**
     * @return 0 普通的OptionView，1 添加更多Option的OptionView
     */
    @Override
    public int getItemViewType(int position) {
        CheckOption item = getItem(position);
        // A null item, or any type other than 0, is treated as the "show more" kind, so
        // getViewTypeCount of 2 covers every item.
        return (item != null && item.type == OPTION_TYPE_NORMAL) ? OPTION_TYPE_NORMAL : OPTION_TYPE_SHOW_MORE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckOption item = getItem(position);
        ViewHolder holder = null;
        switch (getItemViewType(position)) {
            case OPTION_TYPE_NORMAL: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(mIsGrayStyle ? R.layout.con_item_btn_filter_range_unput_grid_check_gray : R.layout.con_item_btn_filter_range_input_grid_check, parent, false);
                    holder = new ViewHolder();
                    holder.label = (TextView) convertView.findViewById(R.id.tv_option);
                    // The label's original background is kept in the holder so it can be put back
                    // when a recycled placeholder row, whose background was cleared, is reused for
                    // a real option.
                    holder.background = holder.label.getBackground();
                    if (mIsLargSize) {
                        holder.label.setMaxLines(2);
                        holder.label.getLayoutParams().height = ResourceUtil.getDimen(R.dimen.con_condition_check_button_height_large);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Selection is recomputed on every bind, because a recycled view may still carry
                // the state of another item.
                holder.label.setSelected(mCheckedOptions.contains(item));
                break;
            }
            case OPTION_TYPE_SHOW_MORE: {
                if (convertView == null) {
                    convertView = (LayoutInflater.from(getContext())
                            .inflate(R.layout.con_item_btn_filter_range_input_grid_show_more, parent, false));
                    holder = new ViewHolder();
                    holder.label = (TextView) convertView.findViewById(R.id.tv_option);
                    holder.background = holder.label.getBackground();
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            }
        }
        // Only layouts that contain this view show a group line. It is VISIBLE with the group text
        // when the item shows its group, INVISIBLE (keeping its space, so the row stays aligned)
        // when another item in the row does, and GONE otherwise.
        TextView secondLabel = (TextView) convertView.findViewById(R.id.second_label);
        if (secondLabel != null) {
            if (item.shouldRowShowGroup) {
                if (item.showGroup) {
                    secondLabel.setVisibility(View.VISIBLE);
                    secondLabel.setText(item.group);
                } else {
                    secondLabel.setVisibility(View.INVISIBLE);
                }
            } else {
                secondLabel.setVisibility(View.GONE);
            }
        }
        // A placeholder keeps its grid cell but shows nothing and takes no clicks.
        if (item instanceof EmptyPlaceHolderOption) {
            holder.label.setBackground(null);
            holder.label.setText("");
            holder.label.setOnClickListener(null);
        } else {
            if (item.disable) {
                // The setTextAppearance(int) overload exists only from API 23, so older versions
                // set just the text colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.label.setTextAppearance(R.style.ConTextColorGary2TextAppearance);
                } else {
                    holder.label.setTextColor(ContextCompat.getColor(mContext, R.color.con_color_gray_2));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.label.setTextAppearance(mIsGrayStyle ? R.style.FilterOptionGrayTextAppearance : R.style.FilterOptionTextAppearance);
                } else {
                    holder.label.setTextColor(ContextCompat.getColorStateList(mContext, mIsGrayStyle ? R.color.con_text_color_filter_option_gray : R.color.con_text_color_filter_option));
                }
            }
            holder.label.setBackground(holder.background);
            holder.label.setText(item.label);
            holder.label.setOnClickListener(mOnClickListener);
        }
        // The listener reads this tag to know which position was clicked.
        holder.label.setTag(position);
        return convertView;
    }

    public void toggleCheckedOptions(CheckOption option) {
        // Adds the option if it is absent and removes it if present, so two calls with the same
        // option leave the list unchanged.
        if (mCheckedOptions.contains(option)) {
            mCheckedOptions.remove(option);
        } else {
            mCheckedOptions.add(option);
        }
    }

    public void addCheckedOptions(CheckOption option) {
        if (!mCheckedOptions.contains(option)) {
            mCheckedOptions.add(option);
        }
    }

    public List<CheckOption> getCheckedOptions() {
        // Returns a copy, so callers cannot change the adapter's selection through it.
        return new ArrayList<>(mCheckedOptions);
    }

    public void trimToSize(int maxCount) {
        // Drops the oldest entries first; with [A, B, C] and maxCount 1 only C is left. The
        // isEmpty check stops the loop for zero or negative counts.
        while (!mCheckedOptions.isEmpty() && mCheckedOptions.size() > maxCount) {
            mCheckedOptions.remove(0);
        }
    }

    public void clearCheckedOptions() {
        mCheckedOptions.clear();
    }

    class ViewHolder {
        TextView label;
        Drawable background;
    }

    public void setLargeSize(boolean isLargeSize) {
        this.mIsLargSize = isLargeSize;
    }

    public void setGrayStyle(boolean isGrayStyle) {
        mIsGrayStyle = isGrayStyle;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
