/*
 * Binds the views of a FrameLayout-rooted layout holding a close image, a title image, a
 * FixSVGAImageView, a button area with its text, a CountDownTextView and several containers. Only
 * bind is offered, so the caller must inflate the layout elsewhere and pass its root. bind checks
 * nine children in a fixed order, stops at the first missing one and throws with that view's
 * resource name. The root itself is stored twice, as rootView and as rootContainer. As in the
 * sibling bindings, a set thunderData lets ThunderUtil.canDrop divert bind to ThunderUtil.drop's
 * result.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.widget.FixSVGAImageView;

public final class DialogPaySuccessWelfareBinding implements ViewBinding {
    public static Thunder thunderData;
    @NonNull
    public final ImageView ivClose;
    /**
     * Returned by getRoot. It is the same object as rootContainer, because bind passes the cast
     * root for both.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivDialogTitle;
    @NonNull
    public final FixSVGAImageView ivLightSvga;
    @NonNull
    public final LinearLayout llBtnArea;
    @NonNull
    public final LinearLayout llWelfareDialogContainer;
    @NonNull
    public final RelativeLayout rlContainer;
    /**
     * Not looked up by id: bind fills it with the root view itself, so it is never a separate
     * child.
     */
    @NonNull
    public final FrameLayout rootContainer;
    @NonNull
    public final FrameLayout rvDialogContainer;
    @NonNull
    public final TextView tvBtnText;
    @NonNull
    public final CountDownTextView tvCountdownTime;

    /**
     * Arguments follow the order in which bind finds the views, with the root passed both first
     * and fifth. The fifth argument becomes rootContainer.
     */
    private DialogPaySuccessWelfareBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull FixSVGAImageView fixSVGAImageView, @NonNull FrameLayout frameLayout2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout3, @NonNull TextView textView, @NonNull CountDownTextView countDownTextView) {
        this.rootView = frameLayout;
        this.ivClose = imageView;
        this.ivDialogTitle = imageView2;
        this.ivLightSvga = fixSVGAImageView;
        this.rootContainer = frameLayout2;
        this.llBtnArea = linearLayout;
        this.llWelfareDialogContainer = linearLayout2;
        this.rlContainer = relativeLayout;
        this.rvDialogContainer = frameLayout3;
        this.tvBtnText = textView;
        this.tvCountdownTime = countDownTextView;
    }

    @NonNull
    public static DialogPaySuccessWelfareBinding bind(@NonNull View view) {
        // Tracks the id being looked up. For example, if the first three views are found but
        // ll_btn_area is not, the throw reports the name of R.id.ll_btn_area.
        int i2;
        if (thunderData != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderData, true, 16790)) {
                return (DialogPaySuccessWelfareBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderData, true, 16790);
            }
        }
        ThunderUtil.canTrace(16790);
        i2 = R.id.iv_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
        if (imageView != null) {
            i2 = R.id.iv_dialog_title;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i2);
            if (imageView2 != null) {
                i2 = R.id.iv_light_svga;
                FixSVGAImageView fixSVGAImageView = (FixSVGAImageView) ViewBindings.findChildViewById(view, i2);
                if (fixSVGAImageView != null) {
                    // The cast comes after three lookups. A root that is not a FrameLayout passes
                    // those lookups and then fails here with ClassCastException, before
                    // ll_btn_area is checked.
                    FrameLayout frameLayout = (FrameLayout) view;
                    i2 = R.id.ll_btn_area;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i2);
                    if (linearLayout != null) {
                        i2 = R.id.ll_welfare_dialog_container;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i2);
                        if (linearLayout2 != null) {
                            i2 = R.id.rl_container;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i2);
                            if (relativeLayout != null) {
                                i2 = R.id.rv_dialog_container;
                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i2);
                                if (frameLayout2 != null) {
                                    i2 = R.id.tv_btn_text;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
                                    if (textView != null) {
                                        i2 = R.id.tv_countdown_time;
                                        CountDownTextView countDownTextView = (CountDownTextView) ViewBindings.findChildViewById(view, i2);
                                        if (countDownTextView != null) {
                                            // Reached only when all nine lookups succeed. Every
                                            // failed null check in the nesting falls through to
                                            // the single throw below.
                                            return new DialogPaySuccessWelfareBinding(frameLayout, imageView, imageView2, fixSVGAImageView, frameLayout, linearLayout, linearLayout2, relativeLayout, frameLayout2, textView, countDownTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
