/*
 * Binds the top tips layout: a LinearLayout root with two TextView children. inflate creates the
 * tree from layout_common_top_tips and hands it to bind. bind finds both children by id, throws a
 * NullPointerException naming the first id not found, and otherwise builds the binding. Either
 * factory can instead return the result of ThunderUtil.drop when the static thunder field is set
 * and ThunderUtil.canDrop agrees.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutCommonTopTipsBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as TextView despite the btn prefix; bind assigns it from
     * R.id.btn_common_top_tips_action as a TextView, so only TextView members are reachable
     * through this field.
     */
    @NonNull
    public final TextView btnCommonTopTipsAction;
    @NonNull
    public final TextView tvCommonTopTips;

    private LayoutCommonTopTipsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCommonTopTipsAction, @NonNull TextView tvCommonTopTips) {
        this.rootView = rootView;
        this.btnCommonTopTipsAction = btnCommonTopTipsAction;
        this.tvCommonTopTips = tvCommonTopTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * When attachToParent is true the root is added with parent.addView, so parent must then be
     * non-null. When it is false, parent only informs the root's layout params.
     */
    @NonNull
    public static LayoutCommonTopTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // A null thunder skips straight to canTrace and inflation.
      if (thunder != null) {
        Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
        if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 15844)) {
          return (LayoutCommonTopTipsBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 15844);
        }
      }
      ThunderUtil.canTrace(15844);
      View root = inflater.inflate(R.layout.layout_common_top_tips, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutCommonTopTipsBinding bind(@NonNull View rootView) {
      if (thunder != null) {
        Class[] argTypes = new Class[]{View.class};
        if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15845)) {
          return (LayoutCommonTopTipsBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 15845);
        }
      }
      ThunderUtil.canTrace(15845);
        int id;
        // Any failed lookup breaks to the throw below, with id still set to the id that was not
        // found.
        missingId: {
            id = R.id.btn_common_top_tips_action;
            TextView btnCommonTopTipsAction = ViewBindings.findChildViewById(rootView, id);
            if (btnCommonTopTipsAction == null) {
                break missingId;
            }

            id = R.id.tv_common_top_tips;
            TextView tvCommonTopTips = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonTopTips == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new LayoutCommonTopTipsBinding((LinearLayout) rootView, btnCommonTopTipsAction,
                    tvCommonTopTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
