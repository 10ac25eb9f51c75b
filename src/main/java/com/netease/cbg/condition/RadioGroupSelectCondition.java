/*
 * Provides a single-choice filter whose choices are grouped under tabs. Each config option becomes
 * a tab page holding a grid of sub-options, and the state fields track one current tab and its
 * checked labels. Grid clicks, setArgs and the compact default checker all write this state:
 * mOption, mCurrentIndex, mCheckedLabels and mSelectedViewHolder. getArgs, getValueDesc and the
 * page views read it back. In search and subscribe views only the compact checker is returned; its
 * type 1 entry hands this condition to the drawer helper and opens the drawer. Labels and request
 * values are converted through ConditionUtil using the current tab's sub-option list.
 */
package com.netease.cbg.condition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioGroupSelectCondition extends BaseConfigCondition<RadioGroupSelectCondition.Config> {
    private LinearLayout mLayoutContainer;
    private ViewPager mViewPager;
    private GridButtonChecker mChecker;
    /**
     * One holder per config option, in config order, so a page position, a tab index and
     * mCurrentIndex all point at the same option. Rebuilt on every onCreateView.
     */
    private List<ItemViewHolder> mViewItems = new ArrayList<>();
    /**
     * Holder of the page that currently carries the checked sub-option, or null when nothing is
     * selected; used to clear that page when the selection moves to another page.
     */
    private ItemViewHolder mSelectedViewHolder = null;

    public RadioGroupSelectCondition(ConditionFactory factory, Context context, JSONObject config) {
        super(factory, context, config);
    }

    @Override
    protected Config createConfig(String configString) {
        return JsonUtil2.fromJson2(configString, Config.class);
    }

    /**
     * Parsed from the condition's JSON. options are the tabs, default_options feed the compact
     * checker, a non-empty default_options_show_more turns on its extra entry with that text, and
     * key plus the optional sub_key name the request fields.
     */
    protected static class Config extends BaseConfig {
        private int column;
        private List<Option> options;
        private List<GridButtonChecker.CheckOption> default_options;
        private String default_options_show_more;
        private String key;
        private String sub_key;
        private String fold_orientation;
    }

    /**
     * One tab: value is sent under key only when sub_key is set, label is the tab title and the
     * prefix of getValueDesc, and options fill the tab's grid.
     */
    private static class Option {
        private String value;
        private String label;
        private List<GridButtonChecker.CheckOption> options;
    }

    private static class ItemViewHolder extends CommonHolder {
        private GridButtonChecker checker;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public boolean showDrawerControl() {
        return false;
    }

    /**
     * Index of mOption in mConfig.options; updateViewPager uses it to pick a page, so once views
     * exist it must be a valid index into mViewItems.
     */
    private int mCurrentIndex = 0;
    private Option mOption;

    /**
     * Pages are the prebuilt holder views, added and removed rather than inflated, so each
     * position always shows the same checker instance.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViewItems == null ? 0 : mViewItems.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mViewItems.get(position).mView);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ItemViewHolder itemViewHolder = mViewItems.get(position);
            itemViewHolder.checker.setVisibility(View.VISIBLE);
            itemViewHolder.checker.setPadding(0, 0, 0, 0);
            container.addView(itemViewHolder.mView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return itemViewHolder.mView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mConfig.options.get(position).label;
        }

        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, which is cheap because instantiateItem only re-adds the stored
        // view.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, @NonNull Object object) {
            return view == object;
        }
    };

    /**
     * Labels of the checked sub-options of mOption. Grid picks leave at most one label, since
     * every checker is limited to one check, but setArgs can store several from a comma-separated
     * value.
     */
    private List<String> mCheckedLabels = new ArrayList<>();

    /**
     * The caller's labels are copied into the field's own list, so later changes to the caller's
     * list do not show up here; null just clears the selection.
     */
    private void setCheckLabels(List<String> checkedLabels) {
        mCheckedLabels.clear();
        if (checkedLabels != null) {
            mCheckedLabels.addAll(checkedLabels);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        mLayoutContainer = new LinearLayout(mContext);
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        // The compact checker is created only here; in other view types mChecker stays null and
        // updateDefaultChecker skips it.
        if (isViewInSearch() || isViewInSubsribe()) {
            mChecker = new GridButtonChecker(mContext);
            if (!TextUtils.isEmpty(mConfig.default_options_show_more)) {
                mChecker.setShowMore(true);
                mChecker.setMoreText(mConfig.default_options_show_more);
            }
            // Column fallback differs from the pages: a column of 0 gives 3 here and on the pages,
            // but a column of 2 gives 2 here and 3 on the pages, which use Math.max.
            mChecker.setConfig(mConfig.default_options, mConfig.column > 0 ? mConfig.column : 3);
            mChecker.setMaxCheckedCount(1);
            mChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
                @Override
                public void onOptionClick(GridButtonChecker.CheckOption option) {
                    if (option.type == 0) {
                        // Clicking the entry that is already checked clears the whole selection,
                        // so type 0 entries act as a toggle.
                        if (mCheckedLabels.contains(option.label)) {
                            mOption = null;
                            mCurrentIndex = 0;
                            mCheckedLabels.clear();
                            if (mSelectedViewHolder != null) {
                                mSelectedViewHolder.checker.resetCheck(false);
                                mSelectedViewHolder = null;
                            }
                        } else {
                            mCheckedLabels.clear();
                            mCheckedLabels.add(option.label);
                            setOptionByValue(option.value);
                            // setOptionByValue leaves mOption untouched when no sub-option
                            // matches, so the pager is skipped only while no tab has ever been
                            // chosen.
                            if (mOption != null) {
                                updateViewPager();
                            }
                        }
                        notifyValueChanged();
                    } else if (option.type == 1) {
                        if (getConditionDrawerHelper() != null) {
                            ConditionDrawerHelper helper = getConditionDrawerHelper();
                            helper.setCondition(RadioGroupSelectCondition.this);
                            helper.openDrawer();
                        }
                    }
                }
            });
        }

        // mSelectedViewHolder is cleared together with the holders because it referenced views
        // from the previous build.
        mViewItems.clear();
        mSelectedViewHolder = null;
        for (int index = 0; index < mConfig.options.size(); index++) {
            final Option option = mConfig.options.get(index);
            View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_radio_group_select_item,
                    mLayoutContainer, false);
            // Each grid is wrapped in its own ScrollView, and that ScrollView, not the inflated
            // item, is the page view the adapter adds and removes.
            ScrollView scrollView = new ScrollView(parent.getContext());
            view.setPadding(0, ResourceUtil.getDimen(R.dimen.con_padding_M), 0, 0);
            scrollView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final ItemViewHolder holder = new ItemViewHolder(scrollView);
            holder.checker = view.findViewById(R.id.grid_butto_checker);
            holder.checker.setConfig(option.options,
                    Math.max(mConfig.column, 3));
            holder.checker.setMaxCheckedCount(1);
            holder.checker.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The index is stored as a tag because the loop variable changes and cannot be
            // captured by the listener; the listener reads it back into mCurrentIndex.
            holder.checker.setTag(index);
            holder.checker.setOnCheckChangedListener(new GridButtonChecker.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(List<String> checkedLabels) {
                    // Any check change on a page makes that page's option current and copies its
                    // labels into the compact checker.
                    mOption = option;
                    mCurrentIndex = (int) holder.checker.getTag();
                    setCheckLabels(checkedLabels);
                    if (mSelectedViewHolder != holder) {
                        mSelectedViewHolder = holder;
                    }
                    updateDefaultChecker();
                    notifyValueChanged();
                    // In view type 4 a pick is confirmed at once through the drawer helper.
                    if (mViewType == 4) {
                        if (mConditionDrawerHelper != null) {
                            mConditionDrawerHelper.onConfirm();
                        }
                    }
                }
            });
            // Restores a selection made before this view existed, for example by setArgs, onto the
            // freshly built grid.
            if (mOption == option && !CollectionUtils.isEmpty(mCheckedLabels)) {
                holder.checker.setCheckedLabels(mCheckedLabels, true);
                mSelectedViewHolder = holder;
            }
            mViewItems.add(holder);
        }

        mViewPager = new NoSwipeViewPager(mLayoutContainer.getContext());
        View tabView = LayoutInflater.from(mLayoutContainer.getContext())
                .inflate(R.layout.con_layout_tablayout, mLayoutContainer, false);
        @SuppressLint("CutPasteId")
        TabLayout mTabLayout = (TabLayout) tabView;
        mTabLayout.setHorizontalFadingEdgeEnabled(false);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // returns a tab for each option index.
        mTabLayout.setupWithViewPager(mViewPager);
        // 手动为每个 tab 设置自定义视图
        for (int i = 0; i < mConfig.options.size(); i++) {
            Option option1 = mConfig.options.get(i);
            View customTabView = getCustomTabView(option1.label, mTabLayout);
            mTabLayout.getTabAt(i).setCustomView(customTabView);
        }
        // Tab row height follows the theme's action bar size and falls back to 80dp when the theme
        // does not resolve that attribute.
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (mLayoutContainer.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    mLayoutContainer.getContext().getResources().getDisplayMetrics());

        } else {
            actionBarHeight = DimenUtils.dipToPx(mLayoutContainer.getContext(), 80.0f);
        }
        mLayoutContainer.addView(mTabLayout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight));
        // Inflating with a root attaches the divider at once, placing it between the tab row and
        // the pager.
        LayoutInflater.from(mLayoutContainer.getContext()).inflate(R.layout.con_divider_line, mLayoutContainer);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换到非当前选中的页时，清空该页的选中状态
                if (mSelectedViewHolder != null && mViewItems.get(position) != mSelectedViewHolder) {
                    mViewItems.get(position).checker.resetCheck(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mLayoutContainer.addView(mViewPager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // The tabbed container and pages are still built here, so updateViewPager and
        // onPageSelected have holders to work on even though only the compact checker is shown.
        if (isViewInSearch() || isViewInSubsribe()) {
            return mChecker;
        }
        return mLayoutContainer;
    }

    private View getCustomTabView(String label, TabLayout tabLayout) {
        View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.con_condition_layout_tab_item,
                tabLayout, false);
        // The custom view fills its tab, and the text size is applied in pixels from the
        // con_size_M dimension.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = view.findViewById(R.id.tv_tab_item);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.con_size_M));
        textView.setText(label);
        return view;
    }

    @Override
    public void resetArgs() {
        // Views are touched only once built, but the state fields are cleared either way, so
        // getArgs returns an empty object afterwards.
        if (checkViewCreated()) {
            if (mSelectedViewHolder != null) {
                mSelectedViewHolder.checker.resetCheck(false);
                mSelectedViewHolder = null;
            }
            if (mChecker != null) {
                mChecker.resetCheck(false);
            }
        }
        mOption = null;
        mCurrentIndex = 0;
        mCheckedLabels.clear();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        // Args without key leave the current selection unchanged.
        if (!args.has(mConfig.key)) {
            return;
        }
        String valueStr = args.optString(mConfig.key);
        if (TextUtils.isEmpty(mConfig.sub_key)) {
            setOptionByValue(valueStr);
        } else {
            // With sub_key, key carries the tab value and sub_key the comma-separated sub-option
            // values; for example, key "a" with sub_key "1,2" picks tab "a" and checks the labels
            // for 1 and 2.
            for (int i = 0; i < mConfig.options.size(); i++) {
                if (TextUtils.equals(mConfig.options.get(i).value, valueStr)) {
                    mOption = mConfig.options.get(i);
                    mCurrentIndex = i;
                    break;
                }
            }
            valueStr = args.optString(mConfig.sub_key);
        }
        if (mOption == null) {
            return;
        }
        // The value is split on commas to map it to labels. Without sub_key, setOptionByValue
        // matched the whole string against a single option value, so the string must equal one
        // option value for mOption to be set.
        List<String> values = Arrays.asList(valueStr.split(","));
        // Labels rather than values are stored; getArgs maps them back to values through the same
        // sub-option list.
        setCheckLabels(ConditionUtil.optionValueToLabels(mOption.options, values));
        updateDefaultChecker();
        updateViewPager();
        notifyValueChanged();
    }

    /**
     * Copies the selection into the compact checker, which exists only in search and subscribe
     * views.
     */
    private void updateDefaultChecker() {
        if (checkViewCreated()) {
            if (mChecker != null) {
                mChecker.setCheckedLabels(mCheckedLabels, false);
            }
        }
    }

    /**
     * Shows the selection on page mCurrentIndex, clearing the previously selected page first so
     * only one page shows a check.
     */
    private void updateViewPager() {
        if (checkViewCreated()) {
            final ItemViewHolder itemView = mViewItems.get(mCurrentIndex);
            if (itemView != mSelectedViewHolder) {
                if (mSelectedViewHolder != null) {
                    mSelectedViewHolder.checker.resetCheck(false);
                }
                mSelectedViewHolder = itemView;
            }
            // The switch runs after a 50 ms delay, and mCurrentIndex is read when the runnable
            // runs, so a change made in between takes effect instead.
            itemView.checker.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(mCurrentIndex);
                    itemView.checker.setCheckedLabels(mCheckedLabels, false);
                }
            }, 50);
        }
    }

    /**
     * 根据搜索配置设置选中状态
     *
     * @param value value
     */
    private void setOptionByValue(String value) {
        // Picks the first tab whose sub-options contain value; when nothing matches, mOption and
        // mCurrentIndex keep their earlier values.
        for (int i = 0; i < mConfig.options.size(); i++) {
            final Option option = mConfig.options.get(i);
            if (hasValue(value, option)) {
                mOption = option;
                mCurrentIndex = i;
                break;
            }
        }
    }

    /**
     * 获取有效的展示文本
     *
     * @return label
     */
    @Override
    public String getValueDesc() {
        if (mOption == null || mOption.label == null || mCheckedLabels.size() == 0) {
            return "";
        }
        // The tab label and the checked labels are concatenated with no separator between them;
        // for example, tab "Lv" with labels ["10"] gives "Lv10".
        return mOption.label + StringUtils.join(this.mCheckedLabels, ",");
    }

    private boolean hasValue(String value, Option option) {
        for (GridButtonChecker.CheckOption checkOption : option.options) {
            // Uses an exact equals match, so a null value never matches and a comma-joined value
            // matches only a sub-option with that exact string.
            if (checkOption.value != null && checkOption.value.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 入参
     *
     * @return 入参json对象
     */
    @Override
    public JSONObject getArgs() {
        JSONObject json = new JSONObject();
        if (mOption == null) {
            return json;
        }
        // Without sub_key, only the joined sub-values go under key, and the key is left out when
        // no values map. With sub_key, the tab value goes under key and the joined values under
        // sub_key.
        List<String> arr = ConditionUtil.optionLabelToValues(mOption.options, mCheckedLabels);
        String key = mConfig.key;
        if (TextUtils.isEmpty(mConfig.sub_key)) {
            if (!CollectionUtils.isEmpty(arr)) {
                try {
                    json.put(key, StringUtils.join(arr, ","));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                json.put(key, mOption.value);
                json.put(mConfig.sub_key, StringUtils.join(arr, ","));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
