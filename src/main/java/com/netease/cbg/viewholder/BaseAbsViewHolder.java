/*
 * Generic view-holder base. The final bindData always forwards to the overridable onBindData with
 * enabled set to true, unless sThunder is set and ThunderUtil.canDrop takes the call first.
 * Subclasses override onBindData and matchesItem.
 */
package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;

public class BaseAbsViewHolder<T> extends AbsViewHolder {
    public static Thunder sThunder;
    private boolean mEnabled = true;
    /**
     * Set from outside through setBindKey and readable by subclasses; nothing in this class reads
     * it.
     */
    protected String mBindKey;

    public BaseAbsViewHolder(View itemView) {
        super(itemView);
    }

    public final void bindData(T data) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Object.class};
            if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, sThunder, false, 19832)) {
                ThunderUtil.dropVoid(new Object[]{data}, argTypes, this, sThunder, false, 19832);
                return;
            }
        }
        ThunderUtil.canTrace(19832);
        onBindData(data, true);
    }

    /**
     * Returns false for every input unless a subclass overrides it.
     */
    public boolean matchesItem(T data, boolean enabled, int groupPosition) {
        return false;
    }

    public void onBindData(T data, boolean enabled) {

    }

    public void setBindKey(String bindKey) {
        this.mBindKey = bindKey;
    }
}
