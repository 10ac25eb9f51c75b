/*
 * Gives typed access to the dark-mode settings screen's views, whose root is a ConstraintLayout.
 * There are two ways in: the inflate methods build the tree from
 * R.layout.activity_dark_mode_switch and then call bind, or callers bind a tree that already
 * exists. bind finds seventeen children by resource ID in a fixed order and throws, naming the
 * first missing ID, if any lookup fails. Each of the three static methods first lets a non-null
 * thunder hand the call to ThunderUtil under its own number. If the one-argument inflate is taken
 * over, neither the other inflate nor bind runs.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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

public final class ActivityDarkModeSwitchBinding implements ViewBinding {
    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout autoSwitchLayout;

    @NonNull
    public final ImageView darkModeCheckView;

    @NonNull
    public final FrameLayout darkModeMaskContainer;

    @NonNull
    public final ImageView darkModeMaskView;

    @NonNull
    public final TextView darkModeText;

    @NonNull
    public final ConstraintLayout handSwitchLayout;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final ImageView normalModeCheckView;

    @NonNull
    public final TextView normalModeText;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ToggleButton toggleButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarBottomLine;

    @NonNull
    public final View viewMessageLocation;

    /**
     * Only bind calls this constructor, and it does so after all seventeen lookups succeeded. The
     * arguments are stored as given, with no run-time null checks.
     */
    private ActivityDarkModeSwitchBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ConstraintLayout autoSwitchLayout,
                                          @NonNull ImageView darkModeCheckView,
                                          @NonNull FrameLayout darkModeMaskContainer,
                                          @NonNull ImageView darkModeMaskView,
                                          @NonNull TextView darkModeText,
                                          @NonNull ConstraintLayout handSwitchLayout,
                                          @NonNull LinearLayout toolbarLayout,
                                          @NonNull ImageView normalModeCheckView,
                                          @NonNull TextView normalModeText,
                                          @NonNull StatusBarView statusBar,
                                          @NonNull TextView firstText,
                                          @NonNull TextView secondText,
                                          @NonNull TextView thirdText,
                                          @NonNull ToggleButton toggleButton,
                                          @NonNull Toolbar toolbar,
                                          @NonNull View toolbarBottomLine,
                                          @NonNull View viewMessageLocation) {
        this.rootLayout = rootView;
        this.autoSwitchLayout = autoSwitchLayout;
        this.darkModeCheckView = darkModeCheckView;
        this.darkModeMaskContainer = darkModeMaskContainer;
        this.darkModeMaskView = darkModeMaskView;
        this.darkModeText = darkModeText;
        this.handSwitchLayout = handSwitchLayout;
        this.toolbarLayout = toolbarLayout;
        this.normalModeCheckView = normalModeCheckView;
        this.normalModeText = normalModeText;
        this.statusBar = statusBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.toggleButton = toggleButton;
        this.toolbar = toolbar;
        this.toolbarBottomLine = toolbarBottomLine;
        this.viewMessageLocation = viewMessageLocation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityDarkModeSwitchBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // A non-null thunder plus a true answer from canDrop returns drop's result cast to
            // this class, with no lookups. The number 16070 ties the takeover to this method.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 16070)) {
                return (ActivityDarkModeSwitchBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 16070);
            }
        }
        // This runs on every call that was not taken over, and its result is ignored.
        ThunderUtil.canTrace(16070);
        // id is reassigned before each lookup, so a failed lookup leaves its own ID here for the
        // error message. For example, a missing R.id.toggle after the three texts were found
        // leaves id equal to R.id.toggle.
        int id = R.id.auto_switch_layout;
        ConstraintLayout autoSwitchLayout = ViewBindings.findChildViewById(rootView, id);
        if (autoSwitchLayout != null) {
            id = R.id.dark_mode_check_view;
            ImageView darkModeCheckView = ViewBindings.findChildViewById(rootView, id);
            if (darkModeCheckView != null) {
                id = R.id.dark_mode_mask_container;
                FrameLayout darkModeMaskContainer = ViewBindings.findChildViewById(rootView, id);
                if (darkModeMaskContainer != null) {
                    id = R.id.dark_mode_mask_view;
                    ImageView darkModeMaskView = ViewBindings.findChildViewById(rootView, id);
                    if (darkModeMaskView != null) {
                        id = R.id.dark_mode_text;
                        TextView darkModeText = ViewBindings.findChildViewById(rootView, id);
                        if (darkModeText != null) {
                            id = R.id.hand_switch_layout;
                            ConstraintLayout handSwitchLayout = ViewBindings.findChildViewById(rootView, id);
                            if (handSwitchLayout != null) {
                                id = R.id.layout_toolbar;
                                LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                if (toolbarLayout != null) {
                                    id = R.id.normal_mode_check_view;
                                    ImageView normalModeCheckView = ViewBindings.findChildViewById(rootView, id);
                                    if (normalModeCheckView != null) {
                                        id = R.id.normal_mode_text;
                                        TextView normalModeText = ViewBindings.findChildViewById(rootView, id);
                                        if (normalModeText != null) {
                                            id = R.id.status_bar;
                                            // StatusBarView is found by ID like any other child,
                                            // so the layout must contain one under
                                            // R.id.status_bar.
                                            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
                                            if (statusBar != null) {
                                                id = R.id.text1;
                                                TextView firstText = ViewBindings.findChildViewById(rootView, id);
                                                if (firstText != null) {
                                                    id = R.id.text2;
                                                    TextView secondText = ViewBindings.findChildViewById(rootView, id);
                                                    if (secondText != null) {
                                                        id = R.id.text3;
                                                        TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                                                        if (thirdText != null) {
                                                            id = R.id.toggle;
                                                            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
                                                            if (toggleButton != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    id = R.id.toolbar_bottom_line;
                                                                    View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
                                                                    if (toolbarBottomLine != null) {
                                                                        id = R.id.view_message_location;
                                                                        View viewMessageLocation = ViewBindings.findChildViewById(rootView, id);
                                                                        // This is the last lookup, and passing it means all
                                                                        // seventeen children were found.
                                                                        if (viewMessageLocation != null) {
                                                                            // The root is cast here without a check, and a root
                                                                            // of another class throws ClassCastException instead
                                                                            // of the missing-ID error.
                                                                            return new ActivityDarkModeSwitchBinding(
                                                                                    (ConstraintLayout) rootView, autoSwitchLayout, darkModeCheckView,
                                                                                    darkModeMaskContainer,
                                                                                    darkModeMaskView,
                                                                                    darkModeText,
                                                                                    handSwitchLayout,
                                                                                    toolbarLayout,
                                                                                    normalModeCheckView,
                                                                                    normalModeText,
                                                                                    statusBar,
                                                                                    firstText,
                                                                                    secondText,
                                                                                    thirdText,
                                                                                    toggleButton,
                                                                                    toolbar,
                                                                                    toolbarBottomLine,
                                                                                    viewMessageLocation
                                                                            );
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
        }
        // Control reaches this line only after a null lookup. getResourceName throws
        // Resources.NotFoundException if id is unknown, instead of producing the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityDarkModeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class};
            // This takeover uses 16068, a different number from the three-argument overload, so
            // each method can be taken over on its own.
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 16068)) {
                return (ActivityDarkModeSwitchBinding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, thunder, true, 16068);
            }
        }
        ThunderUtil.canTrace(16068);
        // This call goes through the three-argument overload's own thunder check, so a takeover
        // can happen there even when this one declined.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDarkModeSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            // attachToParent is boxed into a Boolean so that it fits the Object array that canDrop
            // and drop receive, alongside boolean.class in argTypes.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 16069)) {
                return (ActivityDarkModeSwitchBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 16069);
            }
        }
        ThunderUtil.canTrace(16069);
        // Attaching is always disabled here, so the inflater returns the layout's own root rather
        // than the parent. bind needs that root to cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_dark_mode_switch, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException. The view is added after inflation with the layout parameters
        // generated above.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so a layout missing a required view is still
        // attached to parent when bind throws.
        return bind(root);
    }
}
