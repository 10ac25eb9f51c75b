/*
 * Presents a filter condition where the user picks one choice from one of several groups: each
 * group from the JSON config becomes a tab page holding a single-choice button grid, and search
 * views also get a flat grid built from default_options. The selection lives in mOption (the
 * group), mCurrentIndex (its position in both mConfig.options and mViewItems) and mCheckedLabels.
 * View callbacks, setArgs and resetArgs all write these fields and then call notifyValueChanged.
 * getArgs turns the checked labels back into choice values under the configured key, and also
 * writes the group value when a sub key is set. openNewDrawer can move the tabbed view into a
 * sliding drawer, and closeTopDrawer slides it out again after a check change or a tap on back.
 */
package com.netease.xyqcbg.filtercondition;

import android.animation.ObjectAnimator;
import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.utils.DimenUtil;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.utils.ScreenUtil;
import com.netease.cbgbase.util.StringUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipNavigator;
import com.netease.xyqcbg.widget.GridButtonChecker;
import com.netease.xyqcbg.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组单选条件：从若干标签组中选择其中一个标签。
 */
public class RadioGroupSelectCondition extends BaseConfigCondition<RadioGroupSelectCondition.Config> implements FilterCondition.OnOpenNewDrawerListener {


    /**
     * One group: label is its tab title, value is written under the main key only when a sub key
     * is configured, and options are the choices shown on its page.
     */
    private static class Option{
        private String label;
        private String value;
        /** option 与 Config.options 分别代表2级列表 */
        private List<GridButtonChecker.CheckOption> options;
    }

    /**
     * Parsed from the condition's JSON by createConfig: key names the main argument, a non-empty
     * sub_key switches getArgs to the two-key form, column sets grid columns, and default_options
     * fill the search-view grid.
     */
    protected static class Config extends BaseConfig{
        private String fold_orientation;
        private String key;
        private String sub_key;
        private int column;
        private List<Option> options;
        private List<GridButtonChecker.CheckOption> default_options;
    }

    private LinearLayout mLayoutContainer;
    private GridButtonChecker mChecker;
    private ViewPager mViewPager;
    /**
     * One holder per group, in the same order as mConfig.options, rebuilt on every onCreateView.
     */
    private List<ItemViewHolder> mViewItems = new ArrayList<>();
    /**
     * Holder whose page owns the current check, or null before any selection; other pages get
     * their checks cleared when shown.
     */
    private ItemViewHolder mSelectedViewHolder = null;
    /**
     * Index of mOption in mConfig.options, also used to pick the pager page and the holder; 0 when
     * nothing is selected.
     */
    private int mCurrentIndex = 0;
    /**
     * Group that owns the current selection, or null when nothing is selected.
     */
    private Option mOption;
    /**
     * Null until openNewDrawer runs, and while it is null closeTopDrawer does nothing.
     */
    private View mViewDrawer;

