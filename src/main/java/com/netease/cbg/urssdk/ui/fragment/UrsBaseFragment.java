package com.netease.cbg.urssdk.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import action.CommonUtils;
import action.ToastUtils;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.callback.FragmentLifecycleListener;
import com.netease.cbg.urssdk.ui.UrsTitleBar;

/**
 * Base of the URS login screens: the login manager, the title bar (when the layout has one), a
 * loading dialog, error display, page events, and leaving the login activity.
 */
public class UrsBaseFragment extends Fragment {

    protected UrsLoginManager loginManager = UrsLoginManager.getInstance();
    protected UrsTitleBar titleBar;
    protected final PageTracker pageTracker = new PageTracker();

    private Dialog loadingDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loadingTimeout = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
        }
    };

    /**
     * Reports page views to the login manager's event listener.
     */
    public class PageTracker {
        public void onPageShow(String page) {
            if (UrsLoginManager.eventListener != null) {
                String name = TextUtils.isEmpty(page) ? UrsBaseFragment.this.getClass().getSimpleName() : page;
                UrsLoginManager.eventListener.onEvent("urs_page_show", name);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view.findViewById(R.id.tv_title) != null) {
            titleBar = new UrsTitleBar(view);
            if (titleBar.backIcon != null) {
                titleBar.backIcon.setImageResource(loginManager.getNavigationIconResId());
                titleBar.backIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NavHostFragment.findNavController(UrsBaseFragment.this).navigateUp()) {
                            loginManager.onLoginCancel();
                            requireActivity().finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentLifecycleListener listener = loginManager.getProtocolCallback();
        if (listener != null) {
            listener.onFragmentShown(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentLifecycleListener listener = loginManager.getProtocolCallback();
        if (listener != null) {
            listener.onFragmentHidden(this);
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) requireView().findViewById(id);
    }

    /** The view of this screen's layout with the id (the form the SMS verify screen calls). */
    protected View findViewById(int id) {
        return requireView().findViewById(id);
    }

    protected void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * Opens a web page inside the login flow through the navigation action that leads to the
     * web screen.
     */
    protected void openWebPage(String url, String title, int actionId) {
        Bundle args = new Bundle();
        args.putString("key_url", url);
        args.putString("key_title", title);
        NavController controller = NavHostFragment.findNavController(this);
        controller.navigate(actionId, args);
    }

    /**
     * Opens a web page (agreement, account help) on the login flow's web screen.
     */
    protected void openUrl(String url, String title) {
        Bundle args = new Bundle();
        args.putString("key_url", url);
        args.putString("key_title", title);
        NavHostFragment.findNavController(this).navigate(R.id.ursWebFragment, args);
    }

    protected void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.createProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    protected void showLoadingMessage(String message) {
        showLoadingDialog();
        if (loadingDialog != null) {
            CommonUtils.setProgressTip(loadingDialog, message);
        }
    }

    /**
     * Hides the loading dialog by itself after timeoutMillis.
     */
    protected void setLoadingTimeout(long timeoutMillis) {
        handler.removeCallbacks(loadingTimeout);
        handler.postDelayed(loadingTimeout, timeoutMillis);
    }

    protected void hideLoadingDialog() {
        handler.removeCallbacks(loadingTimeout);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows an error as a toast, or as a dialog the user closes.
     */
    protected void showError(String showMsg, boolean isShowToast) {
        if (getActivity() == null || TextUtils.isEmpty(showMsg)) {
            return;
        }
        if (isShowToast) {
            ToastUtils.showCenter(getActivity(), showMsg);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(showMsg)
                    .setPositiveButton(R.string.urs_dialog_ok, null)
                    .show();
        }
    }

    /**
     * Back pressed on this screen; end is true when the whole login is being left. Returns true
     * when the screen handled it itself.
     */
    public boolean onBackPressed(boolean end) {
        return false;
    }

    /**
     * Leaves the login activity, telling its starter whether the login succeeded.
     */
    protected void finishLogin(boolean success) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
