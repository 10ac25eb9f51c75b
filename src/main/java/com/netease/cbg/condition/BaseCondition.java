/*
 * Models one search filter item built from a JSON config. The constructor reads the settings
 * shared by all items: key, hidden server types, dependency keys and flags. Subclasses supply the
 * view, the current args, their description, and how to reset or set them. The view is built only
 * through dispatchCreateView, which stores it for getView and checkViewCreated. When a subclass
 * calls notifyValueChanged, listeners are told first, then depend_on_values or
 * depend_on_args_values decide which values go to the container through setDependOnValues.
 * Equality and hash code both come from the config's JSON text.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseCondition {

    public static final int VIEW_TYPE_SEARCH = 1; // 默认在搜索页面使用
    public static final int VIEW_TYPE_SUBSCRIBE = 2; // 在搜索订阅页面使用
    public static final int VIEW_TYPE_SHORT_FILTER = 3; // 在常用搜索页面使用
    public static final int VIEW_TYPE_DRAWER = 4; // 在下拉窗口使用

    /**
     * Starts as "unfold" and changes only through onFoldStateUpdate.
     */
    protected String mFoldState = "unfold";
    public String key;
    protected boolean mIsShowLabel;
    protected boolean mShowDefault;
    protected boolean mPackageSkillFlag;
    protected JSONObject mJsonConfig;
    protected int mViewType;
    protected Context mContext;
    protected OnConditionItemClickListener mConditionItemClickListener;
    protected ConditionDrawerHelper mConditionDrawerHelper;
    protected OnValueChangedListener mOnValueChangedListener;
    protected List<String> dependOnKeys;
    protected String mShowDependOnValue;
    protected ScrollView mParentScrollView;
    /**
     * Filled from the config's hide_server_types array and consulted by checkHide.
     */
    private List<String> mHideSearchTypes;
    private IConditionContainer mConditionContainer;
    protected boolean wrap_content;
    protected ConditionFactory mConditionFactory;
    protected List<String> mFoldValueList;
    /**
     * Listeners added with addOnOnValueChangedListener, notified after the single
     * mOnValueChangedListener.
     */
    protected List<OnValueChangedListener> mOnValueChangedListenerList;
    /**
     * 设置后由监听者处理 toast，否则直接弹出 toast
     */
    private OnToastListener mOnToastListener;
    /**
     * onCreateView 创建的视图
     */
    private View mView;

    /**
     * jsonObject must be non-null because has() is called on it directly; the view type stays
     * VIEW_TYPE_SEARCH until setViewType is called.
     */
    public BaseCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonObject) {
        this.mContext = context;
        this.mJsonConfig = jsonObject;
        this.mConditionFactory = conditionFactory;
        mHideSearchTypes = new ArrayList<>();
        mOnValueChangedListenerList = new ArrayList<>();
        // A malformed hide_server_types array is caught and printed, so entries read before the
        // failure stay in the list and construction continues.
        if (jsonObject.has("hide_server_types")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("hide_server_types");
                for (int i = 0; i < jsonArray.length(); i++) {
                    mHideSearchTypes.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        wrap_content = jsonObject.optBoolean("wrap_content");
        mViewType = VIEW_TYPE_SEARCH;
        key = jsonObject.optString("key");
        JSONArray dependOn = jsonObject.optJSONArray("depend_on");
        // dependOnKeys stays null when depend_on is absent or empty, so readers must handle null.
        if (!JsonUtil2.isEmpty(dependOn)) {
            dependOnKeys = JsonUtil2.fromJsonList(dependOn.toString(), String[].class);
        }
        mPackageSkillFlag = jsonObject.optBoolean("package_skill", false);
        mShowDependOnValue = jsonObject.optString("show_depend_on_value");
        mShowDefault = jsonObject.optBoolean("show_default", false);
    }

    /**
     * 配置参数有误时，这里返回提示信息
     *
     * @return error info
     */
    protected String checkConfigInvalidMsg() {
        return null;
    }

    /**
     * 是否不展现描述项，配置 "hide_desc": true 时不显示描述
     *
     * @return true：不展示描述项
     */
    protected boolean hideDesc() {
        return mJsonConfig.optBoolean("hide_desc");
    }

    protected final boolean isViewInSearch() {
        return mViewType == VIEW_TYPE_SEARCH;
    }

    protected final boolean isViewInSubsribe() {
        return mViewType == VIEW_TYPE_SUBSCRIBE;
    }

    protected final boolean isViewInShortFilter() {
        return mViewType == VIEW_TYPE_SHORT_FILTER;
    }

    /**
     * 返回单个筛选项Item的底边框距离
     *
     * @return 单个筛选项Item的底边框距离
     */
    protected int getMarginBottom() {
        return ResourceUtil.getDimen(R.dimen.con_padding_XL);
    }
    /**
     * 条件项的标题
     *
     * @return 标题内容
     */
    public String getLabel() {
        return mJsonConfig.optString("label");
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    /**
     * 是否显示抽屉控制，子类可覆盖
     */
    public boolean showDrawerControl() {
        return true;
    }

    /**
     * 隐藏时回调
     */
    public void hide() {
    }

    /**
     * 显示时回调
     */
    public void show() {
    }

    /**
     * 参数对应的 key 列表
     */
    public List<String> getArgKeys() {
        return new ArrayList<>();
    }

    /**
     * 获取局部参数，默认与 getArgs 相同
     *
     * @return JSONObject
     */
    public JSONObject getLocalArgs() {
        // Subclasses that keep no separate local state get the same object as getArgs.
        return getArgs();
    }

    /**
     * 获取当前筛选参数，结合getValueDesc使用
     *
     * @return JSONObject
     */
    public abstract JSONObject getArgs();

    public void setLocalArgs(JSONObject args) {
        setArgs(args);
    }

    /**
     * 当前取值的描述文本
     *
     * @return String
     */
    public abstract String getValueDesc();

    /**
     * 重置选择状态
     */
    public abstract void resetArgs();

    public abstract void setArgs(JSONObject args);

    /**
     * 确认时回调
     */
    public void onConfirm() {
    }

    /**
     * A null or empty description yields an empty list rather than a list holding a blank entry.
     */
    public List<String> getValueDescList() {
        List<String> list = new ArrayList<>();
        String desc = getValueDesc();
        if (!TextUtils.isEmpty(desc)) {
            list.add(desc);
        }
        return list;
    }

    /**
     * 校验参数，例如最大值/最小值选择错误，默认通过
     *
     * @return true: 校验通过
     */
    public boolean checkArgs() {
        return true;
    }

    protected boolean checkViewCreated() {
        return mView != null;
    }

    protected abstract View onCreateView(ViewGroup viewGroup);

    /**
     * Before this runs, getView returns null and checkViewCreated is false.
     */
    public final void dispatchCreateView(ViewGroup parent) {
        this.mView = onCreateView(parent);
    }

    public View getView() {
        return mView;
    }

    public void setOptionConfig(JSONObject initConfig) {
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mOnValueChangedListener = listener;
    }

    public void addOnOnValueChangedListener(OnValueChangedListener listener) {
        // 先移除，避免重复添加
        mOnValueChangedListenerList.remove(listener);
        // Re-adding a listener already present moves it to the end of the notification order.
        mOnValueChangedListenerList.add(listener);
    }

    public void removeOnOnValueChangedListener(OnValueChangedListener listener) {
        mOnValueChangedListenerList.remove(listener);
    }

    /**
     * With a toast listener the bare message is handed over; otherwise the label is prefixed with
     * no separator, so label "Price" and message " is invalid" show "Price is invalid".
     */
    protected void showToast(String msg) {
        if (mOnToastListener != null) {
            mOnToastListener.onToast(this, msg);
        } else {
            String label = getLabel();
            // Without this, String.format would print the text "null" before the message.
            if (label == null) {
                label = "";
            }
            ToastUtils.showToast(mContext, String.format("%s%s", label, msg));
        }
    }

    public JSONObject getJsonConfig() {
        return mJsonConfig;
    }

    protected void onFoldStateUpdate(String foldState) {
        mFoldState = foldState;
    }

    /**
     * 是否隐藏对应server_type
     *
     * @param serverType server_type
     * @return true 隐藏
     */
    public boolean checkHide(String serverType) {
        // Exact string match; with no hide_server_types configured, nothing is hidden.
        return mHideSearchTypes.contains(serverType);
    }

    public void setOnToastListener(OnToastListener listener) {
        mOnToastListener = listener;
    }

    public void setParentScrollView(ScrollView scrollView) {
        this.mParentScrollView = scrollView;
    }

    /**
     * Fixed public entry point that forwards to the overridable hook.
     */
    public final void dispatchDependOnValueChanged(BaseCondition listenerCondition, JSONObject configMap) {
        onDependOnValueChanged(listenerCondition, configMap);
    }

    /**
     * 被依赖的筛选项取值变化时回调
     *
     * @param object    :发生变化的筛选项
     * @param dependMap :传给依赖项的值，可能为 null
     */
    protected void onDependOnValueChanged(BaseCondition object, JSONObject dependMap) {
        // 自身变更时，无需再次变更
        if (object == this) {
            return;
        }
        if (dependMap == null) {
            return;
        }
        List<String> keys = getArgKeys();
        // 没有参数 key 时，直接赋值
        if (keys == null || keys.size() <= 0) {
            setArgs(dependMap);
            return;
        }
        // 只有一个参数 key，并且传入值为空时，清空当前选择
        if ((keys.size() == 1) && (dependMap.has(keys.get(0))) && TextUtils.isEmpty(dependMap.optString(keys.get(0)))) {
            resetArgs();
            return;
        }
        // Reached when there are several arg keys, or one key that is missing or non-empty in the
        // map; for keys ["price"], {"price":""} resets while {"price":"10"} or {"level":"3"} is
        // passed whole to setArgs.
        setArgs(dependMap);
    }

    /**
     * Listeners hear about the change even when no dependency values are sent afterwards.
     */
    protected void notifyValueChanged() {
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged(this);
        }
        for (OnValueChangedListener listener : mOnValueChangedListenerList) {
            listener.onValueChanged(this);
        }
        // Failures from getArgs or JSON puts are caught and printed, so the listener calls already
        // made are not undone.
        try {
            JSONObject args = getArgs();
            // Null or empty args stop dependency propagation.
            if (args == null || args.length() == 0) {
                return;
            }
            // depend_on_values wins when both keys are configured, and its fixed object is sent
            // whatever the current args are.
            if (this.mJsonConfig.has("depend_on_values")) {
                // depend_on_values，传递什么值是配置好的
               JSONObject dependOnValues = mJsonConfig.optJSONObject("depend_on_values");
               if (dependOnValues != null)
               notifyDependOnValueChanged(dependOnValues);
            }else if (this.mJsonConfig.has("depend_on_args_values")) {
                // 配置的参数值全部与当前参数一致时，把对应的值传给依赖项，例如
                // "depend_on_args_values": { "areaids": { "-1": {"big_areas__eq": "-1"}}}
                JSONObject dependOnValues = new JSONObject();
               JSONObject dependOnArgsValues = mJsonConfig.optJSONObject("depend_on_args_values");
               if (dependOnArgsValues == null) {
                   return;
               }
                // Example: with rule {"areaids":{"-1":{"big_areas__eq":"-1"}}} and args
                // {"big_areas__eq":"-1"}, the result is {"areaids":"-1"}; if args hold "2"
                // instead, it is {"areaids":""}, which clears the dependent item.
                Iterator<String> dependCondKeyIter = dependOnArgsValues.keys();
                boolean hasSatisfied = false;
                while (dependCondKeyIter.hasNext()) {
                    String dependCondKey = dependCondKeyIter.next();
                    JSONObject dependCondValues = dependOnArgsValues.optJSONObject(dependCondKey);
                    if (dependCondValues == null) {
                        continue;
                    }
                    Iterator<String> dependCondValueIter = dependCondValues.keys();
                    while (dependCondValueIter.hasNext()) {
                        String dependCondValueKey = dependCondValueIter.next();
                        JSONObject dependConditionValueKeys = dependCondValues.optJSONObject(dependCondValueKey);
                        if (dependConditionValueKeys == null) {
                            continue;
                        }
                        Iterator<String> dependCondValueKeyIter = dependConditionValueKeys.keys();
                        // Every key in the candidate must equal the current arg as a string; a
                        // missing arg reads as "", so it only matches a rule value of "".
                        boolean canSet = true;
                        while (dependCondValueKeyIter.hasNext()) {
                            String key = dependCondValueKeyIter.next();
                            String value = dependConditionValueKeys.optString(key);
                            String currentValue = args.optString(key);
                            if (!value.equals(currentValue)) {
                                canSet = false;
                                break;
                            }
                        }
                        // The first matching candidate wins; an earlier mismatch for the same
                        // dependent key wrote "", which this put overwrites.
                        if (canSet) {
                            // value: 依赖筛选项设置指定的值
                            dependOnValues.put(dependCondKey, dependCondValueKey);
                            hasSatisfied = true;
                            break;
                        } else {
                            // 如果根据条件不能设置依赖项值，则依赖项置空
                            dependOnValues.put(dependCondKey, "");
                            hasSatisfied = false;
                        }
                    }
                    // After one dependent key finds a match, the remaining dependent keys are not
                    // examined at all.
                    if (hasSatisfied) {
                        break;
                    }
                }
                // Empty only when no usable rule object was found.
                if (dependOnValues.length() > 0) {
                    notifyDependOnValueChanged(dependOnValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知容器更新依赖项的值
     */
    protected void notifyDependOnValueChanged(JSONObject selectedValue) {
        // Without a container the values are dropped.
        if (mConditionContainer != null) {
            mConditionContainer.setDependOnValues(this, selectedValue);
        }
    }

    public void setOnConditionItemClickListener(OnConditionItemClickListener listener) {
        this.mConditionItemClickListener = listener;
    }

    /**
     * Two items with identical config text are equal even if they are different subclasses or hold
     * different selections; key order in the JSON text matters.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // 配置相同即视为同一筛选项
        return (obj instanceof BaseCondition) && TextUtils.equals(((BaseCondition) obj).mJsonConfig.toString(), mJsonConfig.toString());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same config text, falling back to identity when there is
        // none.
        if (mJsonConfig == null || TextUtils.isEmpty(mJsonConfig.toString())) {
            return super.hashCode();
        }
        return mJsonConfig.toString().hashCode();
    }

    /**
     * 是否在顶层显示
     */
    protected boolean showTopLevel() {
        return mJsonConfig.optBoolean("show_on_top_level");
    }

    public ConditionDrawerHelper getConditionDrawerHelper() {
        return mConditionDrawerHelper;
    }

    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        this.mConditionDrawerHelper = conditionDrawerHelper;
    }

    /**
     * 是否显示标题，优先使用配置 show_label，否则使用 mIsShowLabel
     *
     * @return true: 显示标题
     */
    protected boolean showLabel() {
        // The config's show_label overrides the field, which only supplies the default.
        return mJsonConfig.optBoolean("show_label", mIsShowLabel);
    }

    /**
     * True only when the backend decides, the key is non-empty and it does not end in __or or
     * __and; for example "level__or" gives false.
     */
    public boolean showLogicUi(boolean isBackendDecide, String logicKey) {
        if (isBackendDecide && !TextUtils.isEmpty(logicKey)) {
            return !containsLogic(logicKey);
        }
        return false;
    }

    /**
     * 是否以 __or 或 __and 结尾
     *
     * @param logicKey 逻辑key
     * @return true 包含逻辑
     */
    private boolean containsLogic(String logicKey) {
        return logicKey.endsWith("__or") || logicKey.endsWith("__and");
    }

    public void setConditionContainer(IConditionContainer conditionContainer) {
        this.mConditionContainer = conditionContainer;
    }

    public interface OnToastListener {
        void onToast(BaseCondition baseCondition, String msg);
    }

    public interface OnValueChangedListener {
        void onValueChanged(BaseCondition condition);
    }

    public interface OnConditionItemClickListener {
        void onConditionItemClick(BaseCondition condition);
    }
}
