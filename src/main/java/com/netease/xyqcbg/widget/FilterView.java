/*
 * Builds a filter panel of search conditions from the game's type configuration, where the user
 * picks a search type in a spinner and that type's conditions are rendered into a scrolling
 * container. init must run first: it reads the search type list, narrowed by any whitelist set
 * beforehand, and copies the extra categories, then inflates the layout and wires the spinner. A
 * spinner selection or setFilterConfig then rebuilds mFilterConditions and the container views
 * together through createConditions. The "other_search" entry instead shows a bar that opens a
 * dialog of extra categories, each of which is also a condition set. getArgs and getLabels collect
 * values only from conditions not hidden for the selected server type.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionDrawerHelper;
import com.netease.cbg.condition.FilterCondition;
import com.netease.cbg.condition.IConditionContainer;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.widget.popup.BasePopup;
import com.netease.xyqcbg.dialog.OtherCategoryDialog;
import com.netease.xyqcbg.model.QueryOtherCategory;
import com.netease.xyqcbg.model.SearchType;
import com.netease.xyqcbg.model.ServerTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply focusEmpty and can override getViewType, restoreArgs and
 * getConditionsJson to change how conditions are built and refilled.
 */
public abstract class FilterView extends FrameLayout implements IConditionContainer {
    GameContext mProductFactory;
    protected ServerTypeInfo mSelectTypeInfo;
    /**
     * Holds only the conditions the factory actually created, in config order; createConditions
     * clears and refills it together with the container views.
     */
    protected ArrayList<FilterCondition> mFilterConditions = new ArrayList();
    protected FrameLayout mTopContainer;
    private ViewGroup mConditionContainer;
    protected Button mBtnConfirm;
    protected Button mBtnClear;
    protected OnConfirmListener mOnConfirmListener = null;
    private ConditionDrawerHelper mDrawerHelper;
    private View mLayoutScrollInnner;
    private ScrollView mScrollView;
    protected AppCompatSpinner mSpinnerSearchtype;
    /**
     * Each map carries at least "key" and "name"; list positions are spinner positions, so any
     * index into this list is also a spinner index.
     */
    private List<Map<String, String>> mSearchTypes;
    private List<SearchType> mSearchTypeWhiteList;
    private List<QueryOtherCategory> mQueryOtherCategorys = new ArrayList<>();

    private View mLayoutListCategoryOtherView;
    private ImageView mIvOtherArrow;
    private TextView mTvOtherCategoryDesc;
    private OtherCategoryDialog mOtherCategoryListDialog;
    private OnFilterViewCreatedListener mCreatedListener;
    /**
     * -1 means no extra category has been chosen; otherwise it is an index into the config's
     * otherCategories, used by getCurrentSearchType and the dialog.
     */
    private int mCategorySelectIndex = -1;

    /**
     * Set to true only by setCategorySearchType for the key overall_cailiao_search, and read by
     * showOtherListDialog as its gate.
     */
    public boolean mIsNeedShowMaterialFlag = false;

