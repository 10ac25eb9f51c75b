/*
 * Holds typed references to the views of a settings screen layout, so callers can reach each row
 * without looking it up again. The static bind method is the only way to build an instance. It
 * first hands the call to ThunderUtil when the shared static thunderData is set. Otherwise it
 * finds each required child of the given root by id, in a fixed order, and passes them all to the
 * private constructor. If a lookup returns null, it stops at that id and throws a
 * NullPointerException naming the resource.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.HorizontalItem;

/**
 * Implements ViewBinding, so getRoot gives code that holds only the binding the view to attach,
 * for example as a screen's content view.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Static and shared by every caller of bind; while it is null, bind skips the ThunderUtil
     * branch and always does the normal lookups.
     */
    public static Thunder thunderData;
    @NonNull
    public final HorizontalItem aboutItem;
    @NonNull
    public final FrameLayout darkModeMaskContainer;
    @NonNull
    public final ImageView darkModeMaskView;
    @NonNull
    public final HorizontalItem appPushMsgItem;
    @NonNull
    public final HorizontalItem cancelAccountItem;
    @NonNull
    public final HorizontalItem clearCacheItem;
    @NonNull
    public final HorizontalItem darkModeSwitchItem;
    @NonNull
    public final HorizontalItem debugToolItem;
    @NonNull
    public final HorizontalItem feedbackItem;
    @NonNull
    public final HorizontalItem markItem;
    @NonNull
    public final HorizontalItem paySettingItem;
    @NonNull
    public final HorizontalItem privacyCollectedItem;
    @NonNull
    public final HorizontalItem privacyLicenseItem;
    @NonNull
    public final HorizontalItem privacyLicenseThirdPartyItem;
    @NonNull
    public final HorizontalItem protocolItem;
    @NonNull
    public final HorizontalItem pushMsgItem;
    @NonNull
    public final HorizontalItem setAuthorityItem;
    @NonNull
    public final HorizontalItem setEquipItem;
    @NonNull
    public final HorizontalItem toggleReactItem;
    @NonNull
    public final HorizontalItem versionInfoItem;
    @NonNull
    public final TextView logoutView;
    /**
     * Backs getRoot; bind passes the same cast root view here and to rootContainer, so both fields
     * refer to one object.
     */
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Public view of the same root FrameLayout that getRoot returns, for callers that want it as a
     * field rather than through the interface method.
     */
    @NonNull
    public final FrameLayout rootContainer;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     * The constructor itself only stores the references and does not check them.
     */
    private ActivitySettingBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull HorizontalItem aboutItem,
            @NonNull FrameLayout darkModeMaskContainer,
            @NonNull ImageView darkModeMaskView,
            @NonNull HorizontalItem appPushMsgItem,
            @NonNull HorizontalItem cancelAccountItem,
            @NonNull HorizontalItem clearCacheItem,
            @NonNull HorizontalItem darkModeSwitchItem,
            @NonNull HorizontalItem debugToolItem,
            @NonNull HorizontalItem feedbackItem,
            @NonNull HorizontalItem markItem,
            @NonNull HorizontalItem paySettingItem,
            @NonNull HorizontalItem privacyCollectedItem,
            @NonNull HorizontalItem privacyLicenseItem,
            @NonNull HorizontalItem privacyLicenseThirdPartyItem,
            @NonNull HorizontalItem protocolItem,
            @NonNull HorizontalItem pushMsgItem,
            @NonNull HorizontalItem setAuthorityItem,
            @NonNull HorizontalItem setEquipItem,
            @NonNull HorizontalItem toggleReactItem,
            @NonNull HorizontalItem versionInfoItem,
            @NonNull TextView logoutView,
            @NonNull FrameLayout rootContainer
    ) {
        // Assignment order does not matter here, because all fields are final and nothing is read
        // until construction ends.
        this.rootLayout = rootLayout;
        this.aboutItem = aboutItem;
        this.darkModeMaskContainer = darkModeMaskContainer;
        this.darkModeMaskView = darkModeMaskView;
        this.appPushMsgItem = appPushMsgItem;
        this.cancelAccountItem = cancelAccountItem;
        this.clearCacheItem = clearCacheItem;
        this.darkModeSwitchItem = darkModeSwitchItem;
        this.debugToolItem = debugToolItem;
        this.feedbackItem = feedbackItem;
        this.markItem = markItem;
        this.paySettingItem = paySettingItem;
        this.privacyCollectedItem = privacyCollectedItem;
        this.privacyLicenseItem = privacyLicenseItem;
        this.privacyLicenseThirdPartyItem = privacyLicenseThirdPartyItem;
        this.protocolItem = protocolItem;
        this.pushMsgItem = pushMsgItem;
        this.setAuthorityItem = setAuthorityItem;
        this.setEquipItem = setEquipItem;
        this.toggleReactItem = toggleReactItem;
        this.versionInfoItem = versionInfoItem;
        this.logoutView = logoutView;
        this.rootContainer = rootContainer;
    }

    /**
     * Returns exactly the view passed to bind, narrowed to FrameLayout, not a new or wrapped view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Expects rootView to be an already inflated FrameLayout that contains every listed id
     * somewhere among its descendants.
     */
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Hotfix hook: a patched implementation may replace this method
        Thunder thunder = ActivitySettingBinding.thunderData;
        // The ThunderUtil branch is checked only when thunderData has been set. Both calls get the
        // same one-element argument array, the View parameter type, a null receiver (bind is
        // static), true and 15812.
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            // When canDrop returns true, the object from drop is cast to ActivitySettingBinding
            // and returned as is. None of the lookups below run, and no null check is made on that
            // result.
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 15812)) {
                return (ActivitySettingBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        ActivitySettingBinding.thunderData, true, 15812);
            }
        }
        // Runs on the normal path only, after the ThunderUtil branch has declined, and before any
        // view lookup.
        ThunderUtil.canTrace(15812);
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed, for the error message.
        int id;
        // Each null lookup breaks out of this block, which skips the return and falls through to
        // the throw. A complete match is the only way to leave the block by return.
        missingId:
        {
            // Lookups run in this fixed order, and only the first missing id is reported. If both
            // item_mark and logout_view were absent, the message would name item_mark, because the
            // search stops there.
            id = R.id.about;
            // findChildViewById searches rootView's descendants and returns null when nothing has
            // that id. The cast throws ClassCastException if a view with the id exists but is not
            // a HorizontalItem.
            HorizontalItem aboutItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (aboutItem == null) {
                // Leaves the block with id still set to R.id.about, so the exception below names
                // that resource.
                break missingId;
            }
            id = R.id.dark_mode_mask_container;
            FrameLayout darkModeMaskContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (darkModeMaskContainer == null) {
                break missingId;
            }
            id = R.id.dark_mode_mask_view;
            ImageView darkModeMaskView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (darkModeMaskView == null) {
                break missingId;
            }
            id = R.id.item_app_push_msg;
            HorizontalItem appPushMsgItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (appPushMsgItem == null) {
                break missingId;
            }
            id = R.id.item_cancel_account;
            HorizontalItem cancelAccountItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (cancelAccountItem == null) {
                break missingId;
            }
            id = R.id.item_clear_cache;
            HorizontalItem clearCacheItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (clearCacheItem == null) {
                break missingId;
            }
            id = R.id.item_dark_mode_switch;
            HorizontalItem darkModeSwitchItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (darkModeSwitchItem == null) {
                break missingId;
            }
            id = R.id.item_debug_tool;
            HorizontalItem debugToolItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (debugToolItem == null) {
                break missingId;
            }
            id = R.id.item_feedback;
            HorizontalItem feedbackItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (feedbackItem == null) {
                break missingId;
            }
            id = R.id.item_mark;
            HorizontalItem markItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (markItem == null) {
                break missingId;
            }
            id = R.id.item_pay_setting;
            HorizontalItem paySettingItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (paySettingItem == null) {
                break missingId;
            }
            id = R.id.item_privacy_collected;
            HorizontalItem privacyCollectedItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (privacyCollectedItem == null) {
                break missingId;
            }
            id = R.id.item_privacy_license;
            HorizontalItem privacyLicenseItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (privacyLicenseItem == null) {
                break missingId;
            }
            id = R.id.item_privacy_license_third_party;
            HorizontalItem privacyLicenseThirdPartyItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (privacyLicenseThirdPartyItem == null) {
                break missingId;
            }
            id = R.id.item_protocol;
            HorizontalItem protocolItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (protocolItem == null) {
                break missingId;
            }
            id = R.id.item_push_msg;
            HorizontalItem pushMsgItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (pushMsgItem == null) {
                break missingId;
            }
            id = R.id.item_set_authority;
            HorizontalItem setAuthorityItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (setAuthorityItem == null) {
                break missingId;
            }
            id = R.id.item_set_equip;
            HorizontalItem setEquipItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (setEquipItem == null) {
                break missingId;
            }
            id = R.id.item_toggle_react;
            HorizontalItem toggleReactItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (toggleReactItem == null) {
                break missingId;
            }
            id = R.id.item_version_info;
            HorizontalItem versionInfoItem = (HorizontalItem) ViewBindings.findChildViewById(rootView, id);
            if (versionInfoItem == null) {
                break missingId;
            }
            id = R.id.logout_view;
            TextView logoutView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (logoutView == null) {
                break missingId;
            }
            // No lookup here: the root itself becomes the container. This cast throws
            // ClassCastException if the layout's root view is not a FrameLayout.
            FrameLayout rootContainer = (FrameLayout) rootView;
            // The argument order must match the constructor's parameter list. Several parameters
            // share the HorizontalItem type, so a swap would still compile but would bind the
            // wrong rows.
            return new ActivitySettingBinding(rootContainer, aboutItem, darkModeMaskContainer, darkModeMaskView,
                    appPushMsgItem, cancelAccountItem, clearCacheItem, darkModeSwitchItem, debugToolItem,
                    feedbackItem, markItem, paySettingItem, privacyCollectedItem, privacyLicenseItem,
                    privacyLicenseThirdPartyItem, protocolItem, pushMsgItem, setAuthorityItem, setEquipItem,
                    toggleReactItem, versionInfoItem, logoutView, rootContainer);
        }
        // Reached only through a break. getResourceName turns the saved numeric id back into its
        // full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // The name is added to a fixed prefix with concat. For example, a failed item_mark lookup
        // produces a message that ends with the full resource name of item_mark.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
