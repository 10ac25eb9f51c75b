/*
 * Builds a compact selector in code: a single-line, centered label that starts as "不限", beside a
 * down-arrow icon, inside a rounded box with a gray border. Tapping the box opens a
 * ConditionSingleSelectDialog sized to the box's current width. Picking an option there writes
 * that option's label into the text view. setPopUpOptionsData passes the option list to the dialog
 * and shows the first option's label as the starting choice.
 */
package com.netease.cbg.condition.widget.customview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ViewUtils;

import java.util.List;

public class DropDownView extends LinearLayout {
    /**
     * Each constructor sets this before init runs, because init inflates the children and builds
     * the dialog from it.
     */
    Context mContext;
    public static final float DEFAULT_WIDTH = 75;
    private ConditionSingleSelectDialog mSelectDialog;              // 下拉选择对话框
    private TextView mTextView;                                     // 下拉选择框文本

    public DropDownView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public DropDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public DropDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    //初始化控件
    private void init(){
        this.setGravity(Gravity.CENTER);//设置整体居中
        this.setOrientation(LinearLayout.HORIZONTAL);//设置横向排列
        // Both children are inflated with a null parent, so each gets explicit LinearLayout params
        // below. The label's width wraps its text and its height is fixed at 38dp.
        mTextView = (TextView) ViewUtils.inflateSingleLayout(mContext,null,"TextView");
        mTextView.setGravity(Gravity.CENTER);
        // TextView.setTextAppearance(int) exists only from API 23. Older devices get only the
        // con_textColor color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTextView.setTextAppearance(R.style.ConTextColorTextAppearance);
        } else {
            mTextView.setTextColor(ContextCompat.getColor(mContext,com.netease.cbg.condition.R.color.con_textColor));
        }
        mTextView.setTextSize(14);
        mTextView.setSingleLine();
        mTextView.setText("不限");
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DimenUtils.dpToPx(mContext,38)));

        ImageView mImageView = (ImageView) ViewUtils.inflateSingleLayout(mContext,null,"ImageView");
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageView.setImageResource(R.drawable.con_icon_arrow_bottom);
        //文本控件加到布局
        addView(mTextView);
        //图标加到布局
        addView(mImageView);
        //设置控件背景
        this.setBackgroundResource(R.drawable.con_shape_corner_stroke_gray_solid_white);
        if(mSelectDialog == null) {
            mSelectDialog = new ConditionSingleSelectDialog(mContext);
            mSelectDialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                @Override
                public void onItemClick(GridButtonChecker.CheckOption option, int position) {
                    // Only the label text changes after a pick; nothing else in this view is
                    // updated.
                    mTextView.setText(option.label);
                }
            });

            mSelectDialog.setWindowWidth(getWidth());
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The width is read again on each tap because getWidth gives the laid-out width
                // only after layout has run. The value read in init comes before any layout pass.
                mSelectDialog.setWindowWidth(getWidth());
                mSelectDialog.show(DropDownView.this);
            }
        });
    }
    // 设置下拉选项的数据
    public void setPopUpOptionsData(List<GridButtonChecker.CheckOption> checkOptions) {
        // A null or empty list changes nothing, so the dialog keeps its earlier options and the
        // label keeps its earlier text.
        if (checkOptions == null || checkOptions.isEmpty()){
            return;
        }
        if (mSelectDialog != null){
            mSelectDialog.setData(checkOptions);
        }
        if (mTextView != null){
            // The first option becomes the shown label: options labeled A and B make the box show
            // A until the user picks another.
            mTextView.setText(checkOptions.get(0).label);
        }
    }
}