    public FilterView(Context context) {
        super(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passed to every condition through setViewType when conditions are built.
     */
    protected int getViewType() {
        return 1;
    }

    /**
     * Returns early in layout preview mode, so none of the views below are looked up there.
     */
    public void init(GameContext productFactory) {
        if (isInEditMode())
            return;
        mProductFactory = productFactory;
        if (mProductFactory != null && mProductFactory.getTypeConfig() != null) {
            mSearchTypes = mProductFactory.getTypeConfig().getConditionList();
            // Keeps matching types in whitelist order, not config order: whitelist [b, a] over
            // types [a, b, c] gives [b, a]; if nothing matches, the full list stays.
            if (!CollectionUtils.isEmpty(mSearchTypeWhiteList)) {
                List<Map<String, String>> subList = new ArrayList<>();
                for (SearchType whiteType : mSearchTypeWhiteList) {
                    if (whiteType.searchType == null) {
                        continue;
                    }
                    for (Map<String, String> type : mSearchTypes) {
                        if (whiteType.searchType.equals(type.get("key"))) {
                            subList.add(type);
                        }
                    }
                }
                if (subList.size() > 0) {
                    mSearchTypes = subList;
                }
            }
            if (mProductFactory.getTypeConfig().otherCategories != null) {
                mQueryOtherCategorys.addAll(mProductFactory.getTypeConfig().otherCategories);
            }
        }

        // The layout is attached to this view first so the lookups below succeed, and the drawer
        // helper must exist before setNewDrawerContainer, which calls into it.
        inflate(getContext(), R.layout.widget_filter_view, this);
        mDrawerHelper = new ConditionDrawerHelper(mProductFactory.getConditionFactory(), getContext());
        setNewDrawerContainer((ViewGroup) findViewById(R.id.layout_new_drawer));

        mLayoutListCategoryOtherView = findViewById(R.id.layout_list_category_other_view);
        mLayoutListCategoryOtherView.setVisibility(View.GONE);
        mLayoutListCategoryOtherView.setOnClickListener(mListCategoryOtherListener);
        mTvOtherCategoryDesc = findViewById(R.id.txt_value_desc);
        mIvOtherArrow = findViewById(R.id.imageview_arrow);

        mLayoutScrollInnner = findViewById(R.id.layout_scroll_inner);
        mScrollView = findViewById(R.id.scroll_view);
        mSpinnerSearchtype = (AppCompatSpinner) findViewById(R.id.spinner_search_type);
        // Returning false lets the spinner handle the touch as usual; the layout request runs 250
        // ms later.
        mSpinnerSearchtype.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpinnerSearchtype.requestLayout();
                    }
                }, 250);
                return false;
            }
        });

        mConditionContainer = (ViewGroup) findViewById(R.id.layout_condition_container);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm_filter);
        mBtnClear = (Button) findViewById(R.id.btn_clear);
        mBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetArgs runs only from the dialog's positive button, so cancelling keeps every
                // value.
                DialogUtils.showDialog2(getContext(), "确定要清空条件？", "清空", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetArgs();
                    }
                });
            }
        });
        mTopContainer = (FrameLayout) findViewById(R.id.layout_top_container);
        initKeyboardLogic();
        initSpinnerSearchType();

        setTag(R.id.tree_click_event_lod_invalid, true);
    }

    /**
     * Must be called before init, because init reads the whitelist once when it builds
     * mSearchTypes.
     */
    public void addSearchTypeWhiteList(List<SearchType> whiteList) {
        mSearchTypeWhiteList = whiteList;
    }

    public void setNewDrawerContainer(ViewGroup container) {
        container.setVisibility(View.GONE);
        mDrawerHelper.setNewDrawerLayout(container);
    }

    public void setFilterConfig(String filterConfig) {
        setFilterConfig(filterConfig, false);
    }

    /**
     * A key not found in the spinner list is treated as an extra category instead.
     */
    public void setFilterConfig(String filterConfig, boolean forceUpdate) {
        int searchPos = getIndexBySearchType(filterConfig);
        if (searchPos < 0) {
            setCategorySearchType(filterConfig);
            return;
        }
        // mCurrentPos is updated before setSelection, so the spinner callback sees the same
        // position and does not rebuild the conditions a second time.
        if (searchPos != mCurrentPos || forceUpdate) {
            switchSearchType(searchPos);
            mCurrentPos = searchPos;
            if (mCreatedListener != null) {
                mCreatedListener.onCreated();
            }
        }

        mSpinnerSearchtype.setSelection(searchPos);
    }

    /**
     * Both branches select the last spinner position, which is where the spinner handler expects
     * the "other_search" entry; an unknown key changes nothing.
     */
    public void setCategorySearchType(String filterConfig) {
        if (filterConfig.equals("overall_cailiao_search")) {
            mIsNeedShowMaterialFlag = true;
            switchOtherSearchType(0);
            if (mCreatedListener != null) {
                mCreatedListener.onCreated();
            }
            mSpinnerSearchtype.setSelection(mSearchTypes.size() - 1);
            mCategorySelectIndex = 0;
        } else {
            // The loop does not stop at a match, so duplicate keys rebuild the conditions once per
            // match and the last match wins.
            for (int i = 0; i < mQueryOtherCategorys.size(); i++) {
                if (mQueryOtherCategorys.get(i).key.equals(filterConfig)) {
                    switchOtherSearchType(i);
                    if (mCreatedListener != null) {
                        mCreatedListener.onCreated();
                    }
                    mSpinnerSearchtype.setSelection(mSearchTypes.size() - 1);
                    mCategorySelectIndex = i;
                }
            }
        }
    }

    public boolean isCategorySearchTypeOther(String filterConfig) {
        for (int i = 0; i < mQueryOtherCategorys.size(); i++) {
            if (mQueryOtherCategorys.get(i).key.equals(filterConfig)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCategorySearchNameOther(String name) {
        for (int i = 0; i < mQueryOtherCategorys.size(); i++) {
            if (mQueryOtherCategorys.get(i).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<FilterCondition> getFilterConditions() {
        return mFilterConditions;
    }

    public abstract void focusEmpty();

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(Bundle condition, ServerTypeInfo serverTypeInfo);
    }

    protected void restoreArgs(String filterConfig) {
    }

    /**
     * For "other_search" only the category bar is shown and the current conditions stay in place;
     * any exception while building, such as bad JSON, ends in a toast with the container possibly
     * partly filled.
     */
    protected void switchSearchType(int position) {
        String key = mSearchTypes.get(position).get("key");

        try {
            if (showOtherCategoryView(key)) return;
            mCategorySelectIndex = -1;
            createConditions(key);
            restoreArgs(key);
        } catch (Exception e) {
            Toast.makeText(getContext(), "init condition error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An index outside otherCategories throws inside the try and ends in the same toast as a build
     * error.
     */
    private void switchOtherSearchType(int position) {
        try {
            QueryOtherCategory queryOtherCategory = mProductFactory.getTypeConfig().otherCategories.get(position);
            mTvOtherCategoryDesc.setText(queryOtherCategory.name);
            createConditions(queryOtherCategory.key);
            restoreArgs(queryOtherCategory.key);
        } catch (Exception e) {
            Toast.makeText(getContext(), "init condition error", Toast.LENGTH_LONG).show();
        }
    }

    private boolean showOtherCategoryView(String key) {
        if (key.equals("other_search")) {
            mLayoutListCategoryOtherView.setVisibility(View.VISIBLE);
            return true;
        } else {
            mLayoutListCategoryOtherView.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Returns the first matching position, or -1 when the key is absent.
     */
    protected int getIndexBySearchType(String searchtype) {
        for (int i = 0; i < mSearchTypes.size(); i++) {
            if (mSearchTypes.get(i).get("key").equals(searchtype)) return i;
        }
        return -1;
    }

    /**
     * Conditions hidden for the current server type add nothing; conditions returning null args
     * are skipped.
     */
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        for (int i = 0; i < mFilterConditions.size(); i++) {
            FilterCondition condition = mFilterConditions.get(i);
            if (!checkConditionHide(condition)) {
                JSONObject query = condition.getArgs();
                if (query != null) {
                    JsonUtil2.merge(args, query);
                }
            }
        }
        return args;
    }

    public List<String> getLabels() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mFilterConditions.size(); i++) {
            FilterCondition condition = mFilterConditions.get(i);
            if (!checkConditionHide(condition)) {
                // A condition with label "Level" and value descriptions ["60", "69"] yields
                // "Level:60 69"; conditions with no descriptions add no entry.
                if (condition.getValueDescList() != null && condition.getValueDescList().size() > 0)
                    list.add(String.format("%s:%s", condition.getLabel(), StringUtils.join(condition.getValueDescList(), " ")));
            }
        }
        return list;
    }

    protected String getCurrentSearchType() {
        // When the spinner sits on "other_search", the chosen extra category's key is returned,
        // falling back to the first category if none was chosen.
        if (mSearchTypes.get(mSpinnerSearchtype.getSelectedItemPosition()).get("key").equals("other_search")) {
            return mProductFactory.getTypeConfig().otherCategories.get(mCategorySelectIndex >= 0 ? mCategorySelectIndex : 0).key;
        } else {
            return mSearchTypes.get(mSpinnerSearchtype.getSelectedItemPosition()).get("key");
        }
    }

    public void setConfirmBtnText(String text) {
        mBtnConfirm.setText(text);
    }

    /**
     * Every condition receives the same object and reads its own values from it.
     */
    protected void setArgs(JSONObject oldArgs) {
        for (int i = 0; i < mFilterConditions.size(); i++) {
            mFilterConditions.get(i).setArgs(oldArgs);
        }
    }

    //根據服務器類型確定某些條件是否可用
    protected boolean checkConditionHide(BaseCondition condition) {
        // With no server type info no condition counts as hidden; type 3 checks "overall", type 2
        // checks "can_buy", and any other value checks "given".
        if (mSelectTypeInfo == null) {
            return false;
        }
        if (mSelectTypeInfo.selectedServerType == 3) {
            return condition.checkHide("overall");
        } else if (mSelectTypeInfo.selectedServerType == 2) {
            return condition.checkHide("can_buy");
        }
        return condition.checkHide("given");
    }

    //根據服務器類型隱藏某些條件
    protected void showConditions(String serverType) {
        for (int i = 0; i < mFilterConditions.size(); i++) {
            FilterCondition condition = mFilterConditions.get(i);
            if (condition.checkHide(serverType)) {
                condition.hide();
                // The index assumes two container children per condition in list order, as
                // createConditions adds them; for condition 2 this touches child 5.
                mConditionContainer.getChildAt(i * 2 + 1).setVisibility(View.GONE);
            } else {
                condition.show();
                mConditionContainer.getChildAt(i * 2 + 1).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initKeyboardLogic() {
        // Tapping empty space inside the scroll content lets the subclass clear focus.
        mLayoutScrollInnner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEmpty();
            }
        });
    }


    /**
     * Stops at the first condition that fails; an empty list passes.
     */
    protected boolean checkArgs() {
        for (FilterCondition condition : mFilterConditions) {
            if (!condition.checkArgs()) {
                return false;
            }
        }
        return true;
    }

    protected void resetArgs() {
        for (FilterCondition condition : mFilterConditions) {
            condition.resetArgs();
        }
    }

    /**
     * Starts at -1 so the first spinner callback always builds conditions.
     */
    protected int mCurrentPos = -1;
    /**
     * Reads mSearchTypes by position, so it depends on that list staying the one given to
     * setDatas.
     */
    private SimpleListAdapter<Map<String, String>> mSearchTypeAdapter = new SimpleListAdapter<Map<String, String>>(getContext()) {
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.xyq_include_search_type_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.txt_name);
            textView.setText(mSearchTypes.get(position).get("name"));
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every dropdown item, and only the last row has its
            // divider hidden.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner_dropdown, null);
            TextView textView = view.findViewById(R.id.tv_label);
            View viewDivider = view.findViewById(R.id.view_divider);
            textView.setText(mSearchTypes.get(position).get("name"));
            if (position != mSearchTypes.size() - 1) {
                viewDivider.setVisibility(View.VISIBLE);
            } else {
                viewDivider.setVisibility(View.GONE);
            }
            return view;
        }
    };

    private View.OnClickListener mListCategoryOtherListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showOtherCategoryListDialog();
        }
    };

    private void initSpinnerSearchType() {
        mSearchTypeAdapter.setDatas(mSearchTypes);
        mSpinnerSearchtype.setAdapter(mSearchTypeAdapter);
        mSpinnerSearchtype.setPopupBackgroundResource(R.drawable.ic_bg_spinner_dropdown);
        mSpinnerSearchtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the current position does nothing, which also absorbs the callback
                // after setFilterConfig.
                if (position != mCurrentPos) {
                    mCurrentPos = position;
                    switchSearchType(position);
                    String key = mSearchTypes.get(position).get("key");
                    boolean isShowCategory = showOtherCategoryView(key);
                    // Choosing the last entry as "other_search" with no category yet builds the
                    // first category and opens the dialog; the post delays the dialog until this
                    // callback has returned.
                    if (isShowCategory && (mSearchTypes.size() - 1 == position) && mCategorySelectIndex == -1) {
                        switchOtherSearchType(0);
                        mSpinnerSearchtype.post(new Runnable() {
                            @Override
                            public void run() {
                                showOtherCategoryListDialog();
                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /** The "conditions" object (search type -> condition configs) the conditions are built from. */
    protected JSONObject getConditionsJson() throws JSONException {
        // Returns the map from search type key to an array of condition configs that
        // createConditions reads.
        return mProductFactory.getTypeConfig().getConditions();
    }

    private void createConditions(String searchType) throws JSONException {
        // The container and the list are cleared together so view indices and condition indices
        // stay aligned; a missing or empty array leaves the panel empty.
        mConditionContainer.removeAllViews();
        mFilterConditions.clear();
        JSONArray conditions = getConditionsJson().optJSONArray(searchType);

        if (conditions == null || conditions.length() == 0) return;
        for (int i = 0; i < conditions.length(); i++) {
            FilterCondition condition = mProductFactory.getConditionFactory().createFilterCondition(getContext(), conditions.getJSONObject(i));
            // A config the factory cannot turn into a condition adds neither a list entry nor any
            // views.
            if (condition == null) continue;
            condition.setViewType(getViewType());
            mFilterConditions.add(condition);
            condition.dispatchCreateView(mConditionContainer);

            //setContainer
            condition.getInnerCondition().setParentScrollView(mScrollView);
            condition.getInnerCondition().setConditionDrawerHelper(mDrawerHelper);
            condition.setOnExpandListener(new FilterCondition.OnExpandListener() {
                @Override
                public void onExpand(FilterCondition c) {
                    onConditionExpand(c);
                }
            });
            condition.setOnLayoutBarClickListener(new FilterCondition.OnLayoutBarClickListener() {
                @Override
                public void onClick(FilterCondition condition) {
                    focusEmpty();
                }
            });

            // Conditions are hidden for the current server type before their view is added.
            if (checkConditionHide(condition)) {
                condition.hide();
            }
            mConditionContainer.addView(condition.getView());
            inflate(getContext(), R.layout.divider_line, mConditionContainer);
        }

        // The container is set only once the list is complete, so broadcasts through
        // setDependOnValues reach every condition.
        for (FilterCondition filterCondition : mFilterConditions) {
            filterCondition.getInnerCondition().setConditionContainer(this);
        }
    }

    /**
     * Returns null when the key is not in the spinner list.
     */
    public String getSearchTypeName(String searchtype) {
        int index = getIndexBySearchType(searchtype);
        if (index < 0) return null;
        return mSearchTypes.get(index).get("name");
    }

    private void onConditionExpand(FilterCondition c) {
        // Waits 200 ms so the expanded view has been laid out before it is measured.
        c.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollHeight = mScrollView.getHeight();
                int keyboardHeight = DimenUtils.dpToPx(getContext(), 80.0F);
                int targetButtonHeight = DimenUtils.dpToPx(getContext(), 44.0F);
                int[] location1 = new int[2]; //target location
                c.getView().getLocationInWindow(location1);
                int[] location2 = new int[2]; //container location
                mScrollView.getLocationInWindow(location2);

                // Space from the view's top to the scroll view's bottom: with a scroll height of
                // 1000 px and the view top 900 px below the scroll top, this is 100.
                int targetViewTopSpace = scrollHeight - (location1[1] - location2[1]); //target view to keyboard top space
                int needSpace = keyboardHeight + targetButtonHeight;
                // At density 2, needSpace is 160 + 88 = 248 px, so the example above scrolls by
                // 148; views with more room than that do not scroll.
                if (targetViewTopSpace <= needSpace) {
                    int fixedY = needSpace - targetViewTopSpace;
                    mScrollView.smoothScrollBy(0, fixedY);
                }
            }
        }, 200);

    }

    protected void hideKeyBoard(View v) {
        // Uses the token of the given view's window, so it must be attached to work.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void setDependOnValues(BaseCondition baseCondition, JSONObject dependOn) {
        // The change is broadcast to every condition, including the one that sent it.
        for (BaseCondition condition : mFilterConditions) {
            condition.dispatchDependOnValueChanged(baseCondition, dependOn);
        }
    }

    public void setOnFilterViewCreatedListener(OnFilterViewCreatedListener listener) {
        mCreatedListener = listener;
    }

    public interface OnFilterViewCreatedListener {
        void onCreated();
    }

    /**
     * Keeps only child 0 and removes everything added after it; with fewer than two children
     * nothing happens.
     */
    public void removeTopDrawer() {
        try {
            int childCount = getChildCount();
            if (childCount >= 2) {
                // remove from the end so the remaining indices stay valid
                for (int i = childCount - 1; i >= 1; i--) {
                    removeViewAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOtherCategoryListDialog() {
        // The dialog is created once and reused; getContext must be a CbgBaseActivity for the cast
        // to hold.
        if (mOtherCategoryListDialog == null) {
            mOtherCategoryListDialog = new OtherCategoryDialog((CbgBaseActivity) getContext());
            mOtherCategoryListDialog.setOnValueSelectedListener(new OtherCategoryDialog.OnValueSelectedListener() {
                @Override
                public void onValue(int index) {
                    // A choice rebuilds the conditions for that category and records it, so the
                    // next opening highlights it.
                    switchOtherSearchType(index);
                    mCategorySelectIndex = index;
                }
            });
        }
        mOtherCategoryListDialog.setAnchorView(mLayoutListCategoryOtherView);
        // Highlights the recorded category, or the first when none has been chosen yet.
        mOtherCategoryListDialog.setCategories(mProductFactory.getTypeConfig().otherCategories, mCategorySelectIndex >= 0 ? mCategorySelectIndex : 0);
        mOtherCategoryListDialog.setOnDismissListener(new BasePopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvOtherArrow.setImageResource(R.drawable.ic_arrow_bottom_darker);
            }
        });
        // The arrow points up while the dialog is open and the dismiss listener turns it back
        // down.
        mIvOtherArrow.setImageResource(R.drawable.ic_arrow_top_darker);
        mOtherCategoryListDialog.show();
    }

    public void showOtherListDialog() {
        String key = mSearchTypes.get(mSpinnerSearchtype.getSelectedItemPosition()).get("key");
        // Opens only after the overall_cailiao_search path has run and while the spinner is on
        // "other_search"; the check also makes the category bar visible as a side effect.
        if (mIsNeedShowMaterialFlag && key != null && showOtherCategoryView(key)) {
            showOtherCategoryListDialog();
        }
    }

    public boolean isDrawerOpen() {
        // Both drawer methods just delegate to the helper created in init, so they need init to
        // have run.
        return mDrawerHelper.isDrawerOpen();
    }

    public void closeDrawer(boolean animator) {
        mDrawerHelper.closeDrawer(animator);
    }
}
