/*
 * Shows a full-height side panel with two grids, one for quality levels and one for connection
 * lines, and sends a tap on an item to VbrController, the listener and, for quality, the saved
 * video config. Each item view carries an Option tag, and itemViews holds every item so that
 * selection can be refreshed by type and old entries dropped when a grid is rebuilt. The
 * constructor inflates the content and fills both grids; setVbrModel or setLineModel rebuild one
 * grid. A tap on an item selects it and closes the panel 500 ms later, while a tap on the
 * background closes it at once.
 */
package com.netease.ccgroomsdk.activity.video.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.DimenUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.video.model.ConnectionLineModel;
import com.netease.ccgroomsdk.activity.video.model.Option;
import com.netease.ccgroomsdk.activity.video.model.VbrModel;
import com.netease.ccgroomsdk.controller.state.VbrController;
import com.netease.ccgroomsdk.controller.state.VideoConfigHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoQualityPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Computed once, when the class loads, as 10dp in pixels using the SDK's context.
     */
    private static final int itemMargin = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 10.0f);
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Posted with a delay after an item tap; dismiss removes it, so no stale run is left queued
     * once the popup has closed.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private Context context;
    private GridLayout qualityGrid;
    private GridLayout lineGrid;
    private VbrModel vbrModel;
    private ConnectionLineModel lineModel;
    private QualitySelectListener listener;

    public VideoQualityPopup(Context context, VbrModel vbrModel, ConnectionLineModel lineModel) {
        super(context);
        this.context = context;
        this.vbrModel = vbrModel;
        this.lineModel = lineModel;
        init();
    }

    /**
     * 在view的右侧显示
     */
    @SuppressLint("RtlHardcoded")
    public void showAtRight(View anchor) {
        // A null anchor shows nothing.
        if (anchor != null) {
            showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        }
    }

    private void init() {
        // Without a context nothing is inflated and the grids stay null, so the later populate
        // calls return early.
        if (context == null) {
            return;
        }

        View popView = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__pop_video_quality_menu, null);
        setContentView(popView);

        setOutsideTouchable(true);
        // Width is the configured panel width plus the navigation bar height.
        setWidth(ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_quality_option_window_width) + DimenUtils.getNavigationBarHeight(context));
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.color_70p_000000)));
        setAnimationStyle(R.style.ccgroomsdk__Banner_Dialog_Them);

        // Clicks on the root view reach onClick as a background tap, which dismisses immediately.
        popView.setOnClickListener(this);
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        qualityGrid = (GridLayout) popView.findViewById(R.id.ccgroomsdk__grid_quality);
        lineGrid = (GridLayout) popView.findViewById(R.id.ccgroomsdk__grid_line);

        // Both grids are filled here from the models passed to the constructor.
        populateVbr();
        populateLines();
    }

    public void setListener(QualitySelectListener listener) {
        this.listener = listener;
    }

    public void setVbrModel(VbrModel vbrModel) {
        this.vbrModel = vbrModel;
        // Rebuilds only the quality grid; the selected item now comes from the new model.
        this.populateVbr();
    }

    public void setLineModel(ConnectionLineModel lineModel) {
        this.lineModel = lineModel;
        this.populateLines();
    }

    /**
     * 填充画质
     */
    private void populateVbr() {
        // Without a grid or a model, the old items are left as they are.
        if (qualityGrid == null || vbrModel == null) {
            return;
        }

        // Drops the old quality views from itemViews before the grid is emptied, so selectOption
        // does not touch detached views.
        clearItems(Option.Type.VBR);
        qualityGrid.removeAllViews();

        // All four levels are shown in this order; unsupported ones are disabled rather than left
        // out.
        addVbrItem(VbrModel.VBR_BLUERAY);
        addVbrItem(VbrModel.VBR_ULTRA);
        addVbrItem(VbrModel.VBR_HIGH);
        addVbrItem(VbrModel.VBR_STANDARD);
    }

    /**
     * 添加画质项
     */
    private void addVbrItem(String vbr) {
        View item = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__pop_video_quality_menu_item, null);
        item.setTag(Option.ofVbr(vbr));
        item.setOnClickListener(this);

        // An item is selected when its level equals the model's selection, which is standard by
        // default.
        item.setSelected(vbrModel != null && vbrModel.getSelectedVbr().equals(vbr));
        // A disabled view does not deliver clicks, so unsupported levels cannot be chosen, even
        // though the listener is attached.
        setItemEnabled(item, vbrModel != null && vbrModel.isVbrSupport(vbr));

        qualityGrid.addView(item, createItemParams());
        itemViews.add(item);

        TextView tvText = (TextView) item.findViewById(R.id.ccgroomsdk__tv_text);
        if (tvText != null) {
            tvText.setText(vbrModel == null ? "" : vbrModel.getVbrCN(vbr));
        }
    }

    private void setItemEnabled(View item, boolean isEn) {
        item.setEnabled(isEn);

        View tvTips = item.findViewById(R.id.ccgroomsdk__tv_tips);
        if (tvTips != null) {
            // The tips view appears only on unsupported items.
            tvTips.setVisibility(isEn ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 添加线路项
     */
    private void addLineItem(ConnectionLineModel.ConnectionLine line) {
        View item = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__pop_video_quality_menu_item, null);
        item.setTag(Option.ofLine(line));
        item.setOnClickListener(this);

        // Marked selected when it equals the model's selectedLine.
        item.setSelected(lineModel != null && lineModel.selectedLine != null && lineModel.selectedLine.equals(line));

        lineGrid.addView(item, createItemParams());
        itemViews.add(item);

        TextView tvText = (TextView) item.findViewById(R.id.ccgroomsdk__tv_text);
        if (tvText != null) {
            tvText.setText(line == null || line.name == null ? "" : line.name);
        }
    }

    @NonNull
    private GridLayout.LayoutParams createItemParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // The same margin on every side puts adjacent items 2 × itemMargin apart, which is 20dp.
        params.leftMargin = itemMargin;
        params.topMargin = itemMargin;
        params.rightMargin = itemMargin;
        params.bottomMargin = itemMargin;
        return params;
    }

    /**
     * 填充线路
     */
    private void populateLines() {
        // Unlike populateVbr, the line grid is emptied even when the model is null or has no
        // lines, so setLineModel(null) clears it.
        if (lineGrid == null) {
            return;
        }

        clearItems(Option.Type.LINE);
        lineGrid.removeAllViews();

        if (lineModel == null || lineModel.lines == null || lineModel.lines.size() <= 0) {
            return;
        }

        for (ConnectionLineModel.ConnectionLine line : lineModel.lines) {
            // Lines without a name or value are skipped, so they never become options.
            if (line == null || line.name == null || line.value == null) {
                continue;
            }

            addLineItem(line);
        }
    }

    /**
     * 清除项对象
     */
    private void clearItems(Option.Type type) {
        // Besides items of the given type, this also drops null entries and views that carry no
        // Option tag.
        for (Iterator<View> iterator = itemViews.iterator(); iterator.hasNext(); ) {
            View item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }

            Object obj = item.getTag();
            if (obj == null) {
                iterator.remove();
                continue;
            }

            if (!(obj instanceof Option)) {
                iterator.remove();
                continue;
            }

            if (((Option) obj).type == type) {
                iterator.remove();
            }
        }
    }

    /**
     * 选择项
     */
    private void selectOption(Option option) {
        // An incomplete option is ignored, with no change to selection, controller or listener.
        if (option == null || option.type == null || option.value == null) {
            return;
        }

        // Only items of the tapped option's type are updated: items equal to it become selected,
        // others of that type clear, and the other grid keeps its selection.
        for (View item : itemViews) {
            if (item == null) {
                continue;
            }

            Object obj = item.getTag();
            if (obj == null || !(obj instanceof Option)) {
                continue;
            }

            Option other = (Option) obj;
            if (other.type != option.type) {
                continue;
            }

            item.setSelected(other.equals(option));
        }

        switch (option.type) {
            case VBR:
                if (vbrModel != null && option.value instanceof String) {
                    String vbr = (String) option.value;

                    // Order: controller first, then listener, then the saved config.
                    VbrController.getInstance().selectVbr(vbr);
                    if (listener != null) {
                        listener.onVbrSelected(vbr);
                    }
                    // The second argument tells whether the chosen level is the highest supported
                    // one; choosing ultra while blueray is supported passes false.
                    VideoConfigHelper.saveVideoConfig(vbr, vbrModel.getVbrSupportHighest().equals(option.value));
                }
                break;
            case LINE:
                if (option.value instanceof ConnectionLineModel.ConnectionLine) {
                    ConnectionLineModel.ConnectionLine line = (ConnectionLineModel.ConnectionLine) option.value;
                    // A line choice goes to the controller and listener but is not saved through
                    // VideoConfigHelper.
                    VbrController.getInstance().selectLine(line);
                    if (listener != null) {
                        listener.onLineSelected(line);
                    }
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        MainThread.removeCallbacks(dismissTask);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The content view acts as the background; any other clicked view is treated as an item.
        if (v == getContentView()) {
            dismiss();
        } else {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Option) {
                selectOption((Option) tag);
            }
            // The panel closes 500 ms after any item tap, including one whose tag is not an
            // Option.
            MainThread.postDelayed(dismissTask, 500L);
        }
    }

    /**
     * 重置对象
     */
    public void reset() {
        // Clears the item list and drops the listener and context; the views already in the grids
        // stay in place.
        clearItems(Option.Type.VBR);
        clearItems(Option.Type.LINE);
        itemViews.clear();
        listener = null;
        context = null;
    }

    public interface QualitySelectListener {
        /**
         * Called after VbrController.selectVbr and before the config is saved.
         */
        void onVbrSelected(String vbr);

        /**
         * Called after VbrController.selectLine.
         */
        void onLineSelected(ConnectionLineModel.ConnectionLine line);
    }
}
