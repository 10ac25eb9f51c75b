/*
 * Builds the view of a condition filter drawer and wires its toolbar back button, confirm button
 * and clear button to the drawer actions from ConditionDrawerHelper. initViews inflates the
 * layout, fills the inherited view fields and keeps the toolbar for later use by setTitle. For
 * that reason, setTitle needs initViews to have run first. ThunderUtil answers each click handler
 * and each overridden method instead when its thunder field is set and canDrop accepts it.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.R;
import com.netease.cbg.condition.ConditionDrawerHelper;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.ViewHelper;

/**
 * 过滤Drawer的控制助手
 *
 */
public class FilterDrawerHelper extends ConditionDrawerHelper {
    public static Thunder thunder;

    /**
     * Assigned only in initViews; null until then.
     */
    private Toolbar toolbar;

    public FilterDrawerHelper(ConditionFactory factory, Context context) {
        super(factory, context);
    }

    @Override
    protected void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2364)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2364);
            return;
        }
        // Inflated with no parent, so the view is not attached here, and the root's layout params
        // from XML are not applied until a parent adds it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_drawer_view, null);
        mLayoutContent = (LinearLayout) mView.findViewById(R.id.con_layout_content);
        mLayoutFilterControl = (LinearLayout) mView.findViewById(R.id.layout_filter_control);
        toolbar = (Toolbar) mView.findViewById(R.id.filter_toolbar);
        // The navigation icon comes from ViewHelper, and the title color comes from the current
        // skin via CbgSkinUtil.
        toolbar.setNavigationIcon(ViewHelper.getBackIconRes());
        toolbar.setTitleTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.textColor));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2361)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2361);
                    return;
                }
                // The back arrow closes the drawer without confirming or resetting.
                closeDrawer();
            }
        });

        mView.findViewById(R.id.con_btn_confirm).setOnClickListener(new View.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2362)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2362);
                    return;
                }
                // The drawer's own onConfirm runs before the optional external listener, which is
                // skipped when null.
                onConfirm();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onClick(v);
                }
            }
        });
        mView.findViewById(R.id.con_btn_clear).setOnClickListener(new View.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2363)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2363);
                    return;
                }
                // Same order as confirm: onReset first, then the reset listener if one is set.
                onReset();
                if (mOnResetListener != null) {
                    mOnResetListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{title}, new Class[]{String.class}, this, thunder, false, 2365)) {
            ThunderUtil.dropVoid(new Object[]{title}, new Class[]{String.class}, this, thunder, false, 2365);
            return;
        }
        // Throws NullPointerException if called before initViews has set toolbar.
        toolbar.setTitle(title);
    }
}
