/*
 * Wraps another condition in a collapsible bar that shows a title, a value summary and an arrow,
 * and hands args, labels, checks and value descriptions to that inner condition. The constructor
 * hooks the inner condition's value changes to refresh the summary text. onCreateView returns the
 * inner view directly for top-level or server-select conditions and builds the bar with initMain
 * otherwise. initMain seeds mFoldCount from the configured fold state, and each vertical bar click
 * advances it through handleConditionFoldState before the optional bar-click listener runs.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.xyqcbg.R;

import java.util.List;

import org.json.JSONObject;

public class FilterCondition extends BaseCondition {
    private TextView mTxtTitle, mTxtValueDesc;
    private ImageView mImageViewArrow;
    private ViewGroup mLayoutContent;
    private View mLayoutBar;
    private BaseCondition mCondition;
    private OnExpandListener mOnExpandListener;
    private OnLayoutBarClickListener mOnLayoutBarClickListener = null;
    /**
     * Click counter that picks the fold state: it is used modulo the fold list size when that list
     * has two or more entries, and by parity otherwise.
     */
    private int mFoldCount;

    public interface OnExpandListener {
        void onExpand(FilterCondition condition);
    }

    public interface OnLayoutBarClickListener {
        void onClick(FilterCondition condition);
    }

    public interface OnPerformExpandListener {
        void performExpand(int scrollDistance);
    }

    public interface OnOpenNewDrawerListener {
        void openNewDrawer(ViewGroup parent);
    }

    /**
     * The base class receives the inner condition's JSON config, so this wrapper and the inner
     * condition read the same configuration.
     */
    public FilterCondition(Context context, BaseCondition condition) {
        super(context, condition.getJsonConfig());
        mCondition = condition;
        mCondition.setOnValueChangedListener(new OnValueChangedListener() {
            public void onValueChanged() {
                setValueDescText(mCondition.getValueDesc());
            }
        });
    }

    protected View initMain() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.condition_main, null);
        mLayoutBar = view.findViewById(R.id.layout_condition_bar);
        mLayoutContent = (ViewGroup) view.findViewById(R.id.layout_condition_content);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mTxtValueDesc = (TextView) view.findViewById(R.id.txt_value_desc);
        mImageViewArrow = (ImageView) view.findViewById(R.id.imageview_arrow);
        mTxtTitle.setText(mCondition.getLabel());
        // The inner condition builds its view here, before getView is called on the next lines, so
        // the view exists when it is added to the content layout.
        mCondition.dispatchCreateView(mLayoutContent);
        // The inner condition's wrap_content flag only decides the width; the height is always
        // WRAP_CONTENT.
        if (mCondition.wrap_content) {
            mLayoutContent.addView(mCondition.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mLayoutContent.addView(mCondition.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mFoldOrientation.equals("horizontal")) {
            mImageViewArrow.setImageResource(R.drawable.ic_arrow_right_darker);
        } else {
            mImageViewArrow.setImageResource("unfold".equals(mFoldState) ? R.drawable.ic_arrow_top_darker : R.drawable.ic_arrow_bottom_darker);
        }
        mLayoutContent.setVisibility("fold".equals(mFoldState) ? View.GONE : View.VISIBLE);
        // Seeds the counter so the first click moves to the entry after the initial state. For
        // example, with list [fold, fold_part, unfold] and state fold_part the count is 1, and the
        // first click gives index 2, unfold. A state missing from the list counts as index 0.
        if (mFoldValueList != null && mFoldValueList.size() > 1) {
            int initialIndex = mFoldValueList.indexOf(mFoldState);
            mFoldCount = initialIndex >= 0 ? initialIndex : 0;
        } else {
            // With no usable list, fold maps to 0, so the first click makes 1, which is odd and
            // gives unfold. Any other state maps to 1, so the first click gives fold.
            mFoldCount = "fold".equals(mFoldState) ? 0 : 1;
        }
        mLayoutBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Horizontal bars never toggle here; their clicks only reach
                // mOnLayoutBarClickListener.
                if (mFoldOrientation.equals("vertical")) {
                    handleConditionFoldState();
                }
                if (mOnLayoutBarClickListener != null) {
                    mOnLayoutBarClickListener.onClick(FilterCondition.this);
                }
            }
        });
        return view;
    }

    /**
     * Each vertical bar click advances mFoldCount and picks the next state. mFoldCount starts from
     * the initial state. With a list of two or more entries, the state is list[count % size], e.g.
     * a 3-entry list starting at index 0 cycles index 1, 2, 0, 1... Otherwise it alternates
     * between "unfold" and "fold".
     */
    private void handleConditionFoldState() {
        mFoldCount++;
        String foldState;
        if (mFoldValueList != null && mFoldValueList.size() > 1) {
            int index = mFoldCount % mFoldValueList.size();
            foldState = mFoldValueList.get(index);
        } else {
            foldState = mFoldCount % 2 == 0 ? "fold" : "unfold";
        }
        // Unfold is matched without regard to case, but fold_part must match exactly. Any other
        // value, including an unknown one, takes the hide branch.
        if ("unfold".equalsIgnoreCase(foldState)) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.ic_arrow_top_darker);
            if (mCondition instanceof OnPerformExpandListener) {
                ((OnPerformExpandListener) mCondition).performExpand(mLayoutBar.getTop() + mLayoutBar.getHeight());
            }
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(this);
            }
        } else if ("fold_part".equals(foldState)) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.ic_arrow_bottom_darker);
        } else {
            mLayoutContent.setVisibility(View.GONE);
            mImageViewArrow.setImageResource(R.drawable.ic_arrow_bottom_darker);
        }
        // The inner condition is told the new state only after the content visibility and the
        // arrow have been updated.
        mCondition.onFoldStateChanged(foldState);
    }

    /**
     * show and hide act on this wrapper's root view, not directly on the inner condition.
     */
    @Override
    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        getView().setVisibility(View.GONE);
    }

    @Override
    public String getLabel() {
        return mCondition.getLabel();
    }

    /**
     * The parent argument is ignored, and the view already created for this condition is returned.
     */
    public View getView(ViewGroup parent) {
        return getView();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // optBoolean returns false when the key is absent, so the bar layout is the default.
        boolean top = mJsonConfig.optBoolean("show_on_top_level");
        if (top) {
            mCondition.dispatchCreateView(parent);
            return mCondition.getView();
        } else if (mCondition instanceof ConditionSelectServer) {
            //服务器选择条件单独处理，直接使用其自身视图
            mCondition.dispatchCreateView(parent);
            return mCondition.getView();
        }
        // The bar fields are assigned only on this path, which is why setValueDescText and foldup
        // check for null.
        return initMain();
    }

    @Override
    public boolean checkHide(String category) {
        return mCondition.checkHide(category);
    }

    @Override
    public boolean isOverallOnly() {
        return mCondition.isOverallOnly();
    }

    @Override
    public String toString() {
        return super.toString() + ":" + mCondition.toString();
    }

    @Override
    public JSONObject getArgs() {
        return mCondition.getArgs();
    }

    @Override
    public void resetArgs() {
        mCondition.resetArgs();
    }

    @Override
    public void setArgs(JSONObject args) {
        mCondition.setArgs(args);
    }

    @Override
    public boolean checkArgs() {
        return mCondition.checkArgs();
    }

    @Override
    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mCondition.setOnValueChangedListener(listener);
    }

    @Override
    public List<String> getValueDescList() {
        return mCondition.getValueDescList();
    }

    @Override
    public String getValueDesc() {
        return mCondition.getValueDesc();
    }

    /**
     * For top-level or server-select conditions, mTxtValueDesc is never set, so value changes
     * reaching this method have no visible effect.
     */
    public void setValueDescText(String text) {
        if (mTxtValueDesc != null) {
            mTxtValueDesc.setText(text);
        }
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        mOnExpandListener = onExpandListener;
    }

    public void setOnLayoutBarClickListener(OnLayoutBarClickListener onLayoutBarClickListener) {
        mOnLayoutBarClickListener = onLayoutBarClickListener;
    }

    /**
     * Hides the content without touching mFoldCount. In two-state mode, after a click to unfold
     * (count 1) and then foldup, the next click makes the count 2 and gives fold, so the content
     * stays hidden.
     */
    public void foldup() {
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.GONE);
            mImageViewArrow.setImageResource(mFoldOrientation.equals("horizontal") ? R.drawable.ic_arrow_right_darker : R.drawable.ic_arrow_bottom_darker);
        }
    }

    @Override
    protected void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }

    public BaseCondition getInnerCondition() {
        return mCondition;
    }

    /**
     * Does nothing unless the inner condition implements OnOpenNewDrawerListener.
     */
    public void openNewDrawer(ViewGroup parent) {
        if (mCondition instanceof OnOpenNewDrawerListener) {
            ((OnOpenNewDrawerListener) mCondition).openNewDrawer(parent);
        }
    }
}
