/*
 * Lets a user pick an integer range between a configured min and max on a two-thumb RangeBar, and
 * turns the chosen tick indices into "<key>_min" and "<key>_max" filter arguments. The tick count
 * is fixed in the constructor from the JSON config. onCreateView inflates the layout and wires the
 * bar's listener, so each thumb move goes through onRangeIndexChange. That method positions the
 * two value labels and stores the indices in mIndexLeft and mIndexRight, which getArgs,
 * getValueDesc, setArgs and resetArgs read or write. A value of -1 in either index means no range
 * is chosen.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RangeBarCondition extends BaseConfigCondition<RangeBarCondition.Config> {

    /**
     * Range settings read from JSON: key prefixes both argument names, min and max bound the
     * values, and step is the gap between ticks.
     */
    protected static class Config extends BaseConfig {
        private String key;
        private int min;
        private int max;
        private int step;
    }

    private RangeBar mRangeBar;
    private TextView mTxtLeftCursor;
    private TextView mTxtRightCursor;
    private TextView mTxtStartTick;
    private TextView mTxtEndTick;

    /**
     * Number of tick positions, computed once in the constructor; tick indices run from 0 to
     * mTickCount - 1.
     */
    private int mTickCount = 0;
    /**
     * Committed left and right tick indices; -1 means unset, in which case getArgs adds nothing
     * and getValueDesc returns an empty string.
     */
    private int mIndexLeft = -1;
    private int mIndexRight = -1;

    public RangeBarCondition(Context context, JSONObject jsonConfig) {
        super(context, jsonConfig);
        // Ticks fall every step from min, plus one extra tick so the last one is max even when the
        // range is not a multiple of step. With min 0, max 100, step 10: 99 / 10 + 2 = 11 ticks,
        // values 0 to 100. With max 95: 94 / 10 + 2 = 11 ticks, and index 10 maps to 95 because
        // getValueByIndex caps at max.
        mTickCount = (mConfig.max - mConfig.min - 1) / mConfig.step + 2;  //最后一个tick要是max
    }

    @Override
    protected Config createConfig(String jsonConfig) {
        // When the static thunder is set and ThunderUtil.canDrop accepts the call, the result of
        // ThunderUtil.drop is returned in place of the body below; the same check opens every
        // method here.
        if (thunder != null) {
            Class[] types = {String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonConfig}, types, this, thunder, false, 2887)) {
                return (Config) ThunderUtil.drop(new Object[]{jsonConfig}, types, this, thunder, false, 2887);
            }
        }
        return JsonUtil2.fromJson2(jsonConfig, Config.class);
    }

    @Override
    public View onCreateView(ViewGroup filterPage) {
        if (thunder != null) {
            Class[] types = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{filterPage}, types, this, thunder, false, 2888)) {
                return (View) ThunderUtil.drop(new Object[]{filterPage}, types, this, thunder, false, 2888);
            }
        }
        // Inflated against filterPage without attaching, so the caller is the one that adds the
        // returned view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.condition_range_bar, filterPage, false);
        mRangeBar = (RangeBar) view.findViewById(R.id.rangebar);
        mTxtLeftCursor = (TextView) view.findViewById(R.id.txt_left_cursor);
        mTxtRightCursor = (TextView) view.findViewById(R.id.txt_right_cursor);
        mTxtStartTick = (TextView) view.findViewById(R.id.txt_start_tick);
        mTxtEndTick = (TextView) view.findViewById(R.id.txt_end_tick);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_slide_tip);
        // The slide tip is shown only when isViewInShortFilter reports true.
        tvTips.setVisibility(isViewInShortFilter() ? View.VISIBLE : View.GONE);
        // initView uses the views found above, so it must run after these lookups.
        initView();
        return view;
    }

    /**
     * Set by the first onRangeIndexChange call that sees the full default range, after which every
     * later call stores and notifies.
     */
    private boolean hasIndexInited = false;

    /**
     * Called from the bar's listener with the new thumb indices; it labels and positions the two
     * cursor texts, then decides whether this change is a user choice to store and report.
     */
    protected void onRangeIndexChange(int indexLeft, int indexRight) {
        if (thunder != null) {
            Class[] types = {int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{indexLeft, indexRight}, types, this, thunder, false, 2889)) {
                ThunderUtil.dropVoid(new Object[]{indexLeft, indexRight}, types, this, thunder, false, 2889);
                return;
            }
        }
        mTxtLeftCursor.setText(getTickByIndex(indexLeft));
        mTxtRightCursor.setText(getTickByIndex(indexRight));
        // The labels are measured with an unbounded spec so getMeasuredWidth reflects the new
        // text; getPos and the overlap check below depend on that width.
        mTxtLeftCursor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED));
        mTxtRightCursor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED));
        int mMargin = (int) mRangeBar.getMarginLeft();
        // Width of the track between the bar's left and right margins, over which tick positions
        // are spaced.
        int viewWidth = mRangeBar.getWidth() - 2 * mMargin;
        //当两个滑块位置重叠时
        if (indexLeft == indexRight) {
            int left = getPos(viewWidth, mMargin, indexLeft, mTxtLeftCursor);
            mTxtLeftCursor.setTranslationX(left);
            mTxtRightCursor.setTranslationX(left);
        } else {
            int leftPos = getPos(viewWidth, mMargin, indexLeft, mTxtLeftCursor);
            int rightPos = getPos(viewWidth, mMargin, indexRight, mTxtRightCursor);
            //判断左右滑块是否重叠
            if ((leftPos + mTxtLeftCursor.getMeasuredWidth()) > rightPos) {
                if (rightPos > viewWidth / 2 + mMargin) {
                    leftPos = rightPos - mTxtLeftCursor.getMeasuredWidth() - 10;
                } else {
                    rightPos = leftPos + mTxtLeftCursor.getMeasuredWidth() + 10;
                }
            }
            mTxtLeftCursor.setTranslationX(leftPos);
            mTxtRightCursor.setTranslationX(rightPos);
        }

        // The first call with no stored indices, no earlier init and the thumbs at the full min to
        // max range is treated as the bar's own setup. It only sets hasIndexInited, so the indices
        // stay -1 and no argument is produced. Any other call stores the indices and notifies
        // listeners.
        if (hasIndexInited || mIndexLeft != -1 || mIndexRight != -1 ||
                indexLeft != getIndexByValue(mConfig.min) ||
                getIndexByValue(mConfig.max) != indexRight
        ) {//因为初始化mRangeBar的值走该方法,会导致筛选条件应用
            mIndexLeft = indexLeft;
            mIndexRight = indexRight;
            notifyValueChanged();
        } else {
            hasIndexInited = true;
        }
    }

    /**
     * Returns the x translation that centres a label over a tick, clamped inside the bar. Example:
     * viewWidth 500, 11 ticks, margin 20, index 3, label width 40 gives 500 / 10 * 3 + 20 = 170,
     * minus 20 = 150. viewWidth is divided before the multiply, so the spacing is rounded down per
     * tick.
     */
    private int getPos(int viewWidth, int mMargin, int indexLeft, View txtLeftCursor) {
        if (thunder != null) {
            Class[] types = {int.class, int.class, int.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{viewWidth, mMargin, indexLeft, txtLeftCursor}, types, this, thunder, false, 2890)) {
                return (int) ThunderUtil.drop(new Object[]{viewWidth, mMargin, indexLeft, txtLeftCursor}, types, this, thunder, false, 2890);
            }
        }
        int left = viewWidth / (mTickCount - 1) * indexLeft + mMargin;
        left -= (txtLeftCursor.getMeasuredWidth() / 2);
        // Largest left edge that keeps the label inside the full bar width, track plus both
        // margins.
        int maxLeft = 2 * mMargin + viewWidth - txtLeftCursor.getMeasuredWidth();
        if (left > maxLeft) {
            left = maxLeft;
        } else if (left < 0) {
            left = 0;
        }
        return left;
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2891)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2891);
            return;
        }
        // The end labels show the configured bounds, not the current selection.
        mTxtStartTick.setText(String.valueOf(mConfig.min));
        mTxtEndTick.setText(String.valueOf(mConfig.max));
        mRangeBar.setTickCount(mTickCount);
        mRangeBar.a(0, mTickCount - 1);
        // Every thumb change from the bar is forwarded to onRangeIndexChange; the listener checks
        // its own static thunder first.
        mRangeBar.setOnRangeBarChangeListener(new RangeBar.a_2() {
            public static Thunder thunder;

            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {
                if (thunder != null) {
                    Class[] types = {RangeBar.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{rangeBar, leftIndex, rightIndex}, types, this, thunder, false, 2882)) {
                        ThunderUtil.dropVoid(new Object[]{rangeBar, leftIndex, rightIndex}, types, this, thunder, false, 2882);
                        return;
                    }
                }
                onRangeIndexChange(leftIndex, rightIndex);
            }
        });
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2883)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2883);
        }
        JSONObject args = new JSONObject();
        // Arguments are written only when both indices are set; with min 0 and step 10, indices 2
        // and 7 give key_min 20 and key_max 70.
        if (mIndexLeft >= 0 && mIndexRight >= 0) {
            try {
                args.put(mConfig.key + "_min", getValueByIndex(mIndexLeft));
                args.put(mConfig.key + "_max", getValueByIndex(mIndexRight));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return args;
    }

    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2892)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2892);
        }
        if (mIndexLeft >= 0 && mIndexRight >= 0) {
            // A single value such as "30" is shown when both thumbs share a tick, otherwise a
            // range such as "30-70".
            return mIndexLeft == mIndexRight ? (getValueByIndex(mIndexLeft) + "") :
                    String.format("%s-%s", getValueByIndex(mIndexLeft), getValueByIndex(mIndexRight));
        } else {
            return "";
        }
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2884)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2884);
        }
        // Both argument names are listed even when getArgs would leave them out.
        List<String> keys = new ArrayList<String>();
        keys.add(mConfig.key + "_min");
        keys.add(mConfig.key + "_max");
        return keys;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2885)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2885);
            return;
        }
        // mRangeBar exists only after onCreateView, so the bar is touched only once the view was
        // created; the stored indices are cleared and listeners notified either way.
        if (checkViewCreated()) {
            mRangeBar.a(0, mTickCount - 1);
        }
        mIndexLeft = -1;
        mIndexRight = -1;
        this.notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject arg) {
        if (thunder != null) {
            Class[] types = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{arg}, types, this, thunder, false, 2886)) {
                ThunderUtil.dropVoid(new Object[]{arg}, types, this, thunder, false, 2886);
                return;
            }
        }
        if (arg == null) return;
        String keyMin = mConfig.key + "_min";
        String keyMax = mConfig.key + "_max";
        // Only keys that are present update their index, each mapped to the tick at or below the
        // value by getIndexByValue; an absent key leaves its index as it was, and the bar is
        // updated only once the view exists.
        if (arg.has(keyMin) || arg.has(keyMax)) {
            if (arg.has(keyMin)) {
                mIndexLeft = getIndexByValue(arg.optInt(keyMin));
            }
            if (arg.has(keyMax)) {
                mIndexRight = getIndexByValue(arg.optInt(keyMax));
            }
            if (checkViewCreated()) {
                mRangeBar.a(mIndexLeft, mIndexRight);
            }
        }
    }

    private String getTickByIndex(int index) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, types, this, thunder, false, 2893)) {
                return (String) ThunderUtil.drop(new Object[]{index}, types, this, thunder, false, 2893);
            }
        }
        return String.valueOf(getValueByIndex(index));
    }

    /**
     * Maps a tick index to its value: min + index * step, capped at max and floored at 0. With min
     * 0, step 10, max 95: index 9 gives 90 and index 10 gives 95.
     */
    private int getValueByIndex(int index) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, types, this, thunder, false, 2894)) {
                return (int) ThunderUtil.drop(new Object[]{index}, types, this, thunder, false, 2894);
            }
        }
        int result = Math.min(mConfig.min + index * mConfig.step, mConfig.max);
        return result >= 0 ? result : 0;
    }

    /**
     * Inverse of getValueByIndex: values at or beyond the bounds map to the end ticks, and others
     * round down to the tick below. With min 0 and step 10, 37 gives index 3 (value 30); any value
     * at or above max gives the last index.
     */
    private int getIndexByValue(int mValue) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{mValue}, types, this, thunder, false, 2896)) {
                return (int) ThunderUtil.drop(new Object[]{mValue}, types, this, thunder, false, 2896);
            }
        }
        if (mValue >= mConfig.max) {
            return mTickCount - 1;
        } else if (mValue <= mConfig.min) {
            return 0;
        } else {
            return (mValue - mConfig.min) / mConfig.step;
        }
    }

    @Override
    public void onConfirm() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2895)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2895);
            return;
        }
        // Adds nothing beyond the thunder check; confirmation is left to the base class.
        super.onConfirm();
    }

    /**
     * Shared by every instance; while it is null, each method runs its own body.
     */
    public static Thunder thunder;
}