    public RadioGroupSelectCondition(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViewItems == null ? 0 : mViewItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the holder stays in mViewItems, so instantiateItem later
            // re-adds the same view with its checks.
            container.removeView(mViewItems.get(position).mView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ItemViewHolder holder = mViewItems.get(position);
            // Pages come from the prebuilt holders rather than being inflated here, so a position
            // always shows the same scroll view.
            holder.checker.setVisibility(View.VISIBLE);
            holder.checker.setPadding(0, 0, 0, 0);
            container.addView(holder.mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return holder.mView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page on
            // notifyDataSetChanged instead of keeping old ones.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives setupWithViewPager the tab text; onCreateView then replaces each tab with a
            // custom view.
            return mConfig.options.get(position).label;
        }
    };

    @Override
    protected Config createConfig(String configString) {
        return JsonUtil.fromJson(configString,Config.class);
    }

    /**
     * Labels checked within mOption's choices, shared by every checker so the search grid and the
     * pages show the same choice.
     */
    private List<String> mCheckedLabels = new ArrayList<>();

    /**
     * Replaces the contents in place so the shared list object stays the same; null just clears
     * it.
     */
    private void setCheckLabels(List<String> labels){
        mCheckedLabels.clear();
        if(labels != null){
            mCheckedLabels.addAll(labels);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        mLayoutContainer = new LinearLayout(mContext);
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        // In search views the click handler toggles: clicking the already checked label clears the
        // whole selection, while any other label becomes the only one and selects the first group
        // holding its value.
        if(isViewInSearch()){
            mChecker = new GridButtonChecker(mContext);
            mChecker.setConfig(mConfig.default_options,mConfig.column > 0 ? mConfig.column : 3);
            mChecker.setMaxCheckedCount(1);
            mChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
                @Override
                public void onItemClick(GridButtonChecker.CheckOption option) {
                    if(mCheckedLabels.contains(option.label)){
                        mOption = null;
                        mCurrentIndex = 0;
                        mCheckedLabels.clear();
                    }else{
                        mCheckedLabels.clear();
                        mCheckedLabels.add(option.label);
                        // For example, if the clicked value appears only in the second group's
                        // choices, mOption becomes that group and mCurrentIndex 1; if no group
                        // holds it, both keep their previous values.
                        setOptionByValue(option.value);
                    }
                    notifyValueChanged();
                }
            });
        }
        mViewItems.clear();
        for(int i = 0;i < mConfig.options.size();i++){
            final Option option = mConfig.options.get(i);
            // Each page is the inflated grid wrapped in a ScrollView, so tall grids scroll inside
            // the pager.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.condition_radio_group_select_item,mLayoutContainer,false);
            ScrollView scrollView = new ScrollView(parent.getContext());
            itemView.setPadding(0,ResourceUtil.getDimensionPixelSize(R.dimen.padding_M),0,0);
            scrollView.addView(itemView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            final ItemViewHolder holder = new ItemViewHolder(scrollView);
            holder.checker = (GridButtonChecker) itemView.findViewById(R.id.grid_butto_checker);
            // Page grids use at least 3 columns: column 0 or 2 both give 3, while column 5 gives
            // 5.
            holder.checker.setConfig(option.options,Math.max(mConfig.column,3));
            holder.checker.setMaxCheckedCount(1);
            holder.checker.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The tag carries the page index into the listener below, which reads it back as
            // mCurrentIndex.
            holder.checker.setTag(i);
            holder.checker.setOnCheckChangedListener(new GridButtonChecker.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(List<String> labels) {
                    // Any check change on a page moves the whole selection to that group, syncs
                    // the search grid, reports the new value and closes the drawer if one was
                    // opened.
                    mOption = option;
                    mCurrentIndex = (int)holder.checker.getTag();
                    setCheckLabels(labels);
                    if(mSelectedViewHolder != holder){
                        mSelectedViewHolder = holder;
                    }
                    updateDefaultChecker();
                    notifyValueChanged();

                    closeTopDrawer();
                }
            });
            // When the view is recreated after a selection, the group that owned it gets its
            // checked labels back.
            if(mOption == option && !CollectionUtil.isEmpty(mCheckedLabels)){
                holder.checker.setCheckedLabels(mCheckedLabels,true);
            }

            mViewItems.add(holder);
        }

        mViewPager = new NoSwipeViewPager(mLayoutContainer.getContext());
        TabLayout pagerSlidingTabStrip = (TabLayout) LayoutInflater.from(mLayoutContainer.getContext()).inflate(R.layout.layout_tablayout,mLayoutContainer,false);
        pagerSlidingTabStrip.setHorizontalFadingEdgeEnabled(false);

        mViewPager.setAdapter(pagerAdapter);
        pagerSlidingTabStrip.setupWithViewPager(mViewPager);
        for(int i = 0;i < mConfig.options.size();i++){
            Option option = mConfig.options.get(i);
            pagerSlidingTabStrip.getTabAt(i).setCustomView(getCustomTabView(option.label, pagerSlidingTabStrip));
        }

        // Tab strip height comes from the theme's action bar size; if the theme does not resolve
        // that attribute, 80 dp is used.
        TypedValue typedValue = new TypedValue();
        int actionBarHeight;
        if(mLayoutContainer.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)){
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, mLayoutContainer.getContext().getResources().getDisplayMetrics());
        }else{
            actionBarHeight = DimenUtil.dpToPx(mLayoutContainer.getContext(),80);
        }
        mLayoutContainer.addView(pagerSlidingTabStrip,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,actionBarHeight));
        LayoutInflater.from(mLayoutContainer.getContext()).inflate(R.layout.divider_line,mLayoutContainer);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Showing a page that does not own the selection clears any checks left on it, so
                // only the selected holder's page keeps one; before the first selection nothing is
                // cleared.
                if(mSelectedViewHolder != null){
                    if(mViewItems.get(position) != mSelectedViewHolder){
                        mViewItems.get(position).checker.resetCheck(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // View type 2 shows the tabs and a 300 dp pager and returns the whole container; other
        // types return only the search grid, while the container is still built so openNewDrawer
        // can place it in a drawer.
        if(mViewType  == 2){
            mLayoutContainer.addView(mViewPager,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(mLayoutContainer.getContext(),300)));
        }else{
            mLayoutContainer.addView(mViewPager,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mViewType  == 2 ? mLayoutContainer : mChecker;
    }

    /**
     * Inflates a tab view that fills its tab and shows tabText at the large text size.
     */
    private View getCustomTabView(String tabText, TabLayout pagerSlidingTabStrip) {
        View headerView = LayoutInflater.from(pagerSlidingTabStrip.getContext()).inflate(R.layout.layout_order_tab_item, pagerSlidingTabStrip, false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_tab_item = (TextView) headerView.findViewById(R.id.tv_tab_item);
        tv_tab_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.text_size_L));
        tv_tab_item.setText(tabText);
        return headerView;
    }

    @Override
    public void resetArgs() {
        // Checks on screen are cleared only when views exist; the state fields are cleared and
        // listeners notified either way.
        if(checkViewCreated()){
            if(mSelectedViewHolder != null){
                mSelectedViewHolder.checker.resetCheck(false);
                mSelectedViewHolder = null;
            }
            if(isViewInSearch()){
                mChecker.resetCheck(false);
            }
        }
        mOption = null;
        mCurrentIndex = 0;
        mCheckedLabels.clear();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        // The group is looked up by the whole argument string, then its comma-separated parts are
        // mapped to labels of that group; for example "7" held by the first group gives
        // mCurrentIndex 0 and the label of value 7. An absent key changes nothing.
        if(jsonObject != null && jsonObject.has(mConfig.key)){
            String valueStr = jsonObject.optString(mConfig.key);
            setOptionByValue(valueStr);
            if(mOption != null){
                List<String> valueList = Arrays.asList(valueStr.split(","));
                setCheckLabels(ConditionUtil.optionValueToLabels(mOption.options,valueList));
                updateDefaultChecker();
                updateViewPager();
                notifyValueChanged();
            }
        }
    }

    /**
     * Mirrors mCheckedLabels onto the search grid, only once views exist and only in search views.
     */
    private void updateDefaultChecker(){
        if(checkViewCreated()){
            if(isViewInSearch()){
                mChecker.setCheckedLabels(mCheckedLabels,false);
            }
        }
    }

    /**
     * Moves the check to the page at mCurrentIndex: the old selected page is cleared, the new
     * holder becomes selected, and the page switch plus check restore are posted 50 ms later
     * through the checker view.
     */
    private void updateViewPager(){
        if(!checkViewCreated()){
            return;
        }
        final ItemViewHolder itemView = mViewItems.get(mCurrentIndex);
        if(itemView != mSelectedViewHolder){
            if(mSelectedViewHolder != null){
                mSelectedViewHolder.checker.resetCheck(false);
            }
            mSelectedViewHolder = itemView;
        }
        itemView.checker.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mCurrentIndex);
                itemView.checker.setCheckedLabels(mCheckedLabels,false);
            }
        },50);
    }

    /**
     * Picks the first group, in config order, whose choices hold a value equal to configValue;
     * with no match mOption and mCurrentIndex keep what they had.
     */
    private void setOptionByValue(String configValue){
        for(int i = 0;i < mConfig.options.size();i++){
            Option option = mConfig.options.get(i);
            if(hasValue(configValue,option)){
                mOption = option;
                mCurrentIndex = i;
                break;
            }
        }
    }

    @Override
    public String getValueDesc() {
        // Returns the group label directly followed by the checked labels joined by commas, e.g.
        // group "Size" with labels ["L"] gives "SizeL"; empty when nothing is selected.
        if(mOption == null || mOption.label == null || mCheckedLabels.size() == 0){
            return "";
        }
        return mOption.label + StringUtil.join(mCheckedLabels,",");
    }

    /**
     * Exact, case-sensitive match against each choice's value; choices with a null value never
     * match.
     */
    private boolean hasValue(String configValue,Option option){
        boolean hasValue = false;
        for(GridButtonChecker.CheckOption checkOption:option.options){
            if(checkOption.value != null && checkOption.value.equals(configValue)){
                hasValue = true;
                break;
            }
        }
        return hasValue;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject jsonObject = new JSONObject();
        // Checked labels are turned back into values of mOption's choices. Without a sub key the
        // joined values go under key and are left out when empty; with a sub key, key gets the
        // group value and sub_key the joined values, both written even when no values were mapped.
        if(mOption != null){
            List<String> optionValues = ConditionUtil.optionLabelToValues(mOption.options,mCheckedLabels);
            if(TextUtils.isEmpty(mConfig.sub_key)){
                if(!CollectionUtil.isEmpty(optionValues)){
                    try {
                        jsonObject.put(mConfig.key,StringUtil.join(optionValues,","));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                try {
                    jsonObject.put(mConfig.key,mOption.value);
                    jsonObject.put(mConfig.sub_key,StringUtil.join(optionValues,","));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }


    /**
     * Holds one page: mView is the wrapping ScrollView added to the pager, checker the grid inside
     * it.
     */
    private static class ItemViewHolder extends CommonHolder{
        private GridButtonChecker checker;
        public ItemViewHolder(View mView) {
            super(mView);
        }
    }

    /**
     * Slides the drawer out to the right over 200 ms, and detaches it on the main thread after the
     * same 200 ms so removal follows the animation.
     */
    private void closeTopDrawer(){
        if(mViewDrawer != null){
            ObjectAnimator translationOutAnimation = ObjectAnimator.ofFloat(mViewDrawer, "translationX", 0, ScreenUtil.getScreenWidth(mContext));
            translationOutAnimation.setDuration(200L);
            translationOutAnimation.start();
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EquipNavigator.removeFromParent(mViewDrawer);
                }
            },200);
        }
    }

    @Override
    public void openNewDrawer(ViewGroup parent) {
        // Needs onCreateView to have run, since mLayoutContainer is detached from its current
        // parent and moved into this drawer.
        mViewDrawer = LayoutInflater.from(mContext).inflate(R.layout.layout_new_drawer_view,null);
        TextView top_title = mViewDrawer.findViewById(R.id.txt_top_title);
        ImageView imageViewBack = mViewDrawer.findViewById(R.id.imageview_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTopDrawer();
            }
        });
        top_title.setText(getLabel());
        LinearLayout layoutContent = mViewDrawer.findViewById(R.id.layout_content);
        EquipNavigator.removeFromParent(mLayoutContainer);
        layoutContent.addView(mLayoutContainer);
        // Slides in from the screen's right edge; updateViewPager then shows the selected group's
        // page and checks.
        ObjectAnimator translationInAnimation = ObjectAnimator.ofFloat(mViewDrawer, "translationX", ScreenUtil.getScreenWidth(mContext), 0);
        translationInAnimation.setDuration(200L);
        translationInAnimation.start();
        parent.addView(mViewDrawer,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateViewPager();
    }
}
