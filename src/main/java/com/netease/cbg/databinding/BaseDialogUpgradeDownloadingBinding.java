/*
 * Binds an inflated dialog view, whose root must be a LinearLayout, to typed references for a
 * progress area, a ShiningButton, a ProgressBar and four TextViews. bind can hand the call to
 * ThunderUtil when thunderInfo is set. Otherwise it looks up seven child ids in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.shining.ShiningButton;

public final class BaseDialogUpgradeDownloadingBinding implements ViewBinding {
    /**
     * Shared static value read by bind. When it is null, the ThunderUtil check is skipped.
     */
    public static Thunder thunderInfo;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because bind passes its one cast view for both.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Looked up by R.id.layout_progress_bar, so the field name does not match the id.
     */
    @NonNull
    public final LinearLayout progressLayout;

    /**
     * Found under R.id.m_btn_confirm, and progressBar likewise under R.id.m_progress_bar.
     */
    @NonNull
    public final ShiningButton btnConfirm;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvProgress2;

    @NonNull
    public final TextView tvTitle;

    private BaseDialogUpgradeDownloadingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootLayout, @NonNull LinearLayout progressLayout,
            @NonNull ShiningButton btnConfirm, @NonNull ProgressBar progressBar,
            @NonNull TextView tvDesc, @NonNull TextView tvProgress, @NonNull TextView tvProgress2,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
        this.btnConfirm = btnConfirm;
        this.progressBar = progressBar;
        this.tvDesc = tvDesc;
        this.tvProgress = tvProgress;
        this.tvProgress2 = tvProgress2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns either the object from ThunderUtil.drop, when thunderInfo is set and canDrop
     * approves, or a new binding once all seven lookups succeed. For any other root type, the cast
     * to LinearLayout fails before the lookups.
     */
    @NonNull
    public static BaseDialogUpgradeDownloadingBinding bind(@NonNull View view) {
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArray,
                    null, thunderInfo, true, 15956)) {
                return (BaseDialogUpgradeDownloadingBinding) ThunderUtil.drop(new Object[]{view},
                        clsArray, null, thunderInfo, true, 15956);
            }
        }
        ThunderUtil.canTrace(15956);
        LinearLayout rootLayout = (LinearLayout) view;

        // Holds the id of the lookup in progress, so after a break it names the missing child. If
        // tv_desc is missing, the three earlier lookups pass and the message names tv_desc.
        int id;
        missingId: {
            id = R.id.layout_progress_bar;
            LinearLayout progressLayout = ViewBindings.findChildViewById(view, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.m_btn_confirm;
            ShiningButton btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.m_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(view, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(view, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_progress2;
            TextView tvProgress2 = ViewBindings.findChildViewById(view, id);
            if (tvProgress2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new BaseDialogUpgradeDownloadingBinding((LinearLayout) view, rootLayout,
                    progressLayout, btnConfirm, progressBar, tvDesc, tvProgress, tvProgress2,
                    tvTitle);
        }
        // Reached only by a break out of the block above.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
