/*
 * Builds a composite filter condition from the JSON entries in its config's childs list, creating
 * each child through ConditionFactory.createInnerCondition and dropping any child that fails to
 * build. The group forwards view type, reset, argument loading, validation and fold changes to
 * every child. It combines the children's arguments and description texts, skipping children whose
 * dependOnKeys do not pass containDependOnCondition. onCreateView lays the children out in rows,
 * one child per row or column children per row, with spacer views between rows. updateFoldState
 * later uses that row and spacer layout to hide rows beyond fold_rows_default. Child value changes
 * and toasts are relayed through two listener fields.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.a.j;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.utils.ResUtil;
import com.netease.cbgbase.util.StringUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipNavigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionGroup extends BaseConfigCondition<ConditionGroup.Config>{
    public static Thunder thunder;
    protected List<BaseCondition> mChilds = new ArrayList<>();
    private LinearLayout mViewContainer;

    public ConditionGroup(Context context, JSONObject jo) {
        super(context, jo);
        // mConfig is already read here, so it must have been filled by the superclass constructor.
        // Each raw j entry is turned back into a JSONObject through its toString. A parse failure
        // is printed and gives a null child.
        List<BaseCondition> list = CollectionUtil.transfer(mConfig.childs, new CollectionUtil.Transfer<j,BaseCondition>(){
            public static Thunder thunder;
            @Override
            public BaseCondition transfer(j jsonObjectWrapper) {
                if (thunder!=null){
                    Class[] clsArray = new Class[]{j.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObjectWrapper},clsArray,this,thunder,false,2671)){
                        return (BaseCondition) ThunderUtil.drop(new Object[]{jsonObjectWrapper},clsArray,this,thunder,false,2671);
                    }
                }
                BaseCondition condition = null;
                try {
                    // Only inner types are allowed as children. For example, a "range_slider"
                    // entry gives null and is filtered out below.
                    condition = ConditionFactory.createInnerCondition(mContext,new JSONObject(jsonObjectWrapper.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return condition;
            }
        });
        // Keeps only the non-null children. As a side effect, each kept child takes the group's
        // mFoldState value as it stands at construction time.
        mChilds = CollectionUtil.filter(list, new CollectionUtil.Filter<BaseCondition>(){
            public static Thunder thunder;
            @Override
            public boolean filter(BaseCondition baseCondition) {
                if (baseCondition != null) {
                    baseCondition.mFoldState = mFoldState;
                }
                return baseCondition != null ;
            }
        });
    }

    @Override
    protected Config createConfig(String jsonConfig) {
        if(thunder!=null){
            Class[] clsArray = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonConfig},clsArray,this,thunder,false,2674)){
                return (Config)ThunderUtil.drop(new Object[]{jsonConfig},clsArray,this,thunder,false,2674);
            }
        }
        return JsonUtil.parse(jsonConfig, Config.class);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if(thunder!=null){
            Class[] clsArray = new Class[]{ViewGroup.class};
            if(ThunderUtil.canDrop(new Object[]{parent},clsArray,this,thunder,false,2675)){
                return (View)ThunderUtil.drop(new Object[]{parent},clsArray,this,thunder,false,2675);
            }
        }
        // A new container is created on each call. updateFoldState reads mViewContainer, so this
        // method must run before a fold change in view type 1; otherwise the container is still
        // null.
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);
       // A column value of zero or less is treated as a single column.
       int column = mConfig.column > 0? mConfig.column :1;
        if(column == 1) {
            for(int i=0;i<mChilds.size();i++){

                BaseCondition condition  = mChilds.get(i);
                // Each child creates its view with the container as parent before getView is read.
                condition.dispatchCreateView(mViewContainer);
                condition.setOnValueChangedListener(mOnValueChangedListener);
                // Only the single-column layout passes the toast listener to its children; the
                // multi-column loop sets only the value listener.
                condition.setOnToastListener(onToastListener);
                if(condition.wrap_content) {
                    mViewContainer.addView(EquipNavigator.wrap(condition.getView()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                mViewContainer.addView(EquipNavigator.wrap(condition.getView()));
                }
                if(i<mChilds.size()-1){
                    // This addView takes a width and a height, so the spacer is 1 px wide and
                    // padding_XL high. It is appended after every child except the last, so 3
                    // children give 5 container children: child, spacer, child, spacer, child.
                    mViewContainer.addView(new View(mContext),1, ResUtil.getDimens(R.dimen.padding_XL));
                }
            }
        } else {
            // Each pass builds one horizontal row holding up to column children.
            for(int i=0;i<mChilds.size();i+=column){
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // The weight sum is column and each cell has width 0 and weight 1, so each cell
                // takes 1/column of the row. For example, with 5 children and column 2, the last
                // row holds one child at half width.
                layout.setWeightSum(column);
                // The whole row's width rule follows the wrap_content flag of the first child in
                // that row only.
                if (mChilds.get(i).wrap_content) {
                    mViewContainer.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    mViewContainer.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Adds a spacer after every row but the last. For example, with 5 children and
                // column 2, rows start at i=0, 2 and 4, and spacers follow only i=0 and i=2, which
                // gives 3 rows and 2 spacers. This keeps the 2n-1 child count that updateFoldState
                // relies on.
                if(i<mChilds.size()-column){
                    mViewContainer.addView(new View(mContext),1,ResUtil.getDimens(R.dimen.padding_XL));
                }

                for(int j=i;j<mChilds.size() && j<i+column;j++){
                    LinearLayout.LayoutParams childLayoutParam = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                    childLayoutParam.weight = 1;
                    BaseCondition childCondition  = mChilds.get(j);
                    childCondition.setOnValueChangedListener(mOnValueChangedListener);
                    childCondition.dispatchCreateView(layout);
                    layout.addView(EquipNavigator.wrap(childCondition.getView()), childLayoutParam);
                    if(j-i<column-1){
                        // A horizontal spacer padding_XXXL wide follows each cell except the last
                        // slot of a row.
                        layout.addView(new View(mContext),ResUtil.getDimens(R.dimen.padding_XXXL),1);
                    }
                }
            }
        }
        // Applies the current fold state as soon as the rows exist.
        updateFoldState(mFoldState);
        return mViewContainer;
    }

    @Override
    public void setViewType(int viewType) {
        if(thunder!=null){
            Class[] clsArray = new Class[]{int.class};
            if(ThunderUtil.canDrop(new Object[]{viewType},clsArray,this,thunder,false,2676)){
                ThunderUtil.dropVoid(new Object[]{viewType},clsArray,this,thunder,false,2676);
                return;
            }
        }
        super.setViewType(viewType);
        // The group's own type is set first, then copied to every child.
        for(BaseCondition childCondition : mChilds) {
            childCondition.setViewType(viewType);
        }
    }

    @Override
    public void resetArgs() {
        if(thunder!=null){
            if(ThunderUtil.canDrop(new Object[0],null,this,thunder,false,2677)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,2677);
                return;
            }
        }
        // The group holds no arguments of its own, so a reset only resets its children.
        for(BaseCondition childCondition : mChilds) {
            childCondition.resetArgs();
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if(thunder!=null){
            Class[] clsArray = new Class[]{JSONObject.class};
            if(ThunderUtil.canDrop(new Object[]{args},clsArray,this,thunder,false,2678)){
                ThunderUtil.dropVoid(new Object[]{args},clsArray,this,thunder,false,2678);
                return;
            }
        }
        // Every child receives the same args object and reads its own keys from it.
        for(BaseCondition childCondition : mChilds) {
            childCondition.setArgs(args);
        }
    }

    @Override
    public List<String> getArgKeys() {
        if(thunder!=null){
            if(ThunderUtil.canDrop(new Object[0],null,this,thunder,false,2679)){
                return (List<String>)ThunderUtil.drop(new Object[0],null,this,thunder,false,2679);
            }
        }
        List<String> keys = new ArrayList<String>();
        for(BaseCondition childCondition : mChilds) {
            // Keys are concatenated in child order and duplicates are kept.
            keys.addAll(childCondition.getArgKeys());
        }
        return keys;
    }

    @Override
    public List<String> getValueDescList() {
        if(thunder!=null){
            if(ThunderUtil.canDrop(new Object[0],null,this,thunder,false,2680)){
                return (List<String>)ThunderUtil.drop(new Object[0],null,this,thunder,false,2680);
            }
        }
        List<String> resultList = new ArrayList<String>();

        for(BaseCondition childCondition : mChilds){
            List<String> descList = childCondition.getValueDescList();
            // A child that declares dependOnKeys is skipped unless containDependOnCondition
            // reports that its siblings satisfy them. Children without dependOnKeys are always
            // included.
            if(childCondition.dependOnKeys != null && !containDependOnCondition(childCondition.dependOnKeys ,mChilds)) {
                continue;
            }
            if(descList == null) {
                continue;
            }
            resultList.addAll(descList);
        }
        return resultList;
    }

    @Override
    public String getValueDesc() {
        if(thunder!=null){
            if(ThunderUtil.canDrop(new Object[0],null,this,thunder,false,2681)){
                return (String)ThunderUtil.drop(new Object[0],null,this,thunder,false,2681);
            }
        }
        List<String> resultList = getValueDescList();
        // An empty result gives "" rather than null. Otherwise the parts are comma-joined, so
        // ["A","B"] becomes "A,B".
        if(CollectionUtil.isEmpty(resultList)){
            return "";
        }
        return StringUtil.join(resultList,",");
    }

    @Override
    public boolean checkArgs() {
        if(thunder!=null){
            if(ThunderUtil.canDrop(new Object[0],null,this,thunder,false,2682)){
                return (Boolean)ThunderUtil.drop(new Object[0],null,this,thunder,false,2682);
            }
        }
        // Stops at the first child that fails. A group with no children passes.
        for(BaseCondition childCondition : mChilds){
            if(!childCondition.checkArgs()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onFoldStateChanged(String foldState) {
        if(thunder!=null){
            Class[] clsArray = new Class[]{String.class};
            if(ThunderUtil.canDrop(new Object[]{foldState},clsArray,this,thunder,false,2683)){
                ThunderUtil.dropVoid(new Object[]{foldState},clsArray,this,thunder,false,2683);
                return;
            }
        }
        // Children are updated before the group recomputes its own row visibility.
        for(BaseCondition childCondition:mChilds){
            if(childCondition!=null){
                childCondition.onFoldStateChanged(foldState);

            }
        }
        updateFoldState(foldState);
    }

    private void updateFoldState(String foldState) {
        if(thunder!=null){
            Class[] cs ={String.class};
            if(ThunderUtil.canDrop(new Object[]{foldState},cs,this,thunder,false,2684)){
                ThunderUtil.dropVoid(new Object[]{foldState},cs,this,thunder,false,2684);
                return;
            }
        }
        // Folding only applies in view type 1 with a positive fold_rows_default. In every other
        // case visibility is left unchanged.
        if(mViewType!=1||mConfig.fold_rows_default<=0){
            return;
        }
        if("fold_part".equals(foldState)){
            // rows are separated by spacer views, so n rows take 2n-1 children
            int visibleLinearCount = mConfig.fold_rows_default*2-1;
            int linearCount = mViewContainer.getChildCount();
            for(int i = 0;i<linearCount;i++){
                if(i<visibleLinearCount){
                    mViewContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }else{
                    mViewContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }else if("unfold".equals(foldState)){
            int linearCount = mViewContainer.getChildCount();
            for(int i = 0;i<linearCount;i++){
                mViewContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public JSONObject getArgs() {
        if(thunder!=null){
            if(ThunderUtil.canDrop(new Object[0],null,this,thunder,false,2685)){
                return (JSONObject)ThunderUtil.drop(new Object[0],null,this,thunder,false,2685);
            }
        }
        JSONObject args = new JSONObject();
        for(BaseCondition childCondition : mChilds){
            // Uses the same dependency rule as getValueDescList, so skipped children add neither
            // arguments nor descriptions.
            if(childCondition.dependOnKeys != null && !containDependOnCondition(childCondition.dependOnKeys ,mChilds)) {
                continue;
            }
            JSONObject childArgs = childCondition.getArgs();
            if(childArgs != null) {
                // Child results are merged in child order, so when a key repeats, earlier
                // children's values come first.
                mergeBundle(args, childArgs);
            }
        }
        return args;
    }

    /**
     * Merges source into result in place. A key that is new to result is copied as is.
     */
    private void mergeBundle(JSONObject result, JSONObject source){
        if(thunder!=null){
            Class[] cs = {JSONObject.class,JSONObject.class};
            if(ThunderUtil.canDrop(new Object[]{result,source},cs,this,thunder,false,2686)){
                ThunderUtil.dropVoid(new Object[]{result,source},cs,this,thunder,false,2686);
                return;
            }
        }
        Iterator it = source.keys();
        while(it.hasNext()){
            try {
                String key = (String)it.next();
                // For a key that both objects hold, a String value from source is appended after a
                // comma, so "a" and "b" become "a,b". A non-String value for a repeated key is
                // ignored and the earlier value is kept.
                if(result.has(key)) {
                    Object value = source.get(key);
                    if(value instanceof String) {
                        result.put(key, result.getString(key) +","+ value);
                    }
                } else {
                    result.put(key,source.opt(key));
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Relays any child value change to the group's own notifyValueChanged, so listeners on the
     * group see edits made inside it.
     */
    private OnValueChangedListener mOnValueChangedListener = new OnValueChangedListener(){
        public static Thunder thunder;
        @Override
        public void onValueChanged() {
            if(thunder!=null){
                if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,2672)){
                    ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,2672);
                    return;
                }
            }
            notifyValueChanged();
        }
    };

    private OnToastListener onToastListener = new OnToastListener() {
        public static Thunder thunder;
        @Override
        public void onToast(BaseCondition sourceCondition, String toastMessage) {
            if(thunder!=null){
                Class[] clsArray = new Class[]{BaseCondition.class,String.class};
                if (ThunderUtil.canDrop(new Object[]{sourceCondition,toastMessage},clsArray,this,thunder,false,2673)){
                    ThunderUtil.dropVoid(new Object[]{sourceCondition,toastMessage},clsArray,this,thunder,false,2673);
                    return;
                }
            }
            // The child's label is put directly in front of the message, with no separator between
            // them.
            showToast(String.format("%s%s", sourceCondition.getLabel(), toastMessage));
        }
    };


    /**
     * Filled from the group's JSON by JsonUtil.parse in createConfig. childs keeps the child
     * entries as raw j objects until the constructor converts them, column sets the cells per row,
     * and fold_rows_default sets the rows kept visible when folded.
     */
    protected static class Config extends BaseConfig {
        public static Thunder thunder;
        private List<j> childs;
        private int column;
        private boolean wrap_content;
        private int fold_rows_default;
    }
}
