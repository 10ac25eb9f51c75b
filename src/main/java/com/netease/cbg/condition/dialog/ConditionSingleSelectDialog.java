/*
 * Shows a list of options in a dialog positioned like a dropdown next to an anchor view. show
 * measures the content, places the window below the anchor, or above it when there is too little
 * room below, and then displays it. Choosing a row closes the dialog and passes the option and its
 * position to the outer listener. Rows are drawn with rounded backgrounds chosen by their place in
 * the list, and a divider appears under every row except the last.
 */
package com.netease.cbg.condition.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ScreenUtils;

import java.util.List;

/**
 * 实现类似Spinner的下拉框
 */
public class ConditionSingleSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ListView mLvCondition;
    private View mViewRoot,mViewContent;
    private ConditionItemClickListener mItemClickListener;
    private Context mContext;


    public ConditionSingleSelectDialog(Context context) {
        super(context, R.style.condition_PanelDialogTheme);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With top-left gravity, the x and y set in show are offsets from the top-left corner.
        getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        mViewContent = LayoutInflater.from(context).inflate(R.layout.con_dialog_single_select, null);
        setContentView(mViewContent);
        initView(mViewContent);
    }

    /**
     * 设置窗口及列表的宽度（额外加8dp）
     */
    public void setWindowWidth(int width) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is 8dp wider than requested, and the list is given the same width. Nothing is
        // changed when the width already matches.
        if (lp.width != width + DimenUtils.dpToPx(mContext, 8.0F)) {
            lp.width = width + DimenUtils.dpToPx(mContext, 8.0F);
            getWindow().setAttributes(lp);

            ViewGroup.LayoutParams listParams = mLvCondition.getLayoutParams();
            listParams.width = lp.width;
            if (mLvCondition != null) {
                mLvCondition.setLayoutParams(listParams);
            }
        }
    }

    public void setData(List<GridButtonChecker.CheckOption> datas) {
        // A new adapter is created on each call, so the data replaces any earlier list.
        ConditionAdapter timeAdapter = new ConditionAdapter(mContext);
        timeAdapter.setDatas(datas);
        mLvCondition.setAdapter(timeAdapter);

    }

    private void initView(View view) {
        mLvCondition = (ListView) view.findViewById(R.id.list_condition);
        mLvCondition.setOnItemClickListener(this);
        mViewRoot = view.findViewById(R.id.layout_root);
    }

    public void setDialogBackground(int id) {
        mViewRoot.setBackgroundResource(id);
    }

    public void setOnItemClickListener(ConditionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ConditionItemClickListener {
        void onItemClick(GridButtonChecker.CheckOption option, int position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the listener runs, and the option is read from the adapter at
        // the clicked position.
        dismiss();
        GridButtonChecker.CheckOption option = (GridButtonChecker.CheckOption) parent.getAdapter().getItem(position);
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(option, position);
        }
    }

    class ConditionAdapter extends ViewHolderAdapter<GridButtonChecker.CheckOption, ViewHolder> {
        public ConditionAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewHolder createViewHolder(int viewType, ViewGroup container) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.con_item_spinner_dropdown_condition, null));
        }

        @Override
        protected void setUpdateView(ViewHolder holder, int position) {
            GridButtonChecker.CheckOption option = getItem(position);
            holder.tvLabel.setText(option.label);
            // Every row except the last shows a divider.
            if (position != getCount() - 1) {
                holder.viewDivider.setVisibility(View.VISIBLE);
            } else {
                holder.viewDivider.setVisibility(View.GONE);
            }
            // A single row uses the "one" shape; otherwise the first row is top, the last is
            // bottom, and the rest are middle.
            if (getCount() == 1) {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_one);
            } else if (position == 0) {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_top);
            } else if (position == getCount() - 1) {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_bottom);
            } else {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_middle);
            }
        }
    }

    class ViewHolder extends CommonHolder {
        public TextView tvLabel;
        public View viewDivider,viewRoot;
        public ViewHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            viewDivider = itemView.findViewById(R.id.view_divider);
            viewRoot = itemView.findViewById(R.id.layout_root);
        }
    }

    public void show(View view){

        // Position is computed when show is called, so it follows the anchor's location on screen
        // at that moment.
        int[] pos = calculatePopWindowPos(view, mViewContent);
        int right_padding = DimenUtils.dpToPx(mContext, 4.0F);
        // The window starts 4dp to the left of the anchor's left edge.
        pos[0] -= right_padding;
        // 根据anchor 参数来调整 dialog 的位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = pos[0];
        lp.y = pos[1];
        getWindow().setAttributes(lp);

        super.show();
    }

    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The content is measured with no size limit, so this is its full natural height.
        final int windowHeight = contentView.getMeasuredHeight();

        //判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;

        final int margin = DimenUtils.dpToPx(mContext, 5.0F);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        // Space below the anchor is screen height minus the anchor's top minus its height. With a
        // 1920 screen, an anchor at 1700 that is 100 tall, and content 300 tall, the space is 120,
        // which is less than 300, so the window opens above.
        if (isNeedShowUp) {
            windowPos[0] = anchorLoc[0];
            // In the upward example, with a 15px margin and a 60px status bar, y = 1700 - 300 - 15
            // - 60 = 1325. The status bar height is subtracted because y is measured from the top
            // of the window area.
            windowPos[1] = anchorLoc[1] - windowHeight - margin - statusBarHeight;

        } else {
            windowPos[0] = anchorLoc[0];
            // In the downward case, for an anchor at 400 that is 100 tall, y = 400 + 100 + 15 - 60
            // = 455, just under the anchor.
            windowPos[1] = anchorLoc[1] + anchorHeight + margin - statusBarHeight;
        }
        return windowPos;
    }
}
