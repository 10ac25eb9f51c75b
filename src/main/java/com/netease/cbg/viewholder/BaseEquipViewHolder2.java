/*
 * Base holder for EquipBean rows that keeps the description views and the display flags (sold
 * status, HTML description, browsed) subclasses read while binding. By default matchesItem returns
 * false and onBindData does nothing, so a subclass must override one of them to show data.
 */
package com.netease.cbg.viewholder;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.uimodels.EquipBean;

public abstract class BaseEquipViewHolder2 extends BaseAbsViewHolder<EquipBean> {

    /**
     * When set, each guarded method first asks ThunderUtil.canDrop with its own id; if accepted,
     * ThunderUtil handles the call and the body below is skipped.
     */
    public static Thunder thunder;
    protected TextView descView;
    protected TextView descSubView;
    protected boolean showSoldStatus;
    /**
     * Defaults to true, so setDescText shows the Spanned form unless a caller turns it off.
     */
    protected boolean useHtmlDesc = true;
    protected boolean browsed = false;

    public BaseEquipViewHolder2(View view) {
        super(view);
    }

    @Override
    public boolean matchesItem(EquipBean equipBean, boolean hideBottomLine, int index) {
        // A false result tells EquipViewHolderLazy2 to fall back to onBindData for this holder.
        return false;
    }

    @Override
    public void onBindData(EquipBean equipBean, boolean hideBottomLine) {
    }

    public final void setBrowsed(boolean browsed) {
        this.browsed = browsed;
    }

    public void setDescText(String desc, Spanned htmlDesc) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, Spanned.class};
            if (ThunderUtil.canDrop(new Object[]{desc, htmlDesc}, argTypes, this, thunder, false, 4385)) {
                ThunderUtil.dropVoid(new Object[]{desc, htmlDesc}, argTypes, this, thunder, false, 4385);
                return;
            }
        }
        // Subclasses whose layout has no description view leave this null, making the call a
        // no-op.
        if (descView == null) {
            return;
        }
        // Emptiness is judged on the plain desc even when htmlDesc is the text shown, so an empty
        // desc hides the view whatever htmlDesc holds.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(useHtmlDesc ? htmlDesc : desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            // Text is cleared before hiding so a reused row keeps no stale description.
            descView.setText("");
            descView.setVisibility(View.GONE);
        }
    }

    public void setDescSubText(String descSub) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{descSub}, argTypes, this, thunder, false, 4386)) {
                ThunderUtil.dropVoid(new Object[]{descSub}, argTypes, this, thunder, false, 4386);
                return;
            }
        }
        if (descSubView == null) {
            return;
        }
        if (!TextUtils.isEmpty(descSub)) {
            descSubView.setText(descSub);
            descSubView.setVisibility(View.VISIBLE);
        } else {
            // Unlike setDescText, the old text is left in place and only hidden.
            descSubView.setVisibility(View.GONE);
        }
    }

    public final void setUseHtmlDesc(boolean useHtmlDesc) {
        this.useHtmlDesc = useHtmlDesc;
    }

    public final void setShowSoldStatus(boolean showSoldStatus) {
        this.showSoldStatus = showSoldStatus;
    }
}
