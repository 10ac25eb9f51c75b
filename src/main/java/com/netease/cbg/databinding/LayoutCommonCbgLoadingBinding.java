/*
 * Binds the loading layout's LinearLayout root to its two children, ivLoadingPig and
 * tvProgressTip. bind looks up both by id and throws if either is absent. The class has no
 * inflate, so callers must already hold the inflated root.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutCommonCbgLoadingBinding implements ViewBinding {
    /**
     * When null, bind goes straight to its lookups; otherwise ThunderUtil.canDrop decides whether
     * ThunderUtil.drop supplies the result instead.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivLoadingPig;
    @NonNull
    public final TextView tvProgressTip;

    private LayoutCommonCbgLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivLoadingPig, @NonNull TextView tvProgressTip) {
        this.rootView = rootView;
        this.ivLoadingPig = ivLoadingPig;
        this.tvProgressTip = tvProgressTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static LayoutCommonCbgLoadingBinding bind(@NonNull View rootView) {
      if (thunder != null) {
        Class[] argTypes = new Class[]{View.class};
        if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 17384)) {
          return (LayoutCommonCbgLoadingBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17384);
        }
      }
      ThunderUtil.canTrace(17384);
        int id;
        // Lookups run in order, ivLoadingPig then tvProgressTip. id keeps the value of the first
        // failed lookup, so the exception below names that view.
        missingId: {
            id = R.id.iv_loading_pig;
            ImageView ivLoadingPig = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingPig == null) {
                break missingId;
            }

            id = R.id.tv_progress_tip;
            TextView tvProgressTip = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressTip == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new LayoutCommonCbgLoadingBinding((LinearLayout) rootView, ivLoadingPig,
                    tvProgressTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
