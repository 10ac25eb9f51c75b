/*
 * Static helpers that gate chat and recharge behind privacy-policy agreement and phone binding,
 * and show related dialogs. showGuard decides from the login type and stored user flags whether to
 * show a dialog. The dialog's text links the policy phrase to an in-app browser dialog. Its
 * confirm button either records agreement or opens BindPhoneActivity. A static flag keeps
 * showNoBindPhoneTips from stacking a second tip.
 */
package com.netease.ccgroomsdk.activity.bindphone.guard;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.bindphone.BindPhoneActivity;
import com.netease.ccgroomsdk.activity.bindphone.model.BindPhoneConfig;
import com.netease.ccgroomsdk.activity.browser.dialog.RoomWebBrowserDialogFragment;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.cc.utils.dialog.EffectDialog;

public class BindPhoneGuard {

    /**
     * Shared across all activities; set when the tip opens and cleared only in that dialog's two
     * button handlers.
     */
    private static boolean bindTipShown;

    public static void handleConfig(@NonNull final BindPhoneConfig config, int result) {
    }

    public static void showCallPhoneError(Context context) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }

        final EffectDialog dialog = new EffectDialog(context);
        dialog.setMessageLeftAligned(true)
                .setDialogCancelable(true).setCanceledOnTouch(true).setDialogTitle((CharSequence) null)
                .setMessage(ResourceUtils.getString(R.string.ccgroomsdk__tip_text_call_phone_error, "55501234"))
                .setPositiveButtonText(ResourceUtils.getString(R.string.ccgroomsdk__txt_understand))
                .setPositiveButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonColor()
                .show();
    }

    public static boolean showChatGuard(@NonNull FragmentActivity activity) {
        // Returns true when a dialog was shown, in which case the caller should stop the chat
        // action.
        return showGuard(TYPE_CHAT, activity);
    }

    public static boolean showRechargeGuard(@NonNull FragmentActivity activity) {
        // Same contract as showChatGuard, for recharging.
        return showGuard(TYPE_RECHARGE, activity);
    }

    private static final short TYPE_CHAT = 1;
    private static final short TYPE_RECHARGE = 2;

    private static boolean showGuard(final short type, @NonNull final FragmentActivity activity) {
        final int loginType = LoginController.getInstance().loginType;
        // Login types 5 and 6 set isThird, which counts as phone-bound even without a real
        // binding.
        final boolean isThird = loginType == 5 || loginType == 6;
        final boolean agreedPrivacy = UserInfoHelper.isPrivacyAgreed();
        final boolean bindPhoneEnabled = UserInfoHelper.isRealBindPhone() || isThird;
        // Nothing to show when the user has agreed and counts as bound.
        if (agreedPrivacy && bindPhoneEnabled) {
            return false;
        }

        String msg = null;
        String confirmBtnText = "";
        // A message is built only when privacy is not agreed. Trace: agreed with no phone leaves
        // msg null and returns false with no dialog. Not agreed but bound gives the plain agree
        // text. Neither gives the agree-and-bind text.
        switch (type) {
            case TYPE_CHAT:
                if (!agreedPrivacy) {
                    msg = ResourceUtils.getString(bindPhoneEnabled ? R.string.ccgroomsdk__tip_chat_without_agree_privacy_policy : R.string.ccgroomsdk__tip_chat_without_agree_privacy_policy_and_bind_phone);
                    confirmBtnText = ResourceUtils.getString(bindPhoneEnabled ? R.string.ccgroomsdk__txt_agree : R.string.ccgroomsdk__txt_agree_and_bind);
                }
                break;
            case TYPE_RECHARGE:
                if (!agreedPrivacy) {
                    msg = ResourceUtils.getString(bindPhoneEnabled ? R.string.ccgroomsdk__tip_recharge_without_agree_privacy_policy : R.string.ccgroomsdk__tip_recharge_without_agree_privacy_policy_and_bind_phone);
                    confirmBtnText = ResourceUtils.getString(bindPhoneEnabled ? R.string.ccgroomsdk__txt_agree : R.string.ccgroomsdk__txt_agree_and_bind);
                }
                break;
        }

        if (StringUtil.isValidString(msg)) {
            final EffectDialog dialog = new EffectDialog(activity);

            dialog.setNegativeButtonTextColor(ResourceUtils.getColor(R.color.ccgroomsdk__color_main));
            DialogUtils.showNiftyDialog(dialog,
                    null,
                    linkPrivacyPolicy(msg, activity),
                    ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    },
                    confirmBtnText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Agreement is stored only when binding is already satisfied. In the
                            // agree-and-bind case the flag is left unset and BindPhoneActivity
                            // opens instead.
                            if (!agreedPrivacy && bindPhoneEnabled) {
                                UserInfoHelper.setPrivacyAgreed(true);
                            }
                            dialog.dismiss();
                            if (!bindPhoneEnabled) {
                                activity.startActivity(BindPhoneActivity.createIntent(activity));
                            }
                        }
                    },
                    true);
            // The dialog is showing, so the caller is told to block the action.
            return true;
        }

        return false;
    }

    /**
     * The message must contain the privacy-policy text: indexOf returns -1 otherwise, and setSpan
     * rejects a negative start.
     */
    private static SpannableString linkPrivacyPolicy(@NonNull String msg, @NonNull final FragmentActivity activity) {
        final String privacyPolicy = ResourceUtils.getString(R.string.ccgroomsdk__txt_privacy_policy);
        final int start = msg.indexOf(privacyPolicy);
        // End is exclusive: a phrase of length 4 found at index 10 spans characters 10 to 13.
        int end = start + privacyPolicy.length();
        SpannableString spannableString = new SpannableString(msg);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard before the browser dialog covers the screen.
                UiUtils.hideSoftInput(activity, view);
                openPrivacyPolicy(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in its own colour and without an underline.
                ds.setColor(ResourceUtils.getColor(R.color.color_31a7e5));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private static void openPrivacyPolicy(@NonNull FragmentActivity activity) {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setLink(UrlBuilder.build(ServerUrls.privacyPolicyUrl));
        // White background in both orientations.
        bundle.setPortraitBgColor("ffffff");
        bundle.setLandscapeBgColor("ffffff");
        FragmentUtil.showDialogIfAbsent(activity.getSupportFragmentManager(), RoomWebBrowserDialogFragment.newInstance(bundle));
    }

    public static void showNoBindPhoneTips(@NonNull final FragmentActivity activity) {
        // While one tip is up, further calls return without a second dialog.
        if (bindTipShown) {
            return;
        }

        bindTipShown = true;
        final EffectDialog dialog = new EffectDialog(activity);

        dialog.setNegativeButtonTextColor(ResourceUtils.getColor(R.color.ccgroomsdk__color_main));
        DialogUtils.showNiftyDialog(dialog,
                null,
                ResourceUtils.getString(R.string.ccgroomsdk__txt_no_bind_phone_tips),
                ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindTipShown = false;
                        dialog.dismiss();
                    }
                },
                ResourceUtils.getString(R.string.ccgroomsdk__txt_go_to_bind),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is cleared before opening BindPhoneActivity so a later call can
                        // show the tip again.
                        bindTipShown = false;
                        dialog.dismiss();
                        if (activity != null) {
                            activity.startActivity(BindPhoneActivity.createIntent(activity));
                        }
                    }
                },
                false);
    }
}
