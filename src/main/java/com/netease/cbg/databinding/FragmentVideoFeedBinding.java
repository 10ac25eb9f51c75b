/*
 * Binds the video-feed fragment's layout, whose root is a FrameLayout. bind looks up thirteen
 * required descendants by id under that root. Three of them are included layouts, so the raw View
 * found for each is passed to its own binding type's bind, and the constructor stores that object
 * rather than the View. inflate inflates R.layout.fragment_video_feed, optionally attaches it to a
 * parent, and delegates to bind. Both factories may first return the result of ThunderUtil.drop,
 * gated by the shared static thunder field.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;

public final class FragmentVideoFeedBinding implements ViewBinding {
    /**
     * Shared static switch for both factories. Null means the ThunderUtil.canDrop check is skipped
     * entirely.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final FrameLayout containerAd;

    @NonNull
    public final FrameLayout containerAdFloat;

    @NonNull
    public final LinearLayout containerRight;

    @NonNull
    public final LinearLayout containerToolbar;

    @NonNull
    public final LinearLayout containerVideoList;

    @NonNull
    public final ImageView ivAdClose;

    /**
     * Holds the binding object built from the view with id layout_ad, not that view itself. Its
     * members come from LayoutAdvertiseSvgaImageViewstubBinding.bind.
     */
    @NonNull
    public final LayoutAdvertiseSvgaImageViewstubBinding layoutAd;

    /**
     * Binding built by EmptyResultBinding.bind from the view with id layout_common_cbg_empty. It
     * is created in the lookup chain before the loading binding.
     */
    @NonNull
    public final EmptyResultBinding layoutCommonCbgEmpty;

    @NonNull
    public final LayoutCommonCbgLoadingBinding layoutCommonCbgLoading;

    /**
     * Looked up separately from containerAdFloat by its own id old_container_ad_float. Both are
     * required, so bind fails if either id is absent.
     */
    @NonNull
    public final FrameLayout oldContainerAdFloat;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The refresh layout is the last lookup in the chain. Every other view must be found before
     * this one is tried.
     */
    @NonNull
    public final CbgRefreshLayout refreshLayout;

    /**
     * Private, so only bind creates instances, and only after every lookup and every nested bind
     * has returned. As a result, none of the fields is ever null.
     */
    private FragmentVideoFeedBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView btnBack,
                                     @NonNull FrameLayout containerAd, @NonNull FrameLayout containerAdFloat,
                                     @NonNull LinearLayout containerRight, @NonNull LinearLayout containerToolbar,
                                     @NonNull LinearLayout containerVideoList, @NonNull ImageView ivAdClose,
                                     @NonNull LayoutAdvertiseSvgaImageViewstubBinding layoutAd,
                                     @NonNull EmptyResultBinding layoutCommonCbgEmpty,
                                     @NonNull LayoutCommonCbgLoadingBinding layoutCommonCbgLoading,
                                     @NonNull FrameLayout oldContainerAdFloat, @NonNull RecyclerView recyclerView,
                                     @NonNull CbgRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.containerAd = containerAd;
        this.containerAdFloat = containerAdFloat;
        this.containerRight = containerRight;
        this.containerToolbar = containerToolbar;
        this.containerVideoList = containerVideoList;
        this.ivAdClose = ivAdClose;
        this.layoutAd = layoutAd;
        this.layoutCommonCbgEmpty = layoutCommonCbgEmpty;
        this.layoutCommonCbgLoading = layoutCommonCbgLoading;
        this.oldContainerAdFloat = oldContainerAdFloat;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentVideoFeedBinding bind(@NonNull View view) {
        // If thunder is non-null and canDrop returns true, the value from ThunderUtil.drop is cast
        // and returned. In that case no lookup runs and no nested binding is built.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunder, true, 17381)) {
                return (FragmentVideoFeedBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunder, true, 17381);
            }
        }
        // Reached only when the drop branch did not return. It uses the same number as the two
        // calls above.
        ThunderUtil.canTrace(17381);
        // viewId is reassigned before each lookup. When a null result falls out of the nesting,
        // viewId names the view that could not be found.
        int viewId = R.id.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(view, R.id.btn_back);
        if (btnBack != null) {
            viewId = R.id.container_ad;
            FrameLayout containerAd = ViewBindings.findChildViewById(view, R.id.container_ad);
            if (containerAd != null) {
                viewId = R.id.container_ad_float;
                FrameLayout containerAdFloat = ViewBindings.findChildViewById(view, R.id.container_ad_float);
                if (containerAdFloat != null) {
                    viewId = R.id.container_right;
                    LinearLayout containerRight = ViewBindings.findChildViewById(view, R.id.container_right);
                    if (containerRight != null) {
                        viewId = R.id.container_toolbar;
                        LinearLayout containerToolbar = ViewBindings.findChildViewById(view, R.id.container_toolbar);
                        if (containerToolbar != null) {
                            viewId = R.id.container_video_list;
                            LinearLayout containerVideoList = ViewBindings.findChildViewById(view, R.id.container_video_list);
                            if (containerVideoList != null) {
                                viewId = R.id.iv_ad_close;
                                ImageView ivAdClose = ViewBindings.findChildViewById(view, R.id.iv_ad_close);
                                if (ivAdClose != null) {
                                    viewId = R.id.layout_ad;
                                    // For an included layout the lookup is typed as plain View.
                                    // Each included type's bind then receives that View and does
                                    // its own work, so a failure inside it surfaces from that call
                                    // rather than from the message at the end of this method.
                                    View layoutAd = ViewBindings.findChildViewById(view, R.id.layout_ad);
                                    if (layoutAd != null) {
                                        // The nested bind runs before viewId moves on. If that
                                        // call throws, the exception comes from
                                        // LayoutAdvertiseSvgaImageViewstubBinding.bind, while
                                        // viewId here still reads layout_ad.
                                        LayoutAdvertiseSvgaImageViewstubBinding layoutAd1 = LayoutAdvertiseSvgaImageViewstubBinding.bind(layoutAd);
                                        viewId = R.id.layout_common_cbg_empty;
                                        View layoutCommonCbgEmpty = ViewBindings.findChildViewById(view, R.id.layout_common_cbg_empty);
                                        if (layoutCommonCbgEmpty != null) {
                                            // Built only once layout_ad and its binding are done,
                                            // so the order of the three included bindings follows
                                            // the order of the ids.
                                            EmptyResultBinding layoutCommonCbgEmpty1 = EmptyResultBinding.bind(layoutCommonCbgEmpty);
                                            viewId = R.id.layout_common_cbg_loading;
                                            View layoutCommonCbgLoading = ViewBindings.findChildViewById(view, R.id.layout_common_cbg_loading);
                                            if (layoutCommonCbgLoading != null) {
                                                // The third nested binding. The plain View variables
                                                // are replaced by these binding objects when the
                                                // constructor is called.
                                                LayoutCommonCbgLoadingBinding layoutCommonCbgLoading1 = LayoutCommonCbgLoadingBinding.bind(layoutCommonCbgLoading);
                                                viewId = R.id.old_container_ad_float;
                                                FrameLayout oldContainerAdFloat = ViewBindings.findChildViewById(view, R.id.old_container_ad_float);
                                                if (oldContainerAdFloat != null) {
                                                    viewId = R.id.recycler_view;
                                                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
                                                    if (recyclerView != null) {
                                                        viewId = R.id.refresh_layout;
                                                        CbgRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.refresh_layout);
                                                        if (refreshLayout != null) {
                                                            // Reached only when all thirteen lookups succeed.
                                                            // The root is cast to FrameLayout here; a root of
                                                            // another type throws ClassCastException at this
                                                            // point, after all lookups have passed.
                                                            return new FragmentVideoFeedBinding((FrameLayout) view,
                                                                    btnBack,
                                                                    containerAd,
                                                                    containerAdFloat,
                                                                    containerRight,
                                                                    containerToolbar,
                                                                    containerVideoList,
                                                                    ivAdClose,
                                                                    layoutAd1,
                                                                    layoutCommonCbgEmpty1,
                                                                    layoutCommonCbgLoading1,
                                                                    oldContainerAdFloat,
                                                                    recyclerView,
                                                                    refreshLayout);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view through old_container_ad_float is found but recycler_view is not,
        // viewId holds R.id.recycler_view. The exception then names that id's resource name.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentVideoFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17380)) {
                return (FragmentVideoFeedBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17380);
            }
        }
        ThunderUtil.canTrace(17380);
        // Because attachToRoot is false, the inflater uses parent only for the root's layout
        // params and does not add the root to it.
        View root = inflater.inflate(R.layout.fragment_video_feed, parent, false);
        // The explicit attach needs a non-null parent. A null parent combined with true throws
        // NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run on the new root whether or not it was attached. A missing id throws
        // after any attachment has already happened.
        return bind(root);
    }
}
