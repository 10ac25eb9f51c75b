/*
 * Lists time card quantity options with one row marked selected, and can turn the last row into a
 * field for typing a number. The minimum and maximum come from the base config at construction.
 * Typed input is checked twice: validateInput runs on each edit, reports to TimeCardNumListener
 * and may show a tip popup, while the focus listener restyles the field when it loses focus. The
 * setters for selection and input mode do not refresh, so notifyDataSetChanged must follow them.
 * mPopup holds the single tip popup; each new tip replaces it and dismissPopup removes it.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.dialog.ContentPopupWindow;
import com.netease.xyqcbg.model.TimeCardNum;

public class TimeCardNumAdapter extends SimpleListAdapter<TimeCardNum> {
    /**
     * Defaults to 0 so the first row starts selected; -1 selects no row.
     */
    private int mSelectedPosition = 0;
    /**
     * When true, the last position shows the input field instead of an option.
     */
    private boolean mShowInput = false;

    /**
     * A typed count is valid when it lies in [mMinNum, mMaxNum] and is a multiple of mMinNum.
     */
    private int mMinNum;
    private int mMaxNum;
    private ContentPopupWindow mPopup;

    public TimeCardNumAdapter(Context context, GameContext userInfo) {
        super(context);
        mMinNum = userInfo.getBaseConfig().timeCardNumMin.getValue();
        mMaxNum = userInfo.getBaseConfig().timeCardNumMax.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] thunderTypes = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8379)) {
                return (View) ThunderUtil.drop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8379);
            }
        }
        NumViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_card_num, parent, false);
            holder = new NumViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NumViewHolder) convertView.getTag();
        }

        TimeCardNum item = getItem(position);
        holder.tvTitle.setText(item.numDesc);
        // Selection is decided by position alone, so it follows the row index rather than a
        // particular item.
        holder.layoutItem.setSelected(mSelectedPosition == position);
        holder.tvAd.setText(item.ad);
        holder.tvAd.setVisibility(TextUtils.isEmpty(item.ad) ? View.GONE : View.VISIBLE);

        // Only the final row becomes the input; its option layout is hidden, so that item's title
        // is not shown.
        if (mShowInput && position == getCount() - 1) {
            holder.etNumInput.setVisibility(View.VISIBLE);
            // The hint is filled in with the minimum count.
            holder.etNumInput.setHint(String.format(ResourceUtil.getString2(R.string.time_card_et_num_input), mMinNum));
            holder.layoutItem.setVisibility(View.GONE);
            holder.etNumInput.setBackgroundResource(R.drawable.shape_stroke_corner_5dp_default);
            // Text is cleared on every bind, so a refresh discards whatever was typed. The watcher
            // from the previous bind is replaced, so one watcher calls validateInput per edit.
            // mLastInput drops repeated input.
            holder.etNumInput.setText("");
            holder.etNumInput.setTextColor(ResourceUtil.getColor2(R.color.textColor));
            // Focus is requested on every bind of the input row, so refreshing the list moves
            // focus back to it.
            holder.etNumInput.requestFocus();

            // Captured so the listeners below act on this row's holder.
            final NumViewHolder currentHolder = holder;
            if (holder.numWatcher != null) {
                holder.etNumInput.removeTextChangedListener(holder.numWatcher);
            }
            holder.etNumInput.addTextChangedListener(holder.numWatcher = new SimpleTextWatcher2() {
                public static Thunder patchThunder;

                @Override
                public void afterTextChanged(Editable editable) {
                    if (patchThunder != null) {
                        Class[] thunderTypes = {Editable.class};
                        if (ThunderUtil.canDrop(new Object[]{editable}, thunderTypes, this, patchThunder, false, 8375)) {
                            ThunderUtil.dropVoid(new Object[]{editable}, thunderTypes, this, patchThunder, false, 8375);
                            return;
                        }
                    }

                    // Each edit hands the whole current text to validateInput, which posts its
                    // check.
                    validateInput(currentHolder.etNumInput, editable.toString());
                }
            });

            holder.etNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static Thunder patchThunder;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (patchThunder != null) {
                        Class[] thunderTypes = {View.class, boolean.class};
                        if (ThunderUtil.canDrop(new Object[]{v, new Boolean(hasFocus)}, thunderTypes, this, patchThunder, false, 8376)) {
                            ThunderUtil.dropVoid(new Object[]{v, new Boolean(hasFocus)}, thunderTypes, this, patchThunder, false, 8376);
                            return;
                        }
                    }

                    // Losing focus restyles the field by validity and hides any tip; gaining focus
                    // returns it to the default style.
                    if (!hasFocus) {
                        validateNumber();
                        dismissPopup();
                    } else {
                        currentHolder.etNumInput.setBackgroundResource(R.drawable.shape_stroke_corner_5dp_default);
                        currentHolder.etNumInput.setTextColor(ResourceUtil.getColor2(R.color.textColor));
                    }
                }

                private void validateNumber() {
                    if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 8377)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 8377);
                        return;
                    }

                    // Empty input clears the selection and refreshes, which rebinds the rows.
                    // Otherwise the trimmed number is tested with the same rule as validateInput.
                    // With min 10 and max 100, 30 gets the primary color and selected border,
                    // while 25 or 120 keep the default style.
                    String input = currentHolder.etNumInput.getText().toString();
                    if (TextUtils.isEmpty(input)) {
                        setSelectedPosition(-1);
                        notifyDataSetChanged();
                        return;
                    }

                    int num = Integer.parseInt(input.trim());
                    boolean match = num >= mMinNum && num <= mMaxNum && num % mMinNum == 0;
                    currentHolder.etNumInput.setTextColor(ResourceUtil.getColor2(match ? R.color.colorPrimary : R.color.textColor));
                    currentHolder.etNumInput.setBackgroundResource(match ? R.drawable.shape_stroke_corner_5dp_selected : R.drawable.shape_stroke_corner_5dp_default);
                }
            });
        } else {
            holder.etNumInput.setVisibility(View.GONE);
            holder.layoutItem.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void validateInput(final EditText etInput, final String input) {
        if (patchThunder != null) {
            Class[] thunderTypes = {EditText.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{etInput, input}, thunderTypes, this, patchThunder, false, 8380)) {
                ThunderUtil.dropVoid(new Object[]{etInput, input}, thunderTypes, this, patchThunder, false, 8380);
                return;
            }
        }

        // The check is posted to the field's message queue, so it runs after the current text
        // change finishes and can then call setText on the same field.
        etInput.post(new Runnable() {
            public static Thunder patchThunder;

            @Override
            public void run() {
                if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 8378)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 8378);
                    return;
                }

                // Repeated text is dropped. Because mLastInput starts empty, an empty text before
                // any digit is typed does not call onEmpty.
                if (TextUtils.equals(mLastInput, input)) {
                    return;
                }
                mLastInput = input;

                // With min 10 and max 100: "150" reports max, shows the max tip and rewrites the
                // text to "100"; "5" reports min; "25" reports not multiple; "40" calls
                // onValidNum(40) and hides the tip.
                if (!TextUtils.isEmpty(input)) {
                    int num = Integer.parseInt(input);
                    if (num > mMaxNum) {
                        if (mListener != null) {
                            mListener.onMaxReached();
                        }
                        showTipPopup(etInput, String.format(ResourceUtil.getString2(R.string.time_card_input_num_max), mMaxNum));
                        // Setting the text fires the watcher again. The repost sees "100", which
                        // differs from "150", and reaches the equal-to-max branch. The cursor is
                        // then moved to the end.
                        etInput.setText(String.valueOf(mMaxNum));
                        etInput.setSelection(etInput.getText().length());
                    } else if (num < mMinNum) {
                        if (mListener != null) {
                            mListener.onMinReached();
                        }
                        showTipPopup(etInput, String.format(ResourceUtil.getString2(R.string.time_card_input_num_min), mMinNum));
                    } else if ((num % mMinNum) > 0) { // 不是最小数量的整数倍
                        if (mListener != null) {
                            mListener.onNotMultiple();
                        }
                        showTipPopup(etInput, String.format(ResourceUtil.getString2(R.string.time_card_input_num_diploid), mMinNum));
                    } else if (num == mMaxNum) {
                        if (mListener != null) {
                            mListener.onMaxReached();
                        }
                    }else {
                        if (mListener != null) {
                            mListener.onValidNum(num);
                        }
                        dismissPopup();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onEmpty();
                    }
                }
            }
        });

    }

    /**
     * Last text that validateInput acted on; used to drop repeats.
     */
    private String mLastInput = "";

    private void showTipPopup(EditText etInput, String text) {
        if (patchThunder != null) {
            Class[] thunderTypes = {EditText.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{etInput, text}, thunderTypes, this, patchThunder, false, 8381)) {
                ThunderUtil.dropVoid(new Object[]{etInput, text}, thunderTypes, this, patchThunder, false, 8381);
                return;
            }
        }

        // Exceptions from building or showing the popup are printed and swallowed, so a failed tip
        // does not stop validation.
        try {
            dismissPopup();
            // dismissPopup above always sets mPopup to null, so a new popup carrying the new text
            // is built on every call.
            if (mPopup == null) {
                mPopup = new ContentPopupWindow(mContext);
                mPopup.setFocusable(false);
                mPopup.setOutsideTouchable(false);
                View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_top_popup, null);
                TextView tvMsg = (TextView) popupView.findViewById(R.id.tv_msg);
                tvMsg.setText(text);
                mPopup.withContent(popupView);
                // Measuring with unspecified specs gives the popup's height before it is shown,
                // which the offset below needs.
                mPopup.getContentView().measure(0, 0);
            }
            // Places the popup above the field: 20dp to the left, and up by the field height plus
            // the popup height plus 10 pixels.
            mPopup.showAsDropDown(etInput, -DimenUtils.dpToPx(mContext, 20.0F), -(etInput.getMeasuredHeight() + mPopup.getContentView().getMeasuredHeight() + 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses the popup and clears the reference, so the next tip builds a new one.
     */
    private void dismissPopup() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 8382)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 8382);
            return;
        }

        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
    }

    /**
     * Does not refresh; call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void setShowInput(boolean showInput) {
        mShowInput = showInput;
    }


    /**
     * Shared with TimeCardTypeAdapter, which is the only one of the two that uses tvSubTitle.
     */
    public static class NumViewHolder extends CommonHolder {
        public TextView tvTitle;
        public TextView tvSubTitle;
        public TextView tvAd;
        public View layoutItem;
        public EditText etNumInput;
        /**
         * Kept so the next bind can remove this watcher before adding its own.
         */
        private SimpleTextWatcher2 numWatcher;

        public NumViewHolder(View view) {
            super(view);
            layoutItem = view.findViewById(R.id.layout_item);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            tvAd = (TextView) view.findViewById(R.id.tv_ad);
            etNumInput = (EditText) view.findViewById(R.id.et_num_input);
        }
    }

    private TimeCardNumListener mListener;

    /**
     * For each distinct posted input, exactly one callback fires when a listener is set, chosen by
     * validateInput's branches.
     */
    public interface TimeCardNumListener {
        void onEmpty();

        void onMinReached();

        void onMaxReached();

        void onNotMultiple();

        void onValidNum(int num);
    }

    public void setListener(TimeCardNumListener listener) {
        mListener = listener;
    }

    public static Thunder patchThunder;
}
