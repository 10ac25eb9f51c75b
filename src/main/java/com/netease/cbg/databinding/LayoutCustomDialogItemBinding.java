/*
 * Binds an inflated dialog row whose root is a LinearLayout and whose six children are all text
 * views, reached by ID. bind is the only way to build one, since the constructor is private. It
 * offers the call to the static thunder hook first, then checks the six IDs in a fixed order
 * inside a labeled block, and it either returns a complete binding or throws for the first ID not
 * found.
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

public final class LayoutCustomDialogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvMid;

    @NonNull
    public final TextView tvMidBottom;

    @NonNull
    public final TextView tvRemindInfo;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvStartBehind;

    /**
     * Only bind calls this, and only once all six text views were found.
     */
    private LayoutCustomDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEnd,
            @NonNull TextView tvMid, @NonNull TextView tvMidBottom,
            @NonNull TextView tvRemindInfo, @NonNull TextView tvStart,
            @NonNull TextView tvStartBehind) {
        this.rootView = rootView;
        this.tvEnd = tvEnd;
        this.tvMid = tvMid;
        this.tvMidBottom = tvMidBottom;
        this.tvRemindInfo = tvRemindInfo;
        this.tvStart = tvStart;
        this.tvStartBehind = tvStartBehind;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a LinearLayout with all six IDs below it. Only the first
     * missing one is reported.
     */
    @NonNull
    public static LayoutCustomDialogItemBinding bind(@NonNull View rootView) {
        // When canDrop accepts this argument, the hook's result is returned and none of the
        // lookups below run.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18268)) {
                return (LayoutCustomDialogItemBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18268);
            }
        }
        ThunderUtil.canTrace(18268);

        int id;
        // The lookup order sets which ID the message names. For example, if both tv_mid and
        // tv_start are missing, the break happens at tv_mid, so only R.id.tv_mid is reported.
        missingId: {
            id = R.id.tv_end;
            TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_mid;
            TextView tvMid = ViewBindings.findChildViewById(rootView, id);
            if (tvMid == null) {
                break missingId;
            }

            id = R.id.tv_mid_bottom;
            TextView tvMidBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvMidBottom == null) {
                break missingId;
            }

            id = R.id.tv_remind_info;
            TextView tvRemindInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindInfo == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tv_start_behind;
            TextView tvStartBehind = ViewBindings.findChildViewById(rootView, id);
            if (tvStartBehind == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after every lookup succeeded, so a root of another
            // type fails here with ClassCastException.
            return new LayoutCustomDialogItemBinding((LinearLayout) rootView, tvEnd, tvMid,
                    tvMidBottom, tvRemindInfo, tvStart, tvStartBehind);
        }
        // Reached only by a break. id then holds the ID of the lookup that returned null, and
        // getResourceName turns it into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

}
