/*
 * Shows the selectable condition groups for a subscription search type. setSearchType clears what
 * was there, loads the conditions for the type through the game context's account helper, rebuilds
 * each from its JSON config as a subscribe condition, and adds the view of every
 * ConditionSelectionGroup among them. Selections travel from each group's own listener to
 * mInnerConditionSelectListener and from there to whatever outer listener is set at that moment.
 * setScrollView should come before setSearchType and setSelectLabels after it, because both values
 * reach only groups that exist when the respective call runs.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionSelectionGroup;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.xyqcbg.common.EquipNavHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SubscribeConditionSelectView extends FrameLayout {
    public static Thunder thunder;

    /**
     * Supplies both the account helper that loads conditions and the condition factory that
     * rebuilds them; set only in the constructor.
     */
    private GameContext mProductFactory;

    private ViewGroup layoutConditions;

    /**
     * Holds exactly the groups whose views are in layoutConditions; it starts empty in initView
     * and is refilled on each setSearchType.
     */
    private List<ConditionSelectionGroup> mConditionList;

    /**
     * Only stored here; groups receive it when setSearchType builds them, so groups that already
     * exist keep the earlier value.
     */
    private ScrollView mScrollView;

    private ConditionSelectionGroup.OnConditionSelectListener mOnConditionSelectListener;
    /**
     * Every group's listener forwards here, and this reads mOnConditionSelectListener at each
     * event, so replacing the outer listener later also covers groups already built.
     */
    private ConditionSelectionGroup.OnConditionSelectListener mInnerConditionSelectListener = new ConditionSelectionGroup.OnConditionSelectListener() {
        public static Thunder thunder;

        @Override
        public void onConditionSelect(BaseCondition condition) {
            if (thunder != null) {
                Class[] argTypes = {BaseCondition.class};
                if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunder, false, 5925)) {
                    ThunderUtil.dropVoid(new Object[]{condition}, argTypes, this, thunder, false, 5925);
                    return;
                }
            }
            // Selections made before an outer listener is set are dropped.
            if (mOnConditionSelectListener != null) {
                mOnConditionSelectListener.onConditionSelect(condition);
            }
        }
    };

    public SubscribeConditionSelectView(Context context, GameContext productFactory) {
        super(context);

        mProductFactory = productFactory;

        // initView must run before setSearchType, which uses the container and the list created
        // there.
        initView();
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5926)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5926);
        } else {
            // Inflating with this as the root attaches the layout's views directly under this
            // FrameLayout.
            LayoutInflater.from(getContext()).inflate(R.layout.widget_subscribe_condition_select, this);

            layoutConditions = (ViewGroup) findViewById(R.id.layout_subscribe_conditions);
            mConditionList = new ArrayList<>();
        }
    }

    public int getChoiceCount() {
        if ((thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5927))) {
            int count = 0;
            // Sums the counts of all current groups; e.g. groups with 2 and 1 choices give 3, and
            // an empty list gives 0.
            for (ConditionSelectionGroup condition : mConditionList) {
                count += condition.getChoiceCount();
            }
            return count;
        }
        return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5927)).intValue();
    }

    public void setSearchType(String searchType) {
        if (thunder != null) {
            Class[] argTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{searchType}, argTypes, this, thunder, false, 5928)) {
                ThunderUtil.dropVoid(new Object[]{searchType}, argTypes, this, thunder, false, 5928);
                return;
            }
        }
        // Old views and old groups are removed, so calling this again only counts and labels
        // the new groups.
        layoutConditions.removeAllViews();
        if (mConditionList != null) {
            mConditionList.clear();
        }
        try {
            List<BaseCondition> conditionList = mProductFactory.getAccountHelper().loadConditions(getContext(), searchType);
            // Only the rebuilt conditions from cloneCondition are shown and wired; conditions
            // whose config fails to rebuild are already missing from this list.
            List<BaseCondition> conditions = cloneCondition(conditionList);

            if (mConditionList != null) {
                for (BaseCondition condition : conditions) {
                    // Conditions that are not ConditionSelectionGroup are skipped entirely: they
                    // get no view here and add nothing to getChoiceCount.
                    if (condition != null && condition instanceof ConditionSelectionGroup) {
                        mConditionList.add((ConditionSelectionGroup) condition);

                        // getView is read only after dispatchCreateView has built the view against
                        // layoutConditions.
                        condition.dispatchCreateView(layoutConditions);

                        // addView throws IllegalStateException if the child still has a parent, so
                        // the view goes through EquipNavHelper.detachFromParent before being
                        // added.
                        layoutConditions.addView(EquipNavHelper.detachFromParent(condition.getView()));

                        ((ConditionSelectionGroup) condition).setOnConditionSelectListener(new ConditionSelectionGroup.OnConditionSelectListener() {
                            public static Thunder thunder;

                            @Override
                            public void onConditionSelect(BaseCondition condition) {
                                if (thunder != null) {
                                    Class[] argTypes = {BaseCondition.class};
                                    if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunder, false, 5923)) {
                                        ThunderUtil.dropVoid(new Object[]{condition}, argTypes, this, thunder, false, 5923);
                                        return;
                                    }
                                }
                                // Forwards to the shared inner listener rather than to
                                // mOnConditionSelectListener directly, so the outer listener in
                                // effect at selection time is used.
                                mInnerConditionSelectListener.onConditionSelect(condition);
                            }
                        });
                        ((ConditionSelectionGroup) condition).setScrollView(mScrollView);
                    }
                }
            }
        } catch (JSONException e) {
            // If loading fails, the layout and mConditionList are left empty.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every condition from its JSON config through the condition factory, then drops the
     * ones that failed; e.g. three loaded conditions with one unreadable config yield a list of
     * two.
     */
    private List<BaseCondition> cloneCondition(List<BaseCondition> conditionList) {
        Class[] argTypes = {List.class};
        if ((thunder == null || !ThunderUtil.canDrop(new Object[]{conditionList}, argTypes, this, thunder, false, 5929))) {
            List<BaseCondition> ret = CollectionUtils.transform(conditionList, new CollectionUtils.Transformer<BaseCondition, BaseCondition>() {
                public static Thunder thunder;

                @Override
                public BaseCondition transfer(BaseCondition condition) {
                    if (thunder != null) {
                        Class[] argTypes = {BaseCondition.class};
                        if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunder, false, 5924)) {
                            return (BaseCondition) ThunderUtil.drop(new Object[]{condition}, argTypes, this, thunder, false, 5924);
                        }
                    }
                    try {
                        return mProductFactory.getConditionFactory().createSubscribeCondition(getContext(), condition.getJsonConfig());
                    } catch (JSONException e) {
                        // A failed rebuild only logs and returns null, leaving the removal step
                        // below to drop it.
                        e.printStackTrace();
                    }

                    return null;
                }
            });
            CollectionUtils.removeMatching(ret, new CollectionUtils.Predicate<BaseCondition>() {
                public static Thunder thunder;

                @Override
                public boolean filter(BaseCondition condition) {
                    return condition == null;
                }
            });
            return ret;
        }
        return (List) ThunderUtil.drop(new Object[]{conditionList}, argTypes, this, thunder, false, 5929);
    }

    /**
     * Can be set or replaced at any time, including after groups are built.
     */
    public void setOnConditionSelectListener(ConditionSelectionGroup.OnConditionSelectListener listener) {
        mOnConditionSelectListener = listener;
    }

    public void setSelectLabels(List<String> tags) {
        if (thunder != null) {
            Class[] argTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{tags}, argTypes, this, thunder, false, 5930)) {
                ThunderUtil.dropVoid(new Object[]{tags}, argTypes, this, thunder, false, 5930);
                return;
            }
        }
        // Labels reach only the groups built by the latest setSearchType; a later setSearchType
        // builds groups without them, so call this again afterwards.
        if (mConditionList != null) {
            for (BaseCondition condition : mConditionList) {
                if (condition instanceof ConditionSelectionGroup) {
                    ((ConditionSelectionGroup) condition).setSelectLabels(tags);
                }
            }
        }

    }

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }
}
