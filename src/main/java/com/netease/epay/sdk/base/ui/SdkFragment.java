package com.netease.epay.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.LogicUtil;

import java.util.Map;

/**
 * Base of the SDK's fragments. Added without a container it shows as a dialog (full screen when it
 * implements IFullScreenDialogFragment); the dialog's back key goes to onDialogBackPressed.
 */
public class SdkFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof IFullScreenDialogFragment) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                return onDialogBackPressed();
            }
            return false;
        });
        return dialog;
    }

    /** The back key while this shows as a dialog; true when handled. */
    public boolean onDialogBackPressed() {
        back(null);
        return true;
    }

    /** The activity's back key while this page is on top; true when handled. */
    public boolean handleBackPressed() {
        return backKeyAction();
    }

    /** This page's own use of the back key (e.g. closing a sheet first); true when it used it. */
    public boolean backKeyAction() {
        return false;
    }

    /** Opens the next page of the flow over this one; back returns here. */
    public void addNextFragment2Activity(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentLayoutActivity) {
            ((FragmentLayoutActivity) activity).setContentFragment(fragment);
        } else {
            LogicUtil.showFragmentWithHide(fragment, activity, true);
        }
    }

    /** Applies the light or dark theme to the page's views again, after they were filled or changed. */
    public void updateViews(View view) {
        if (view != null && getContext() != null) {
            LightDarkSupport.setLightOrDarkMode(getContext(), view);
        }
    }

    /** Leaves this page: a dialog is dismissed, a page returns to the previous one or closes the activity. */
    protected void back(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LogicUtil.hideSoftInput(activity);
        if (getShowsDialog() && getDialog() != null) {
            dismissAllowingStateLoss();
        } else if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    /** Sets up this page's dialog when it shows as one: a see-through window around the layout, kept on an outside touch. */
    protected void initDialogConfig() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /** A view of this fragment's layout (after onCreateView). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findV(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    /** Closes the keyboard this view typed into. */
    protected void hideSoftInput(View view) {
        InputMethodManager imm = view == null ? null : (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the field and opens the keyboard on it. */
    protected void forceShowKeyboard(View view) {
        LogicUtil.showSoftInput(view);
    }

    /** Opens the keyboard on the field after the delay (e.g. once a dialog above it has closed). */
    protected void forceShowKeyboard(final View view, long delayMs) {
        if (view != null) {
            view.postDelayed(() -> LogicUtil.showSoftInput(view), delayMs);
        }
    }

    /** A page event of this fragment for the running business. */
    public void trackData(String page, String element, String action, Map<String, String> params) {
        String biz = CoreData.biz == null ? null : CoreData.biz.getBizDesc();
        EpayDaTrackUtil.trackEvent(biz, getClass().getSimpleName(), page, element, action, params);
    }
}
