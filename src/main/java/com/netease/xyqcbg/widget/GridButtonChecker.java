/*
 * Grid of option buttons that the user toggles, with an optional cap on how many stay checked.
 * setConfig stores the options and column count, applies spacing and builds a GridButtonAdapter
 * that holds the checked state; the getters, setters, resets and updates all use that adapter, so
 * setConfig or an options constructor must run first. A tap on a cell or on a button inside one
 * goes through onCheckButtonClicked, which toggles, trims to the cap, refreshes and notifies both
 * listeners. The programmatic setters clear every check first and rebuild the selection from
 * values or labels.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.utils.ResUtil;
import com.netease.cbgbase.widget.ExpandGridView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.GridButtonAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridButtonChecker extends ExpandGridView implements
        AdapterView.OnItemClickListener {
    /**
     * Static hook shared by all instances; when set and ThunderUtil.canDrop accepts a call, that
     * call goes to ThunderUtil instead of the body below.
     */
    public static Thunder thunder;
    /**
     * Data for one button: value is what getValues returns and setValues matches, and it may join
     * several values with commas; label is what listeners receive. letter, pinyin and index are
     * not read in this class.
     */
    public static class CheckOption {
        public String value;
        public String label;
        public String letter;
        public String pinyin;
        public boolean index;
    }

    private List<CheckOption> mOptions;
    private int mColumn = 0;
    /**
     * -1 means the padding_XL dimension, which setConfig resolves.
     */
    private int mSpacing = -1;

    /**
     * 0 or less means no cap; a positive count is enforced after every toggle and whenever it is
     * set.
     */
    private int mMaxCheckedCount = 0;
    private boolean mIsLargSize;
    private GridButtonAdapter mGridButtonAdapter;

    private OnCheckChangedListener mListener = null;
    /**
     * Called after mListener with the clicked option, on taps only, never on programmatic changes.
     */
    OnOptionClickListener mOptionClickListener;

    public GridButtonChecker(Context context) {
        super(context);
        init(null, 0);
    }

    public GridButtonChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GridButtonChecker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
    }

    public GridButtonChecker(Context context, List<CheckOption> options,
                             int column) {
        this(context, options, column, -1);
    }

    /**
     * Builds and configures the view from code in one step; horSpacing sets both horizontal and
     * vertical spacing, and -1 selects the default.
     */
    public GridButtonChecker(Context context, List<CheckOption> options,
                             int column, int horSpacing) {
        this(context);
        setConfig(options, column, horSpacing);
    }

    public void setConfig(List<CheckOption> options, int column) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{options, column}, new Class[]{List.class, int.class}, this, thunder, false, 4154)) {
            ThunderUtil.dropVoid(new Object[]{options, column}, new Class[]{List.class, int.class}, this, thunder, false, 4154);
        } else {
            setConfig(options, column, -1);
        }
    }

    /**
     * Each call builds a fresh adapter, so checks made through the earlier adapter are dropped.
     */
    public void setConfig(List<CheckOption> options, int column, int spacing) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{options, column, spacing}, new Class[]{List.class, int.class, int.class}, this, thunder, false, 4155)) {
            ThunderUtil.dropVoid(new Object[]{options, column, spacing}, new Class[]{List.class, int.class, int.class}, this, thunder, false, 4155);
        } else {
            mOptions = options;
            mColumn = column;
            // Only -1 selects padding_XL; any other value, including 0, is used as given in
            // pixels.
            mSpacing = spacing == -1 ? ResUtil.getDimensionPixelSize(R.dimen.padding_XL) : spacing;
            setFocusable(true);
            setFocusableInTouchMode(true);
            setNumColumns(mColumn);
            setVerticalSpacing(mSpacing);
            setHorizontalSpacing(mSpacing);
            createChildViews();
        }
    }

    /**
     * A positive cap is applied at once through the adapter, so with checks already made setConfig
     * must have run.
     */
    public void setMaxCheckedCount(int maxCheckCount) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{maxCheckCount}, new Class[]{int.class}, this, thunder, false, 4156)) {
            ThunderUtil.dropVoid(new Object[]{maxCheckCount}, new Class[]{int.class}, this, thunder, false, 4156);
        } else {
            this.mMaxCheckedCount = maxCheckCount;
            trimToMaxCount();
        }
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mListener = listener;
    }

    /**
     * Maps each checked option to its value; mGridButtonAdapter is null until setConfig runs, so
     * calling this earlier throws a NullPointerException.
     */
    public List<String> getValues() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4157)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4157);
        }
        List<String> values = new ArrayList<String>();
        for (CheckOption opt : mGridButtonAdapter.getCheckedOptions()) {
            values.add(opt.value);
        }
        return values;
    }

    public void setValues(List<String> values) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{values}, new Class[]{List.class}, this, thunder, false, 4158)) {
            ThunderUtil.dropVoid(new Object[]{values}, new Class[]{List.class}, this, thunder, false, 4158);
            return;
        }
        setValues(values, true);
    }

    /**
     * Replaces the whole selection: every check is cleared, then an option is checked if its value
     * is in values, or, for a comma-joined value, if its parts match values as a set. Example:
     * option "1,2" is checked by ["2","1"] but not by ["1","2","3"], while a plain option "2" is
     * checked by both. isAnimate only decides whether the listener is told.
     */
    public void setValues(List<String> values, boolean isAnimate) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{values, new Boolean(isAnimate)}, new Class[]{List.class, boolean.class}, this, thunder, false, 4159)) {
            ThunderUtil.dropVoid(new Object[]{values, new Boolean(isAnimate)}, new Class[]{List.class, boolean.class}, this, thunder, false, 4159);
            return;
        }
        trimToSize(0);
        for (int i = 0; i < mOptions.size(); i++) {
            String key = mOptions.get(i).value;

            if (key.contains(",")) {
                if (compareValue(values, key)) {
                    mGridButtonAdapter.check(mOptions.get(i));
                }
            } else {
                if (values.contains(mOptions.get(i).value)) {
                    mGridButtonAdapter.check(mOptions.get(i));
                }
            }
        }

        mGridButtonAdapter.notifyDataSetChanged();

        if (isAnimate && mListener != null) {
            mListener.onCheckChanged(getLabels());
        }
    }

    /**
     * Works like setValues but matches by label with no comma handling; every option whose label
     * is listed gets checked, duplicates included.
     */
    public void setCheckedLabels(List<String> labels, boolean isNotify) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{labels, new Boolean(isNotify)}, new Class[]{List.class, boolean.class}, this, thunder, false, 4160)) {
            ThunderUtil.dropVoid(new Object[]{labels, new Boolean(isNotify)}, new Class[]{List.class, boolean.class}, this, thunder, false, 4160);
            return;
        }
        trimToSize(0);
        for (int i = 0; i < mOptions.size(); i++) {
            if (labels.contains(mOptions.get(i).label)) {
                mGridButtonAdapter.check(mOptions.get(i));
            }
        }

        mGridButtonAdapter.notifyDataSetChanged();

        if (isNotify && mListener != null) {
            mListener.onCheckChanged(getLabels());
        }
    }

    /**
     * The counts must be equal and each part must appear in values. Duplicates are not paired up,
     * so key "a,a" matches ["a","b"].
     */
    private boolean compareValue(List<String> values, String key) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{values, key}, new Class[]{List.class, String.class}, this, thunder, false, 4161)) {
            return ((Boolean) ThunderUtil.drop(new Object[]{values, key}, new Class[]{List.class, String.class}, this, thunder, false, 4161)).booleanValue();
        }
        String[] keys = key.split(",");
        if (keys.length != values.size()) {
            return false;
        }
        for (String k : keys) {
            if (!values.contains(k)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Labels of the checked options; every listener call in this class passes this list.
     */
    public List<String> getLabels() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4162)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4162);
        }
        List<String> values = new ArrayList<String>();
        for (CheckOption opt : mGridButtonAdapter.getCheckedOptions()) {
            values.add(opt.label);
        }
        return values;
    }

    public void resetCheck() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4163)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4163);
        } else {
            resetCheck(true);
        }
    }

    /**
     * Clears every check; with isAnimate the listener receives getLabels() as it stands after
     * clearing.
     */
    public void resetCheck(boolean isAnimate) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(isAnimate)}, new Class[]{boolean.class}, this, thunder, false, 4164)) {
            ThunderUtil.dropVoid(new Object[]{new Boolean(isAnimate)}, new Class[]{boolean.class}, this, thunder, false, 4164);
        } else {
            trimToSize(0);
            mGridButtonAdapter.notifyDataSetChanged();
            if (mListener != null && isAnimate) {
                mListener.onCheckChanged(getLabels());
            }
        }
    }

    public void update() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4165)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4165);
        } else {
            update(true);
        }
    }

    /**
     * Redraws from the adapter's current state without changing any check.
     */
    public void update(boolean isNotify) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(isNotify)}, new Class[]{boolean.class}, this, thunder, false, 4166)) {
            ThunderUtil.dropVoid(new Object[]{new Boolean(isNotify)}, new Class[]{boolean.class}, this, thunder, false, 4166);
        } else {
            mGridButtonAdapter.notifyDataSetChanged();
            if (mListener != null && isNotify) {
                mListener.onCheckChanged(getLabels());
            }
        }
    }

    public static interface OnCheckChangedListener {
        void onCheckChanged(List<String> values);
    }

    /**
     * Two click paths reach onCheckButtonClicked: the adapter's button listener and the grid's own
     * item click.
     */
    private void createChildViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4167)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4167);
        } else {
            mGridButtonAdapter = new GridButtonAdapter(getContext());
            mGridButtonAdapter.setLargeSize(mIsLargSize);
            mGridButtonAdapter.setOnButtonClickListener(new OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(final View v) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4153)) {
                        ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4153);
                    } else {
                        // The clicked view's tag must hold an Integer position, which getItem
                        // resolves to the option.
                        onCheckButtonClicked((CheckOption) mGridButtonAdapter.getItem((Integer) v.getTag()));
                    }
                }
            });
            mGridButtonAdapter.setDatas(mOptions);
            this.setOnItemClickListener(this);
            setAdapter(mGridButtonAdapter);
        }
    }

    /**
     * Order matters: the toggle comes first and trimming second, so a check beyond the cap is
     * removed before the grid redraws and before the listeners read getLabels. Example: with a cap
     * of 2 and two options checked, tapping a third still leaves two checked, and the adapter's
     * trimCheckedToSize decides which.
     */
    private void onCheckButtonClicked(CheckOption opt) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{opt}, new Class[]{CheckOption.class}, this, thunder, false, 4168)) {
            ThunderUtil.dropVoid(new Object[]{opt}, new Class[]{CheckOption.class}, this, thunder, false, 4168);
        } else {
            mGridButtonAdapter.toggleCheck(opt);
            trimToMaxCount();
            mGridButtonAdapter.notifyDataSetChanged();

            if (mListener != null) {
                mListener.onCheckChanged(getLabels());
            }

            if (mOptionClickListener != null) {
                mOptionClickListener.onItemClick(opt);
            }
        }
    }

    private void trimToMaxCount() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4169)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4169);
        } else {
            if (mMaxCheckedCount > 0) {
                trimToSize(mMaxCheckedCount);
            }
        }
    }

    /**
     * A size of 0 clears every check; setValues, setCheckedLabels and resetCheck use that to start
     * from an empty selection.
     */
    private void trimToSize(int size) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{size}, new Class[]{int.class}, this, thunder, false, 4170)) {
            ThunderUtil.dropVoid(new Object[]{size}, new Class[]{int.class}, this, thunder, false, 4170);
        } else {
            mGridButtonAdapter.trimCheckedToSize(size);
            mGridButtonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copied into the adapter only when createChildViews builds it, so it must be set before
     * setConfig to take effect.
     */
    public void setLargeSize(boolean large) {
        mIsLargSize = large;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                            long id) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{adapterView, view, index, new Long(id)}, new Class[]{AdapterView.class, View.class, int.class, long.class}, this, thunder, false, 4171)) {
            ThunderUtil.dropVoid(new Object[]{adapterView, view, index, new Long(id)}, new Class[]{AdapterView.class, View.class, int.class, long.class}, this, thunder, false, 4171);
        } else {
            // The grid position is used directly as the adapter position.
            onCheckButtonClicked((CheckOption) mGridButtonAdapter
                    .getItem(index));
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener l) {
        mOptionClickListener = l;
    }

    public static interface OnOptionClickListener {
        void onItemClick(CheckOption option);
    }

}
