/*
 * Binds the layout_video_fullscreen layout, whose root is a RelativeLayout, to fifteen typed
 * fields: image views, linear and frame containers, a seek bar, text views, and two nested
 * bindings built from child views. inflate builds the tree from the resource and passes its root
 * to bind. bind looks ids up in a fixed order and hands the layout_video_like and
 * layout_video_seek_time children to their own binding classes. It then either constructs this
 * binding or throws naming the first missing id. Both methods first let the static thunder field
 * and ThunderUtil supply the result.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutVideoFullscreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnStartPlay;

    @NonNull
    public final LinearLayout containerBottom;

    @NonNull
    public final LinearLayout containerProgress;

    @NonNull
    public final LinearLayout containerToolbar;

    @NonNull
    public final FrameLayout containerVideo;

    @NonNull
    public final ImageView ivVideoFeedMuteForDetail;

    /**
     * Holds a binding, not a view: the child with id layout_video_like wrapped by
     * LayoutVideoLikeBinding.bind. Its icon and count are reached as layoutVideoLike.ivLike and
     * layoutVideoLike.tvLikeNum.
     */
    @NonNull
    public final LayoutVideoLikeBinding layoutVideoLike;

    /**
     * Binding over the layout_video_seek_time child, produced by LayoutVideoSeekTimeBinding.bind
     * during bind.
     */
    @NonNull
    public final LayoutVideoSeekTimeBinding layoutVideoSeekTime;

    @NonNull
    public final AppCompatSeekBar progressBar;

    @NonNull
    public final FrameLayout rflMyHighlightVideoMask;

    @NonNull
    public final TextView tvTimeInfo;

    @NonNull
    public final TextView tvVideoDesc;

    @NonNull
    public final TextView tvVideoTitle;

    @NonNull
    public final TextView tvVideoWaterMark;

    /**
     * Within this class only bind calls this constructor, after all fifteen lookups succeed. It
     * stores each argument unchanged, including the two child bindings bind has already built.
     */
    private LayoutVideoFullscreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
                                         @NonNull ImageView btnStartPlay, @NonNull LinearLayout containerBottom,
                                         @NonNull LinearLayout containerProgress,
                                         @NonNull LinearLayout containerToolbar,
                                         @NonNull FrameLayout containerVideo,
                                         @NonNull ImageView ivVideoFeedMuteForDetail,
                                         @NonNull LayoutVideoLikeBinding layoutVideoLike,
                                         @NonNull LayoutVideoSeekTimeBinding layoutVideoSeekTime,
                                         @NonNull AppCompatSeekBar progressBar,
                                         @NonNull FrameLayout rflMyHighlightVideoMask,
                                         @NonNull TextView tvTimeInfo, @NonNull TextView tvVideoDesc,
                                         @NonNull TextView tvVideoTitle,
                                         @NonNull TextView tvVideoWaterMark) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnStartPlay = btnStartPlay;
        this.containerBottom = containerBottom;
        this.containerProgress = containerProgress;
        this.containerToolbar = containerToolbar;
        this.containerVideo = containerVideo;
        this.ivVideoFeedMuteForDetail = ivVideoFeedMuteForDetail;
        this.layoutVideoLike = layoutVideoLike;
        this.layoutVideoSeekTime = layoutVideoSeekTime;
        this.progressBar = progressBar;
        this.rflMyHighlightVideoMask = rflMyHighlightVideoMask;
        this.tvTimeInfo = tvTimeInfo;
        this.tvVideoDesc = tvVideoDesc;
        this.tvVideoTitle = tvVideoTitle;
        this.tvVideoWaterMark = tvVideoWaterMark;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The view is inflated detached and added to root only when attashToRoot is true. Inflating
     * attached would return root itself, and bind would then receive the parent rather than this
     * layout's RelativeLayout.
     */
    @NonNull
    public static LayoutVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attashToRoot) {
        // Only when thunder is non-null: the argument values and their parameter types are offered
        // to ThunderUtil.canDrop. If it returns true, the method returns ThunderUtil.drop's result
        // and never inflates anything.
        if (thunder != null) {
            Class[] clsArray = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            Object[] objArray = new Object[]{inflater, root, new Boolean(attashToRoot)};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 19018)) {
                return (LayoutVideoFullscreenBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 19018);
            }
        }
        // Called on each path not taken over above; its result is unused.
        ThunderUtil.canTrace(19018);
        View root2 = inflater.inflate(R.layout.layout_video_fullscreen, root, false);
        if (attashToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static LayoutVideoFullscreenBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            Object[] objArray = new Object[]{rootView};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 19019)) {
                return (LayoutVideoFullscreenBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 19019);
            }
        }
        ThunderUtil.canTrace(19019);
        // Assigned before every lookup, so once a null lookup breaks the labelled block, it names
        // the missing view for the message after the block.
        int id;
        missingId:
        {
            // ViewBindings.findChildViewById searches only the descendants of rootView and returns
            // null when none of them carries the id.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_start_play;
            ImageView btnStartPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnStartPlay == null) {
                break missingId;
            }

            id = R.id.container_bottom;
            LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
            if (containerBottom == null) {
                break missingId;
            }

            id = R.id.container_progress;
            LinearLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
            if (containerProgress == null) {
                break missingId;
            }

            id = R.id.container_toolbar;
            LinearLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (containerToolbar == null) {
                break missingId;
            }

            id = R.id.container_video;
            FrameLayout containerVideo = ViewBindings.findChildViewById(rootView, id);
            if (containerVideo == null) {
                break missingId;
            }

            id = R.id.iv_video_feed_mute_for_detail;
            ImageView ivVideoFeedMuteForDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoFeedMuteForDetail == null) {
                break missingId;
            }

            id = R.id.layout_video_like;
            // Fetched as a plain View because its concrete type is checked by
            // LayoutVideoLikeBinding.bind, which casts it to LinearLayout and requires iv_like and
            // tv_like_num inside it. If those are missing, that call throws its own error naming
            // the inner id, not layout_video_like.
            View layoutVideoLike = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoLike == null) {
                break missingId;
            }
            // That bind consults LayoutVideoLikeBinding's own thunder field, separate from this
            // class's, so either field may take over its part.
            LayoutVideoLikeBinding binding_layoutVideoLike = LayoutVideoLikeBinding.bind(layoutVideoLike);

            id = R.id.layout_video_seek_time;
            View layoutVideoSeekTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoSeekTime == null) {
                break missingId;
            }
            // The seek-time child follows the same pattern, with its rules kept in
            // LayoutVideoSeekTimeBinding.bind.
            LayoutVideoSeekTimeBinding binding_layoutVideoSeekTime = LayoutVideoSeekTimeBinding.bind(layoutVideoSeekTime);

            id = R.id.progress_bar;
            AppCompatSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rfl_my_highlight_video_mask;
            FrameLayout rflMyHighlightVideoMask = ViewBindings.findChildViewById(rootView, id);
            if (rflMyHighlightVideoMask == null) {
                break missingId;
            }

            id = R.id.tv_time_info;
            TextView tvTimeInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeInfo == null) {
                break missingId;
            }

            id = R.id.tv_video_desc;
            TextView tvVideoDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDesc == null) {
                break missingId;
            }

            id = R.id.tv_video_title;
            TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTitle == null) {
                break missingId;
            }

            id = R.id.tv_video_water_mark;
            TextView tvVideoWaterMark = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoWaterMark == null) {
                break missingId;
            }

            // Argument order must match the constructor exactly, because several parameters share
            // a type. The two child bindings are passed rather than their raw views, and the root
            // cast throws ClassCastException unless the root is a RelativeLayout.
            return new LayoutVideoFullscreenBinding((RelativeLayout) rootView, btnBack, btnStartPlay,
                    containerBottom, containerProgress, containerToolbar, containerVideo, ivVideoFeedMuteForDetail,
                    binding_layoutVideoLike, binding_layoutVideoSeekTime, progressBar, rflMyHighlightVideoMask,
                    tvTimeInfo, tvVideoDesc, tvVideoTitle, tvVideoWaterMark);
        }
        // Reached only through break. With btn_back present and btn_start_play absent, id is
        // R.id.btn_start_play, and getResourceName turns it into the package:type/entry string
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Shared by inflate and bind; null means both go straight to canTrace and the lookups.
     */
    public static Thunder thunder;
}
