/*
 * A list-item holder for filter-condition views. The two context constructors inflate the layout
 * id without attaching it to the parent, which may be null, and hand the view to the view
 * constructor; getView returns the inherited mView.
 */
package com.netease.xyqcbg.filtercondition.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;

public class BaseConditionViewHolder extends AbsViewHolder {
    public static Thunder thunder;

    public BaseConditionViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public BaseConditionViewHolder(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public BaseConditionViewHolder(View view) {
        super(view);
    }

    public View getView() { return mView; }

}
