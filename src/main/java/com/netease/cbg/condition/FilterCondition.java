/*
 * Wraps another condition in a collapsible section: a title bar with an arrow and value summary
 * sits above the wrapped condition's own view. The constructor reads the fold direction and the
 * optional list of fold states from the JSON config, then initMain builds the views from that
 * starting state. Each tap on the bar advances a tap counter that picks the next fold state, shows
 * or hides the content and arrow, and passes the state to the wrapped condition. Value changes in
 * the wrapped condition refresh the summary text and are passed on as this condition's own change.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterCondition extends ConditionDecorator {
    private TextView mTxtTitle;
    private TextView mTxtValueDesc;
    private View mLayoutBar;
    private ViewGroup mLayoutContent;
    private ImageView mImageViewArrow;
    private OnExpandListener mOnExpandListener;
    private OnLayoutBarClickListener mOnLayoutBarClickListener = null;
    //view的边距
    private int[] mPadding;

    public final static String FOLD_ORIENTATION_HORIZONTAL = "horizontal";//展开/收缩方式水平
    public final static String FOLD_ORIENTATION_VERTICAL = "vertical";//展开/收缩方式垂直
    protected String mFoldOrientation = FOLD_ORIENTATION_VERTICAL;
    /**
     * Starts at 0, so the first bar tap computes index 1 (or "unfold"), moving past the starting
     * state taken from index 0.
     */
    private int mFoldCount;//store fold click count

    public FilterCondition(ConditionFactory factory, Context context, BaseCondition condition) {
        super(factory, context, condition, condition.getJsonConfig());
        mFoldState = "fold";
        // Keeps the summary text beside the title in step with the wrapped condition's value and
        // passes the change outward.
        mCondition.addOnOnValueChangedListener(new BaseCondition.OnValueChangedListener() {
            @Override
            public void onValueChanged(BaseCondition condition) {
                setValueDescText(mCondition.getValueDesc());
                notifyValueChanged();
            }
        });
        // Must run after super, which supplies mJsonConfig; the argument is that same object.
        initConditionFoldState(mJsonConfig);
    }

    private void initConditionFoldState(JSONObject jsonObject) {
        if (mJsonConfig.has("fold_orientation")) {
            mFoldOrientation = mJsonConfig.optString("fold_orientation");
        }
        // With fold_values ["fold_part","unfold","fold"] the starting state is "fold_part"; a list
        // of one entry, or an empty one, leaves "fold".
        if (jsonObject.has("fold_values")) {
            JSONArray jsonArray = jsonObject.optJSONArray("fold_values");
            if (!JsonUtil2.isEmpty(jsonArray)) {
                int len = jsonArray.length();
                mFoldValueList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    mFoldValueList.add(jsonArray.optString(i));
                }
            }
            if (mFoldValueList == null || mFoldValueList.size() <= 1) {
                mFoldState = "fold";
            } else {
                mFoldState = mFoldValueList.get(0);
            }
        }
        // A horizontal fold always starts open, overriding any fold_values entry.
        if (FOLD_ORIENTATION_HORIZONTAL.equals(mFoldOrientation)) {
            mFoldState = "unfold";
        }
    }

    // 获取主页面
    protected View initMain() {
        // Inflated without a parent; onCreateView returns the view for the caller to attach.
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_main, null);
        mLayoutBar = view.findViewById(R.id.layout_condition_bar);
        mLayoutContent = (ViewGroup) view.findViewById(R.id.layout_condition_content);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        mTxtValueDesc = (TextView) view.findViewById(R.id.txt_value_desc);
        mImageViewArrow = (ImageView) view.findViewById(R.id.imageview_arrow);

        mTxtTitle.setText(mCondition.getLabel());

        String subTitle = mJsonConfig.optString("subscribe_sub_title");
        if (isViewInSubsribe() && !TextUtils.isEmpty(subTitle)) {
            txtSubTitle.setVisibility(View.VISIBLE);
            txtSubTitle.setText(subTitle);
        } else {
            txtSubTitle.setVisibility(View.GONE);
        }

        // 添加condition
        mCondition.dispatchCreateView(mLayoutContent);

        // The starting state is pushed to the wrapped condition before its view is added, and only
        // for vertical folding.
        if (!TextUtils.isEmpty(mFoldState) && mFoldOrientation.equals(FOLD_ORIENTATION_VERTICAL)) {
            mCondition.onFoldStateUpdate(mFoldState);
        }

        if (mCondition.wrap_content)
            mLayoutContent.addView(mCondition.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            mLayoutContent.addView(mCondition.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (mFoldOrientation.equals(FOLD_ORIENTATION_HORIZONTAL)) {
            mImageViewArrow.setVisibility(View.GONE);
        } else {
            mImageViewArrow.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource("unfold".equals(mFoldState) ? R.drawable.con_ic_arrow_top_darker : R.drawable.con_ic_arrow_bottom_darker);
        }
        // Only "fold" hides the content; "unfold", "fold_part" and any other state show it.
        mLayoutContent.setVisibility("fold".equals(mFoldState) ? View.GONE : View.VISIBLE);

        // 显示/隐藏内容的监听函数
        mLayoutBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In horizontal mode a tap does not change the fold state, but the bar listener is
                // still told.
                if (mFoldOrientation.equals(FOLD_ORIENTATION_VERTICAL)) {
                    handleConditionFoldState();
                }
                if (mOnLayoutBarClickListener != null)
                    mOnLayoutBarClickListener.onClick(FilterCondition.this);
            }
        });

        return view;
    }

    private void handleConditionFoldState() {
        mFoldCount += 1;
        String nextFoldState;
        // With fold_values ["fold","unfold","fold_part"], taps 1, 2 and 3 give indexes 1, 2 and 0:
        // "unfold", "fold_part", "fold". Without such a list, odd taps unfold and even taps fold.
        if (mFoldValueList != null && mFoldValueList.size() > 1) {//fold_values大于1 循环的遍历fold_values
            int index = mFoldCount % mFoldValueList.size();
            nextFoldState = mFoldValueList.get(index);
        } else {//fold_values小于或等于1 遍历两个值
            if (mFoldCount % 2 == 0) {
                nextFoldState = "fold";
            } else {
                nextFoldState = "unfold";
            }
        }
        mFoldState = nextFoldState;
        if ("unfold".equalsIgnoreCase(nextFoldState)) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_top_darker);
            if (mCondition instanceof OnPerformExpandListener) {
                ((OnPerformExpandListener) mCondition)
                        .performExpand(mLayoutBar.getTop() + mLayoutBar.getHeight());
            }
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(FilterCondition.this);
            }
        } else if ("fold_part".equals(nextFoldState)) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_bottom_darker);
        } else {
            mLayoutContent.setVisibility(View.GONE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_bottom_darker);
        }
        // The wrapped condition hears every new state, including ones only this method shows as
        // folded.
        mCondition.onFoldStateUpdate(nextFoldState);
    }

    @Override
    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        getView().setVisibility(View.GONE);
    }

    public View getView(ViewGroup parent) {
        return getView();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view;
        // A top-level condition returns its own view with no bar, so the fold fields stay unset
        // and methods that check mLayoutContent skip their view work.
        if (mCondition.showTopLevel()) {
            mCondition.dispatchCreateView(parent);
            view = mCondition.getView();
        } else {
            view = initMain();
        }
        // Padding is applied only here, so setPadding must be called before the view is created to
        // have any effect.
        if (mPadding != null) {
            view.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
        }
        return view;
    }

    /**
     * 修改 padding
     *
     * @param left   单位：px
     * @param top    单位：px
     * @param right  单位：px
     * @param bottom 单位：px
     */
    public void setPadding(int left, int top, int right, int bottom) {
        mPadding = new int[4];
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    public void setValueDescText(String desc) {
        // The summary view exists only after initMain; before that, or when hideDesc() is true,
        // the text is dropped.
        if (mTxtValueDesc != null && !hideDesc()) {
            mTxtValueDesc.setText(desc);
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public void setOnLayoutBarClickListener(OnLayoutBarClickListener listener) {
        mOnLayoutBarClickListener = listener;
    }

    /** The fold state as the filter index lists (module/filterindex) read and set it: "fold", "unfold" ... */
    public String getMFoldStateFlag() {
        return mFoldState;
    }

    /**
     * Sets the state field only; the views, the tap count and the wrapped condition are not
     * updated.
     */
    public void setMFoldStateFlag(String foldState) {
        mFoldState = foldState;
    }

    /** Opens the condition's content as a tap on its bar that unfolds it does, without counting a tap. */
    public void handleUnFoldState() {
        // Unlike a tap, this leaves mFoldState unchanged and calls neither expand listener; the
        // wrapped condition is told "unfold" even when no views were built.
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_top_darker);
        }
        mCondition.onFoldStateUpdate("unfold");
    }

    /**
     * Hides the content without changing mFoldState or telling the wrapped condition.
     */
    public void foldup() {
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.GONE);
            // foldup shows the darker arrow that bar taps use, and does not change mFoldCount, so
            // the next tap still follows the tap count.
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_bottom_darker);
        }
    }

    @Override
    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Called only when a bar tap moves the state to "unfold".
     */
    public interface OnExpandListener {
        public void onExpand(FilterCondition sender);
    }

    /**
     * The wrapped condition implements this to learn where its unfolded content starts.
     */
    public interface OnPerformExpandListener {
        public void performExpand(int offset);
    }

    /**
     * Called after every bar tap, in either fold direction.
     */
    public interface OnLayoutBarClickListener {
        public void onClick(FilterCondition sender);
    }
}
