/*
 * A grid of toggle buttons for picking options, built on ExpandGridView with a GridButtonAdapter
 * that holds the checked set. setConfig copies the options, can append a show-more placeholder,
 * applies columns and spacing, and creates the adapter. So setShowMore, setMoreText, setLargeSize
 * and setGrayStyle only take effect if called before it, and every method that reads
 * mGridButtonAdapter needs setConfig to have run first. Clicks from the adapter's button listener
 * and from the grid's item click both go through onCheckButtonClicked, which toggles, trims to the
 * maximum and reports the checked labels. When the options carry a group, the height is summed per
 * row after setConfig and then enforced in onMeasure.
 */
package com.netease.cbg.condition.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.JsonElement;
import com.netease.cbg.condition.R;
import com.netease.cbg.condition.adapter.GridButtonAdapter;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class GridButtonChecker extends ExpandGridView implements AdapterView.OnItemClickListener {
    private int mColumn = 0;
    /**
     * -1 means setConfig falls back to the con_padding_L dimension.
     */
    private int mSpacing = -1;
    private List<CheckOption> mOptions;
    /**
     * 0 or less means no limit, since trimToMaxCount only trims when this is positive.
     */
    private int mMaxCheckedCount = 0;
    private boolean mShowMore;
    private String mMoreText;
    private OnCheckChangedListener mListener;
    private GridButtonAdapter mGridButtonAdapter;
    private boolean mIsLargSize;
    OnOptionClickListener mOptionClickListener;
    private boolean mGrayStyle;
    /**
     * Set by setConfig when the first option has a non-empty group; it makes createChildViews
     * schedule setGridViewHeight.
     */
    private boolean isNeedCalculateHeight;
    /**
     * Row-summed height from setGridViewHeight; 0 means onMeasure keeps the height measured by the
     * superclass.
     */
    private int calculateHeight;

    public GridButtonChecker(Context context) {
        super(context);
        mListener = null;
        calculateHeight = 0;
        init(null, 0);
    }

    public GridButtonChecker(Context context, List<CheckOption> options, int grid) {
        this(context, options, grid, -1);
    }

    public GridButtonChecker(Context context, List<CheckOption> options, int grid, int spacing) {
        this(context);
        setConfig(options, grid, spacing);
    }

    public GridButtonChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListener = null;
        init(attrs, 0);
    }

    public GridButtonChecker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mListener = null;
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mOptions = new ArrayList<>();
    }

    public void setShowMore(boolean showMore) {
        this.mShowMore = showMore;
    }

    public void setMoreText(String msg) {
        this.mMoreText = msg;
    }

    public void setConfig(List<CheckOption> options, int grid) {
        setConfig(options, grid, -1);
    }

    /**
     * Each call copies the options into mOptions and replaces the adapter with a new one built
     * from them.
     */
    public void setConfig(List<CheckOption> options, int grid, int spacing) {
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
        //包含参数联动
        if (!CollectionUtils.isEmpty(options) && !TextUtils.isEmpty(options.get(0).group)) {
            // Only the first option's group is checked, so a list whose first option has no group
            // never turns on the height calculation.
            isNeedCalculateHeight = true;
        }

        //显示更多的占位按钮
        if (mShowMore) {
            // The placeholder has type TYPE_SHOW_MORE and no value, so setValues skips it and a
            // click on it reaches only mOptionClickListener.
            CheckOption op = new CheckOption() ;
            op.label = mMoreText ;
            op.type = CheckOption.TYPE_SHOW_MORE ;
            mOptions.add(op) ;
        }
        mColumn = grid;
        if (spacing == -1) {
            mSpacing = ResourceUtil.getDimen(R.dimen.con_padding_L);
        } else {
            mSpacing = spacing;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setNumColumns(mColumn);
        setVerticalSpacing(mSpacing);
        setHorizontalSpacing(mSpacing);
        createChildViews();
    }

    /**
     * 设置最大选择的按钮数
     */
    public void setMaxCheckedCount(int maxCount) {
        // Stored even before setConfig, but trimming then waits until the adapter exists.
        this.mMaxCheckedCount = maxCount;
        trimToMaxCount();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Reads the values of the adapter's checked options in the order the adapter returns them.
     */
    public List<String> getValues(){
        List<String> ret = new ArrayList<>();
        for (CheckOption op : mGridButtonAdapter.getCheckedOptions()) {
            ret.add(op.value);
        }
        return ret ;
    }

    public void setValues(List<String> values) {
        setValues(values, true);
    }

    public void setValues(List<String> values, boolean callback){
        setValues(values, callback, false);
    }

    /**
     * 设置value
     * @param values
     * @param callback
     */
    public void setValues(List<String> values, boolean callback, boolean ignoreChecked){
        // Unless ignoreChecked is true, the checked options are first trimmed to zero, so the
        // given values replace the selection instead of adding to it. An option whose value holds
        // commas is checked only when compareValue matches the whole list; any other option is
        // checked when its value appears in values.
        if (!ignoreChecked) {
            trimToSize(0);
        }
        for (int i = 0; i < mOptions.size(); i++) {
            String value = mOptions.get(i).value;
            // 占位按钮没有value
            if (value == null) {
                continue;
            }
            if (value.contains(",")) {
                if (compareValue(values, value)) {
                    mGridButtonAdapter.addCheckedOptions(mOptions.get(i));
                }
            } else {
                if (values.contains(mOptions.get(i).value)) {
                    mGridButtonAdapter.addCheckedOptions(mOptions.get(i));
                }
            }
        }
        mGridButtonAdapter.notifyDataSetChanged();
        // The listener receives labels, not values.
        if(callback && mListener != null){
            mListener.onCheckChanged(getLabels());
        }
    }

    /**
     * Matching is by label, so any option whose label equals one of the given options' labels is
     * checked, even when its value differs.
     */
    public void setCheckedOptions(List<CheckOption> checkedLabels, boolean callback){
        setCheckedLabels(CollectionUtils.transform(checkedLabels, new CollectionUtils.Transformer<CheckOption, String>() {
            @Override
            public String transfer(CheckOption option) {
                return option.label;
            }
        }), callback);
    }

    /**
     * 按label设置选中的按钮
     * @param checkedLabels
     * @param callback
     */
    public void setCheckedLabels(List<String> checkedLabels, boolean callback) {
        setCheckedLabels(checkedLabels, callback, false);
    }

    /**
     * As in setValues, ignoreChecked true keeps the existing checks and adds the matches on top.
     */
    public void setCheckedLabels(List<String> checkedLabels, boolean callback, boolean ignoreChecked) {
        if (!ignoreChecked) {
            trimToSize(0);
        }
        for (int i = 0; i < mOptions.size(); i++) {
            CheckOption option = mOptions.get(i);
            if (checkedLabels.contains(option.label)) {
                mGridButtonAdapter.addCheckedOptions(option);
            }
        }
        mGridButtonAdapter.notifyDataSetChanged();
        if (callback && mListener != null) {
            mListener.onCheckChanged(getLabels());
        }
    }

    /**
     * Treats the comma-separated option value as a set that must equal values: the same element
     * count, with each piece present. Example: "a,b" matches ["b","a"] but not ["a","b","c"] (3 is
     * not 2) and not ["a","c"] (b is absent).
     */
    private boolean compareValue(List<String> values, String value) {
        String[] valueList = value.split(",");
        if (valueList.length != values.size()) {
            return false;
        }

        for (String single : valueList) {
            if (!values.contains(single)) {
                return false;
            }
        }
        return true;
    }

    public List<String> getLabels(){
        List<String> ret = new ArrayList<>() ;
        for (CheckOption op : mGridButtonAdapter.getCheckedOptions()) {
            ret.add(op.label) ;
        }
        return ret ;
    }

    public void resetCheck() {
        resetCheck(true);
    }

    /**
     * Trims the checked set to zero; passing callListener as false lets callers clear it without a
     * callback.
     */
    public void resetCheck(boolean callListener){
        trimToSize(0);
        mGridButtonAdapter.notifyDataSetChanged();
        if (mListener != null && callListener) {
            mListener.onCheckChanged(getLabels());
        }
    }

    public void update(){
        update(true);
    }

    /**
     * Refreshes the grid after the checked state was changed elsewhere and reports the current
     * labels, without changing the selection.
     */
    public void update(boolean callListener){
        mGridButtonAdapter.notifyDataSetChanged();
        if(mListener != null && callListener){
            mListener.onCheckChanged(getLabels());
        }
    }

    /**
     * Both listeners below lead to onCheckButtonClicked: the adapter's click listener reads the
     * position from the clicked view's tag, and the grid's item click passes the position
     * directly.
     */
    private void createChildViews(){
        mGridButtonAdapter = new GridButtonAdapter(getContext());
        mGridButtonAdapter.setLargeSize(mIsLargSize);
        mGridButtonAdapter.setGrayStyle(mGrayStyle);
        mGridButtonAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag() ;
                onCheckButtonClicked(mGridButtonAdapter.getItem(position));
            }
        });

        mGridButtonAdapter.setDatas(mOptions);
        setOnItemClickListener(this);
        setAdapter(mGridButtonAdapter);
        if (isNeedCalculateHeight) {
            // Posted so the height work runs later on the UI thread rather than inside setConfig.
            post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.log("GridButtonChecker", getHeight() + "");
                    setGridViewHeight(GridButtonChecker.this);
                    LogHelper.log("GridButtonChecker", getHeight() + "");
                    mGridButtonAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A disabled option only shows its disable_tip as a toast, if it has one, and returns before
     * any listener runs. A normal option is toggled, trimmed to the maximum and reported by
     * labels. Every enabled option, including the show-more placeholder, is then passed to
     * mOptionClickListener.
     */
    private void onCheckButtonClicked(CheckOption data){
        //禁用按钮
        if (data.disable) {
            if (!TextUtils.isEmpty(data.disable_tip)) {
                ToastUtils.showToast(getContext(), data.disable_tip);
            }
            return;
        }

        // step 1. 改变当前按钮状态
        if(data.type == CheckOption.TYPE_NORMAL) {
            mGridButtonAdapter.toggleCheckedOptions(data);
            // Trimming right after the toggle keeps the checked count within mMaxCheckedCount; the
            // adapter decides which option is dropped.
            trimToMaxCount();
            mGridButtonAdapter.notifyDataSetChanged();

            // step 2. 回调按钮状态变化
            if(mListener != null){
                mListener.onCheckChanged(getLabels());
            }
        }

        if (mOptionClickListener != null) {
            mOptionClickListener.onOptionClick(data);
        }
    }

    /**
     * 保证被选上的按钮数量小于等于maxcount
     */
    private void trimToMaxCount() {
        if(mMaxCheckedCount > 0 && mGridButtonAdapter != null){
            trimToSize(mMaxCheckedCount);
        }
    }

    /**
     * Also refreshes the grid, so the trimmed state shows at once.
     */
    private void trimToSize(int size) {
        mGridButtonAdapter.trimToSize(size);
        mGridButtonAdapter.notifyDataSetChanged();
    }

    public void setLargeSize(boolean isLargeSize){
        mIsLargSize = isLargeSize;
    }

    public void setGrayStyle(boolean gray) {
        mGrayStyle = gray;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onCheckButtonClicked(mGridButtonAdapter.getItem(position));
    }

    public static class EmptyPlaceHolderOption extends CheckOption {
    }

    /**
     * Data for one button; type chooses between a normal option and the show-more placeholder.
     */
    public static class CheckOption {
        public static final int TYPE_NORMAL = 0;//一般类型，有label、value
        public static final int TYPE_SHOW_MORE = 1;//显示更多类型

        public String label;
        public String sub_label;// 子标签，用于展示副标题
        public String value;
        //描述已选择的选项group内的值
        public String depend_on_args;
        public JsonElement depend_on_values;
        public String pinyin;
        public String desc;
        public String group;
        public String symbol; // $ ￥
        public String group_name;
        public String letter;//首字母 拼音首字母或者本身字母
        public boolean index;
        public boolean disable;
        public String disable_tip;
        public int type;
        public List<CheckOption> values;//多个值参数联动

        /**
         * transient keeps these display flags out of Gson serialization.
         */
        public transient boolean showGroup;//group是否显示
        public transient boolean shouldRowShowGroup;//此条目是否需要显示group


        /**
         * Options are equal when both label and value match null-safely; null is never equal, and
         * an object that is not a CheckOption falls back to identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof CheckOption) {
                CheckOption op = (CheckOption) obj;
                return TextUtils.equals(op.label, label) && TextUtils.equals(op.value, value);
            } else {
                return super.equals(obj);
            }
        }
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(List<String> labels);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        mOptionClickListener = listener;
    }

    public interface OnOptionClickListener {
        void onOptionClick(CheckOption option);
    }

    /**
     * Measures one item per row, because i steps by the column count: 7 items in 3 columns measure
     * items 0, 3 and 6. Each row adds that item's height, measured with unspecified specs (0, 0),
     * plus the vertical spacing. The total goes into the layout params, the measured dimension and
     * calculateHeight, and onMeasure keeps applying it afterwards.
     */
    public void setGridViewHeight(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int columns = gridView.getNumColumns();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i+=columns) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight() + getVerticalSpacing(); // 按行累加总高度
        }
        LogHelper.log("GridButtonChecker", "totalHeight = " + totalHeight);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // 设置GridView高度
        gridView.setLayoutParams(params);

        setMeasuredDimension(getWidth(), totalHeight);
        calculateHeight = totalHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the superclass measures, a positive calculateHeight replaces the height so later
        // layout passes keep the row-summed value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (calculateHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), calculateHeight);
        }
    }
}
