/*
 * Inflates or binds the dialog_authorize_login layout, whose root must be a ConstraintLayout, and
 * exposes ten child views: four ImageViews, four TextViews, a Button and an inner
 * ConstraintLayout. Control runs from inflate(inflater) to inflate(inflater, parent, attach) to
 * bind, and each step first checks ThunderUtil when thunderInfo is set and can return its object
 * instead. bind looks up the ten ids in a fixed order and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogAuthorizeLoginBinding implements ViewBinding {
    /**
     * Static value shared by inflate and bind. When it is null, every ThunderUtil check is
     * skipped.
     */
    public static Thunder thunderInfo;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView closeDialogImage;

    /**
     * An inner ConstraintLayout found by id below the root, separate from rootView.
     */
    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final Button loginBtn;

    @NonNull
    public final TextView loginHintText;

    @NonNull
    public final TextView otherLoginWayText;

    @NonNull
    public final ImageView sourceApp;

    @NonNull
    public final TextView sourceAppName;

    @NonNull
    public final ImageView targetApp;

    @NonNull
    public final TextView targetAppName;

    /**
     * Private, so only bind creates instances, after confirming that each argument is non-null.
     */
    private DialogAuthorizeLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull ImageView closeDialogImage, @NonNull ConstraintLayout firstLayout,
            @NonNull Button loginBtn, @NonNull TextView loginHintText,
            @NonNull TextView otherLoginWayText, @NonNull ImageView sourceApp,
            @NonNull TextView sourceAppName, @NonNull ImageView targetApp,
            @NonNull TextView targetAppName) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.closeDialogImage = closeDialogImage;
        this.firstLayout = firstLayout;
        this.loginBtn = loginBtn;
        this.loginHintText = loginHintText;
        this.otherLoginWayText = otherLoginWayText;
        this.sourceApp = sourceApp;
        this.sourceAppName = sourceAppName;
        this.targetApp = targetApp;
        this.targetAppName = targetAppName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached root, because it forwards a null parent and false to the overload below.
     */
    @NonNull
    public static DialogAuthorizeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArray,
                    null, thunderInfo, true, 16587)) {
                return (DialogAuthorizeLoginBinding) ThunderUtil.drop(new Object[]{inflater},
                        clsArray, null, thunderInfo, true, 16587);
            }
        }
        ThunderUtil.canTrace(16587);
        // The overload repeats the ThunderUtil check with constant 16588, so a replacement can
        // still come from there even when this method's check found none.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static DialogAuthorizeLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                    clsArray, null, thunderInfo, true, 16588)) {
                return (DialogAuthorizeLoginBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                        clsArray, null, thunderInfo, true, 16588);
            }
        }
        ThunderUtil.canTrace(16588);
        // Inflating with attachToRoot false returns the layout root itself, which bind needs,
        // while parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_authorize_login, parent, false);
        // addView is called on parent directly here, so parent must be non-null on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the same view tree is checked either way.
        return bind(root);
    }

    /**
     * Returns a binding once all ten children are found, or the ThunderUtil replacement when
     * canDrop approves. A missing child ends in a NullPointerException that names its id.
     */
    @NonNull
    public static DialogAuthorizeLoginBinding bind(@NonNull View rootView) {
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArray,
                    null, thunderInfo, true, 16589)) {
                return (DialogAuthorizeLoginBinding) ThunderUtil.drop(new Object[]{rootView},
                        clsArray, null, thunderInfo, true, 16589);
            }
        }
        ThunderUtil.canTrace(16589);

        // Set before each lookup, so after a break it holds the missing id. If login_btn is
        // absent, arrow, close_dialog_image and first_layout are found first, and the message
        // names login_btn.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.close_dialog_image;
            ImageView closeDialogImage = ViewBindings.findChildViewById(rootView, id);
            if (closeDialogImage == null) {
                break missingId;
            }

            id = R.id.first_layout;
            ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.login_btn;
            Button loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.login_hint_text;
            TextView loginHintText = ViewBindings.findChildViewById(rootView, id);
            if (loginHintText == null) {
                break missingId;
            }

            id = R.id.other_login_way_text;
            TextView otherLoginWayText = ViewBindings.findChildViewById(rootView, id);
            if (otherLoginWayText == null) {
                break missingId;
            }

            id = R.id.source_app;
            ImageView sourceApp = ViewBindings.findChildViewById(rootView, id);
            if (sourceApp == null) {
                break missingId;
            }

            id = R.id.source_app_name;
            TextView sourceAppName = ViewBindings.findChildViewById(rootView, id);
            if (sourceAppName == null) {
                break missingId;
            }

            id = R.id.target_app;
            ImageView targetApp = ViewBindings.findChildViewById(rootView, id);
            if (targetApp == null) {
                break missingId;
            }

            id = R.id.target_app_name;
            TextView targetAppName = ViewBindings.findChildViewById(rootView, id);
            if (targetAppName == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after every lookup has passed, so
            // any other root type throws ClassCastException at this point.
            return new DialogAuthorizeLoginBinding((ConstraintLayout) rootView, arrow,
                    closeDialogImage, firstLayout, loginBtn, loginHintText, otherLoginWayText,
                    sourceApp, sourceAppName, targetApp, targetAppName);
        }
        // Reached only through a break. The id is turned into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
