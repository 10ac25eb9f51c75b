/*
 * Lets the user pick an integer range on a two-thumb slider whose ticks run from config min to max
 * in steps, and reports it as key_min and key_max. Thumb positions are kept as tick indices in
 * mIndexLeft and mIndexRight, with -1 meaning no range selected. getValueByIndex and
 * getIndexByValue convert between indices and values. Slider moves go through onRangeIndexChange,
 * which places the value labels over the thumbs and records the indices, except for the initial
 * full-range placement. setArgs and resetArgs update the indices and move the thumbs only once the
 * view exists.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RangeBarCondition extends BaseConfigCondition<RangeBarCondition.Config> {
    private TextView mTxtLeftCursor;
    private TextView mTxtRightCursor;
    private TextView mTxtStartTick;
    private TextView mTxtEndTick;
    private RangeBar mRangeBar;
    /**
     * Ticks are min, min+step and so on, plus a final tick at max, so the last step may be shorter
     * than step.
     */
    private int mTickCount = 0;
    private int mIndexLeft = -1;
    private int mIndexRight = -1;
    /**
     * Set once the first full-range placement has been skipped, so that skip happens at most once.
     */
    private boolean hasIndexInited = false;

    protected static class Config extends BaseConfig {
        private String key;
        private boolean show_label;
        private int min;
        private int max;
        private int step = 1;
        private boolean show_label_on_desc;
    }

    public RangeBarCondition(ConditionFactory factory, Context context, JSONObject config) {
        super(factory, context, config);
        // Example: min 0, max 10, step 3 gives 9/3+2 = 5 ticks with values 0, 3, 6, 9 and 10; step
        // 1 gives 11 ticks, 0 to 10. step must be non-zero for this division.
        mTickCount = (mConfig.max - mConfig.min - 1) / mConfig.step + 2;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject result = new JSONObject();
        // Both indices stay -1 until a range is chosen or set, so an untouched slider adds no
        // keys.
        if (mIndexLeft >= 0 && mIndexRight >= 0) {
            try {
                result.put(mConfig.key + "_min", getValueByIndex(mIndexLeft));
                result.put(mConfig.key + "_max", getValueByIndex(mIndexRight));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key + "_min");
        keys.add(mConfig.key + "_max");
        return keys;
    }


    @Override
    public void resetArgs() {
        if (checkViewCreated()) {
            // Thumbs are moved before the indices are cleared, so any index recorded by the move
            // ends up as -1.
            mRangeBar.setThumbIndices(0, mTickCount - 1);
        }
        mIndexRight = -1;
        mIndexLeft = -1;
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        String keyMin = mConfig.key + "_min";
        String keyMax = mConfig.key + "_max";
        // A missing bound defaults to its end of the track; for example, only key_min 5 with min 0
        // and step 1 gives indices 5 and the last tick.
        if (!args.has(keyMin) && !args.has(keyMax)) {
            return;
        }
        if (args.has(keyMin)) {
            mIndexLeft = getIndexByValue(args.optInt(keyMin));
        } else {
            mIndexLeft = 0;
        }
        if (args.has(keyMax)) {
            mIndexRight = getIndexByValue(args.optInt(keyMax));
        } else {
            mIndexRight = mTickCount - 1;
        }
        if (checkViewCreated()) {
            mRangeBar.setThumbIndices(mIndexLeft, mIndexRight);
        }
    }

    @Override
    protected Config createConfig(String configString) {
        return JsonUtil2.fromJson2(configString, RangeBarCondition.Config.class);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_range_bar, parent, false);
        mRangeBar = (RangeBar) view.findViewById(R.id.rangebar);
        mTxtLeftCursor = view.findViewById(R.id.txt_left_cursor);
        mTxtRightCursor = view.findViewById(R.id.txt_right_cursor);
        mTxtStartTick = view.findViewById(R.id.txt_start_tick);
        mTxtEndTick = view.findViewById(R.id.txt_end_tick);
        TextView tip = view.findViewById(R.id.tv_slide_tip);
        // The slide tip shows only in the short filter.
        tip.setVisibility(isViewInShortFilter() ? View.VISIBLE : View.GONE);

        TextView tvLabel = view.findViewById(R.id.tv_label);
        tvLabel.setVisibility(View.GONE);
        if (mConfig.show_label && !TextUtils.isEmpty(mConfig.label)) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(mConfig.label);
        }

        initView();
        return view;
    }

    protected void onRangeIndexChange(int leftCursor, int rigthCursor) {
        mTxtLeftCursor.setText(getTickByIndex(leftCursor));
        mTxtRightCursor.setText(getTickByIndex(rigthCursor));
        // Measured with UNSPECIFIED specs so each label's width for its new text is known before
        // layout; getPos and the overlap check rely on getMeasuredWidth.
        mTxtLeftCursor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED));
        mTxtRightCursor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED));
        // RangeBar keeps its side margin (half the thumb) private; with the default thumb image it
        // is half that image's width.
        int marginleft = mRangeBar.getResources().getDrawable(R.drawable.seek_thumb_normal).getIntrinsicWidth() / 2;
        // Track length between the two thumb margins.
        int width = mRangeBar.getWidth() - marginleft * 2;

        if (leftCursor == rigthCursor) {
            int posRightCursor = getPos(width, marginleft, rigthCursor, this.mTxtLeftCursor);
            mTxtLeftCursor.setTranslationX(posRightCursor);
            mTxtRightCursor.setTranslationX(posRightCursor);
        } else {
            int posLeftCursor = getPos(width, marginleft, leftCursor, this.mTxtLeftCursor);
            // When the left label's right edge passes the right label's start, one label moves by
            // the left label's width plus 10 px. If the right label sits past the track's middle,
            // the left label moves left; otherwise the right label moves right.
            int posRigthCursor = getPos(width, marginleft, rigthCursor, this.mTxtRightCursor);
            // 两个游标文字重叠时，向空间较大的一侧错开
            if (this.mTxtLeftCursor.getMeasuredWidth() + posLeftCursor > posRigthCursor) {
                if (posRigthCursor > marginleft + width / 2) {
                    posLeftCursor = posRigthCursor - this.mTxtLeftCursor.getMeasuredWidth() - 10;
                } else {
                    posRigthCursor = posLeftCursor + this.mTxtLeftCursor.getMeasuredWidth() + 10;
                }
            }
            mTxtLeftCursor.setTranslationX(posLeftCursor);
            mTxtRightCursor.setTranslationX(posRigthCursor);
        }
        // 首次初始化为全范围时不记录选择
        if (hasIndexInited == false && mIndexLeft == -1 && mIndexRight == -1) {
            // getIndexByValue(min) is 0 and getIndexByValue(max) is the last tick, so this matches
            // exactly the full-range placement from initView.
            if (leftCursor == getIndexByValue(mConfig.min) && getIndexByValue(mConfig.max) == rigthCursor) {
                hasIndexInited = true;
                return;
            }
        }
        mIndexLeft = leftCursor;
        mIndexRight = rigthCursor;
        notifyValueChanged();
    }

    private int getPos(int width, int marginleft, int cursor, View view) {
        // Integer division comes first, so each tick spans width/(ticks-1) px rounded down.
        // Example: width 600, 11 ticks, cursor 3, margin 20 and a 40 px label give 60*3+20-20 =
        // 180, clamped to 0 through the track plus margins minus the label width.
        int pos = width / (mTickCount - 1) * cursor + marginleft - view.getMeasuredWidth() / 2;
        int maxPos = width + marginleft * 2 - view.getMeasuredWidth();
        if (pos > maxPos) {
            return maxPos;
        }
        if (pos < 0) {
            return 0;
        }
        return pos;
    }

    private void initView() {
        mTxtStartTick.setText(String.valueOf(this.mConfig.min));
        mTxtEndTick.setText(String.valueOf(this.mConfig.max));
        mRangeBar.setTickCount(mTickCount);
        // The thumbs start across the full range; the callback this may cause is skipped in
        // onRangeIndexChange.
        mRangeBar.setThumbIndices(0, mTickCount - 1);
        mRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {
                onRangeIndexChange(leftIndex, rightIndex);
            }
        });
    }

    @Override
    public String getValueDesc() {
        String content = "";
        if (mIndexRight >= 0 && mIndexLeft >= 0) {
            if (mIndexLeft == mIndexRight) {
                // Equal ends give one value such as "5"; otherwise the result is like "3-9", and
                // becomes "label:3-9" when show_label_on_desc is set and a label exists.
                content = String.valueOf(getValueByIndex(mIndexLeft));
            } else {
                content = String.format("%s-%s", getValueByIndex(mIndexLeft), getValueByIndex(mIndexRight));
            }
        }
        if (!TextUtils.isEmpty(content) && this.mConfig.show_label_on_desc && !TextUtils.isEmpty(this.mConfig.label)) {
            return this.mConfig.label + ":" + content;
        }
        return content;
    }

    private String getTickByIndex(int index) {
        return String.valueOf(getValueByIndex(index));
    }

    private int getValueByIndex(int index) {
        // Capped at max for the shortened last tick and raised to 0 when negative; for example,
        // min 0, step 3 and index 4 give 12, capped to a max of 10.
        int result = Math.min(mConfig.min + mConfig.step * index, mConfig.max);
        return result >= 0 ? result : 0;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
    }

    private int getIndexByValue(int value) {
        // Values round down to a tick: with min 0 and step 3, value 7 gives index 2, which is
        // value 6. Values at or beyond either end map to the first or last tick.
        if (value >= mConfig.max) {
            return mTickCount - 1;
        }
        if (value <= mConfig.min) {
            return 0;
        }
        return (value - mConfig.min) / mConfig.step;
    }
}
