/*
 * Binds a layout whose root is a LinearLayout to typed references for its iv_guide_1 image and its
 * new_button_layout, a RatioFrameLayout. inflate delegates to inflateWithParent with no parent and
 * no attaching. inflateWithParent inflates R.layout.layout_epay_recommend_alert_content_layout and
 * hands the root to bind, which looks up both children and throws when one is absent. Each of the
 * three static methods first lets the static thunderDispatch hook supply the result through
 * ThunderUtil.canDrop and ThunderUtil.drop, and otherwise calls ThunderUtil.canTrace before its
 * normal work. A call to inflate that nothing intercepts therefore passes through three such
 * checks before a binding is returned.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.RatioFrameLayout;

public final class LayoutEpayRecommendAlertContentLayoutBinding implements ViewBinding {
    /**
     * Static and consulted by all three factory methods; while it is null, each method skips the
     * hook and runs its normal body.
     */
    public static Thunder thunderDispatch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivGuide1;
    @NonNull
    public final RatioFrameLayout newButtonLayout;

    private LayoutEpayRecommendAlertContentLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivGuide1, @NonNull RatioFrameLayout newButtonLayout) {
        this.rootLayout = rootLayout;
        this.ivGuide1 = ivGuide1;
        this.newButtonLayout = newButtonLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutEpayRecommendAlertContentLayoutBinding bind(@NonNull View rootView) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18352)) {
                return (LayoutEpayRecommendAlertContentLayoutBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderDispatch, true, 18352);
            }
        }
        ThunderUtil.canTrace(18352);
        // endregion
        int id;
        // A failed lookup records that view's ID and leaves the block for the throw. iv_guide_1 is
        // checked before new_button_layout, so when both are absent the message names iv_guide_1.
        missingId:
        {
            ImageView ivGuide1 = ViewBindings.findChildViewById(rootView, R.id.iv_guide_1);
            if (ivGuide1 != null) {
                RatioFrameLayout newButtonLayout = ViewBindings.findChildViewById(rootView, R.id.new_button_layout);
                if (newButtonLayout != null) {
                    // The root is cast to LinearLayout, so binding a view of another type throws
                    // ClassCastException.
                    return new LayoutEpayRecommendAlertContentLayoutBinding((LinearLayout) rootView, ivGuide1, newButtonLayout);
                }
                id = R.id.new_button_layout;
                break missingId;
            }
            id = R.id.iv_guide_1;
        }
        // The message carries the full resource name of the missing ID, for example the name of
        // new_button_layout when only iv_guide_1 was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutEpayRecommendAlertContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{LayoutInflater.class};
            // This key differs from the ones used by bind and inflateWithParent, and the same key
            // is passed to drop and canTrace below.
            if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 18350)) {
                return (LayoutEpayRecommendAlertContentLayoutBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunderDispatch, true, 18350);
            }
        }
        ThunderUtil.canTrace(18350);
        // endregion
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static LayoutEpayRecommendAlertContentLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 18351)) {
                return (LayoutEpayRecommendAlertContentLayoutBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderDispatch, true, 18351);
            }
        }
        ThunderUtil.canTrace(18351);
        // endregion
        View root = inflater.inflate(R.layout.layout_epay_recommend_alert_content_layout, parent, false);
        // The inflation above passes false for attaching, so the returned view is the layout root
        // that bind casts, with parent still supplying layout parameters; attaching happens here.
        // A null parent with attachToParent true makes addView throw NullPointerException, while
        // inflate stays clear of this by passing null and false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
