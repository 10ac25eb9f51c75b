/*
 * Builds a popup window from pop_up_list_layout that holds a vertical list of option rows under an
 * anchor arrow image. Both constructors call initViews after super so that anchorImage and
 * functionLayout are looked up in the popup view. Callers then add rows through addFunctionView
 * and may set the list width in dp. Every method first checks the shared static thunderState and
 * may hand the call to ThunderUtil instead of running its body. OptionItem holds the views of one
 * option row.
 */
package com.netease.cbg.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.widget.popup.BasePopupWindow;

public class MoreOptionPopup extends BasePopupWindow {
    /**
     * Shared by all instances; while it is null, every method skips the ThunderUtil.canDrop check
     * and runs its own body.
     */
    public static Thunder thunderState;
    private LinearLayout functionLayout;
    private ImageView anchorImage;

    public MoreOptionPopup(Activity activity) {
        super(activity);
        initViews();
    }

    // 容器右侧留出 marginEnd，锚点箭头偏移一半
    public MoreOptionPopup(Activity activity, int marginEnd) {
        super(activity);
        // initViews must run before the margin changes below, because it is what assigns
        // anchorImage.
        initViews();
        ((FrameLayout.LayoutParams)findViewById(R.id.layout_function_container).getLayoutParams()).setMarginEnd(marginEnd);
        ((LinearLayout.LayoutParams) anchorImage.getLayoutParams()).setMarginEnd(marginEnd/2);
    }

    public LinearLayout getFunctionLayout() {
        return functionLayout;
    }

    /**
     * Looks up the anchor arrow and the option list in the view created by onCreatePopupView, so
     * it is only called after super(activity).
     */
    private void initViews() {
        if (thunderState != null) {
            // When canDrop accepts this method's numeric id, the call goes to dropVoid and the
            // view lookups below are skipped.
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 21548)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 21548);
                return;
            }
        }
        ThunderUtil.canTrace(21548);
        anchorImage = findViewById(R.id.iv_anchor);
        functionLayout = findViewById(R.id.function_layout);
    }

    /**
     * Rows are appended in call order, so the order of calls sets the order of the options on
     * screen.
     */
    public void addFunctionView(View view) {
        if (thunderState != null) {
            Class clsArr[] = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, this, thunderState, false, 21550)) {
                ThunderUtil.dropVoid(new Object[]{view}, clsArr, this, thunderState, false, 21550);
                return;
            }
        }
        ThunderUtil.canTrace(21550);
        functionLayout.addView(view);
    }

    public void setFunctionWidth(float width) {
        if (thunderState != null) {
            Class clsArr[] = {float.class};
            if (ThunderUtil.canDrop(new Object[]{new Float(width)}, clsArr, this, thunderState, false, 21549)) {
                ThunderUtil.dropVoid(new Object[]{new Float(width)}, clsArr, this, thunderState, false, 21549);
                return;
            }
        }
        ThunderUtil.canTrace(21549);
        // Width is taken in dp and converted to pixels. It is written straight into the layout
        // params already attached to functionLayout.
        functionLayout.getLayoutParams().width = DensityUtil.dpToPx(getContext(), width);
    }

    /**
     * Returns the whole popup root to the base class as the view that reacts to dismissing clicks.
     */
    @Override
    public View getClickToDismissView() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 21551)) {
                return (View) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 21551);
            }
        }
        ThunderUtil.canTrace(21551);
        return getPopupWindowView();
    }

    /**
     * Supplies the layout that the base class inflates as the popup content.
     */
    @Override
    public View onCreatePopupView() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 21552)) {
                return (View) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 21552);
            }
        }
        ThunderUtil.canTrace(21552);
        return createPopupById(R.layout.pop_up_list_layout);
    }

    /**
     * Only the function container is handed back for animation, so the outer popup view itself is
     * not animated.
     */
    @Override
    public View initAnimView() {
        if (thunderState != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 21553)) {
                return (View) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 21553);
            }
        }
        ThunderUtil.canTrace(21553);
        return findViewById(R.id.layout_function_container);
    }

    /**
     * Holds the icon, red dot, label and count views of one option row, found by id in the row
     * view given to the constructor.
     */
    public static class OptionItem extends AbsViewHolder {
        public ImageView functionImageView;
        public ImageView redPointView;
        public TextView functionTextView;
        public TextView countText;

        public OptionItem(View itemView) {
            super(itemView);
            functionImageView = findViewById(R.id.function_image_view);
            redPointView = findViewById(R.id.iv_red_point_msg);
            functionTextView = findViewById(R.id.function_text_view);
            countText = findViewById(R.id.tv_num);
        }
    }
}
