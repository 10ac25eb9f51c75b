/*
 * Binds a seek-time layout whose root is a LinearLayout holding two TextViews, resolving them once
 * so callers can read them as final fields. When the static thunderData is set, bind first offers
 * the call to ThunderUtil. Otherwise it looks up each child by ID and passes the results to the
 * private constructor.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutVideoSeekTimeBinding implements ViewBinding {
  /**
   * Static, so every call to bind shares it; while it is null the ThunderUtil step is skipped
   * entirely.
   */
  public static Thunder thunderData;
    @NonNull
    public static LayoutVideoSeekTimeBinding bind(@NonNull View paramView) {
        Thunder thunder = thunderData;
        if (thunder != null) {
            Class[] arrayOfClass = new Class[] { View.class };
            // When canDrop returns true, bind returns the cast result of ThunderUtil.drop and does
            // no view lookup at all.
            if (ThunderUtil.canDrop(new Object[] { paramView }, arrayOfClass, null, thunder, true, 18064))
                return (LayoutVideoSeekTimeBinding)ThunderUtil.drop(new Object[] { paramView }, arrayOfClass, null, thunderData, true, 18064);
        } 
        ThunderUtil.canTrace(18064);
        LinearLayout linearLayout = (LinearLayout)paramView;
        // i always holds the ID being looked up, so a failed lookup leaves it naming the first
        // missing child. For example, with tv_time_current found and tv_time_total absent, the
        // message names tv_time_total.
        int i = R.id.tv_time_current;
        TextView textView1 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_time_current);
        if (textView1 != null) {
            i = R.id.tv_time_total;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_time_total);
            if (textView2 != null)
                return new LayoutVideoSeekTimeBinding(linearLayout, linearLayout, textView1, textView2); 
        } 
        String str = paramView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
  
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvTimeCurrent;

    @NonNull
    public final TextView tvTimeTotal;

    /**
     * bind passes the same LinearLayout as both root and container, so the two fields refer to one
     * view.
     */
    private LayoutVideoSeekTimeBinding(@NonNull LinearLayout paramLinearLayout1, @NonNull LinearLayout paramLinearLayout2, @NonNull TextView paramTextView1, @NonNull TextView paramTextView2) {
        this.root = paramLinearLayout1;
        this.container = paramLinearLayout2;
        this.tvTimeCurrent = paramTextView1;
        this.tvTimeTotal = paramTextView2;
    }
}
