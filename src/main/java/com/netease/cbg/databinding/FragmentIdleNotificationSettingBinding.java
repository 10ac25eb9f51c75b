/*
 * Binds the fragment_idle_notification_setting layout: a ConstraintLayout root containing image
 * views, two nested ConstraintLayouts, a toolbar container, a StatusBarView, an AppCompat Toolbar,
 * text views and several plain Views. inflate inflates the layout unattached and passes its root
 * to bind. bind resolves sixteen children by id in a fixed nested order and builds the binding
 * only if every one exists, otherwise it throws naming the first absent id. While the static
 * thunder field is non-null, either static method may return ThunderUtil.drop's result instead of
 * running its body.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.StatusBarView;

public final class FragmentIdleNotificationSettingBinding implements ViewBinding {
    /**
     * Static, so it is shared by all bindings of this layout and can be set from outside; null
     * means the ThunderUtil checks are skipped.
     */
    public static Thunder thunder;
    /**
     * Returned by getRoot; bind fills it by casting the view it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNotReceiveNotNotifyPush;

    @NonNull
    public final ImageView ivReceiveAndNotifyPush;

    @NonNull
    public final ImageView ivReceiveNotNotifyPush;

    @NonNull
    public final ConstraintLayout layoutNotReceiveNotNotifyPush;

    @NonNull
    public final ConstraintLayout layoutReceiveNotNotifyPush;

    @NonNull
    public final LinearLayout layoutToolbar;

    /**
     * bind requires the view with id status_bar to be this StatusBarView type or a subclass, or
     * its cast fails.
     */
    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    /**
     * This is androidx.appcompat's Toolbar, not android.widget.Toolbar, so the view under
     * R.id.toolbar must be the AppCompat class or a subclass.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Typed as plain View, so bind does no cast on it and accepts any view with this id; the same
     * holds for vDivier1, vDivier2 and viewMessageLocation.
     */
    @NonNull
    public final View toolbarBottomLine;

    @NonNull
    public final TextView tvReceiveAndNotifyPush;

    @NonNull
    public final View vDivier1;

    @NonNull
    public final View vDivier2;

    @NonNull
    public final View viewMessageLocation;

    /**
     * Only bind calls this, once all sixteen lookups returned non-null; the final fields then
     * never change.
     */
    private FragmentIdleNotificationSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivNotReceiveNotNotifyPush, @NonNull ImageView ivReceiveAndNotifyPush,
            @NonNull ImageView ivReceiveNotNotifyPush,
            @NonNull ConstraintLayout layoutNotReceiveNotNotifyPush,
            @NonNull ConstraintLayout layoutReceiveNotNotifyPush,
            @NonNull LinearLayout layoutToolbar, @NonNull StatusBarView statusBar,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull Toolbar toolbar, @NonNull View toolbarBottomLine,
            @NonNull TextView tvReceiveAndNotifyPush, @NonNull View vDivier1,
            @NonNull View vDivier2, @NonNull View viewMessageLocation) {
        this.rootView = rootView;
        this.ivNotReceiveNotNotifyPush = ivNotReceiveNotNotifyPush;
        this.ivReceiveAndNotifyPush = ivReceiveAndNotifyPush;
        this.ivReceiveNotNotifyPush = ivReceiveNotNotifyPush;
        this.layoutNotReceiveNotNotifyPush = layoutNotReceiveNotNotifyPush;
        this.layoutReceiveNotNotifyPush = layoutReceiveNotNotifyPush;
        this.layoutToolbar = layoutToolbar;
        this.statusBar = statusBar;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.toolbar = toolbar;
        this.toolbarBottomLine = toolbarBottomLine;
        this.tvReceiveAndNotifyPush = tvReceiveAndNotifyPush;
        this.vDivier1 = vDivier1;
        this.vDivier2 = vDivier2;
        this.viewMessageLocation = viewMessageLocation;
    }

    /**
     * Gives back the ConstraintLayout root that bind cast and stored.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent, since parent.addView is called on it.
     */
    @NonNull
    public static FragmentIdleNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // clsArr lists the declared parameter types, with Boolean.TYPE for the primitive flag,
        // while the boolean itself is boxed to fit Object[]; when canDrop agrees, drop's result is
        // returned and nothing is inflated.
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                    clsArr, null, thunder, true, 17152)) {
                return (FragmentIdleNotificationSettingBinding) ThunderUtil.drop(new Object[]{inflater
                                , parent, new Boolean(attachToParent)}, clsArr, null, thunder, true,
                        17152);
            }
        }
        ThunderUtil.canTrace(17152);
        // attachToRoot false keeps root as the inflated layout instead of parent, so bind receives
        // the right tree; parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_idle_notification_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with NullPointerException on the first absent child, or with ClassCastException if a
     * found view or the root has an unexpected type.
     */
    @NonNull
    public static FragmentIdleNotificationSettingBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 17153)) {
                return (FragmentIdleNotificationSettingBinding) ThunderUtil.drop(new Object[]{rootView},
                        clsArr, null, thunder, true, 17153);
            }
        }
        ThunderUtil.canTrace(17153);
        // id is reassigned before each lookup, so after a failed check it still names the view
        // that was missing.
        int id = R.id.iv_not_receive_not_notify_push;
        ImageView ivNotReceiveNotNotifyPush = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivNotReceiveNotNotifyPush != null) {
            id = R.id.iv_receive_and_notify_push;
            ImageView ivReceiveAndNotifyPush = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivReceiveAndNotifyPush != null) {
                id = R.id.iv_receive_not_notify_push;
                ImageView ivReceiveNotNotifyPush = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivReceiveNotNotifyPush != null) {
                    id = R.id.layout_not_receive_not_notify_push;
                    ConstraintLayout layoutNotReceiveNotNotifyPush = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (layoutNotReceiveNotNotifyPush != null) {
                        id = R.id.layout_receive_not_notify_push;
                        ConstraintLayout layoutReceiveNotNotifyPush = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (layoutReceiveNotNotifyPush != null) {
                            id = R.id.layout_toolbar;
                            LinearLayout layoutToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (layoutToolbar != null) {
                                id = R.id.status_bar;
                                StatusBarView statusBar = (StatusBarView) ViewBindings.findChildViewById(rootView, id);
                                if (statusBar != null) {
                                    // This R is the app's com.netease.cbg.R, so R.id.text1 is the
                                    // app's own id, not the platform's android.R.id.text1.
                                    id = R.id.text1;
                                    TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (text1 != null) {
                                        id = R.id.text2;
                                        TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (text2 != null) {
                                            id = R.id.text3;
                                            TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (text3 != null) {
                                                id = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = R.id.toolbar_bottom_line;
                                                    View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbarBottomLine != null) {
                                                        id = R.id.tv_receive_and_notify_push;
                                                        TextView tvReceiveAndNotifyPush = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvReceiveAndNotifyPush != null) {
                                                            id = R.id.v_divier1;
                                                            View vDivier1 = ViewBindings.findChildViewById(rootView, id);
                                                            if (vDivier1 != null) {
                                                                id = R.id.v_divier2;
                                                                View vDivier2 = ViewBindings.findChildViewById(rootView, id);
                                                                if (vDivier2 != null) {
                                                                    id = R.id.view_message_location;
                                                                    View viewMessageLocation = ViewBindings.findChildViewById(rootView, id);
                                                                    if (viewMessageLocation != null) {
                                                                        // The root is cast to ConstraintLayout only here,
                                                                        // after every child was found.
                                                                        return new FragmentIdleNotificationSettingBinding((ConstraintLayout) rootView, ivNotReceiveNotNotifyPush, ivReceiveAndNotifyPush, ivReceiveNotNotifyPush, layoutNotReceiveNotNotifyPush, layoutReceiveNotNotifyPush, layoutToolbar, statusBar, text1, text2, text3, toolbar, toolbarBottomLine, tvReceiveAndNotifyPush, vDivier1, vDivier2, viewMessageLocation);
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
                }
            }
        }
        // Example: if everything up to toolbar is found but toolbar_bottom_line is absent, id is
        // R.id.toolbar_bottom_line, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
