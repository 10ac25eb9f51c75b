/*
 * Shows the login-method screen (mail button, mobile button, optional third-party entrance) while
 * silently trying to read the device's own phone number through the one-pass SDK. onCreateView
 * creates the SDK only when the login config has a one-pass key, then starts a silent fetch. The
 * mobile button routes by the fetch state in mobile, isFetchingPhone, phoneNumberFailed and
 * loginPending. A known number opens quick pass with the number and operator as arguments; a
 * failed or unavailable fetch opens the mobile check page. A local receiver, registered in
 * onViewCreated and removed in onDestroyView, restarts the fetch once phone-state permission is
 * granted.
 */
package com.netease.cbg.urssdk.ui.fragment;

import action.ToastUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.netease.cbg.urssdk.OperatorAgreements;
import com.netease.cbg.urssdk.PermissionHelper;
import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.urs.android.sfl.OnePassSdk;
import com.netease.urs.android.sfl.OnePassSdkFactory;
import com.netease.urs.android.sfl.SdkHelper;
import com.netease.urs.android.sfl.callback.Callback;

import org.json.JSONObject;

public class UrsLoginTypeSelectFragment extends UrsBaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With no config or an empty one-pass key, onePassSdk stays null and fetchPhoneNumber
        // returns at once, so mobile stays empty and the mobile button falls through to the mobile
        // check page.
        if (UrsLoginManager.getInstance().getLoginConfig() != null
                && !TextUtils.isEmpty(UrsLoginManager.getInstance().getLoginConfig().onePassAppKey)) {
            onePassSdk = OnePassSdkFactory.getInstance(UrsLoginManager.getInstance().getProduct());
        }

        // Silent fetch with no dialog and no callback. It sets isFetchingPhone, so a tap on the
        // mobile button during the request waits for the result instead of navigating.
        fetchPhoneNumber(false, null);

        return inflater.inflate(R.layout.urs_fragment_login_type_select, container, false);
    }

    OnePassSdk onePassSdk;
    private TextView tipsView;
    private ImageView logoView;
    private ImageView thirdAccountEntranceView;

    /**
     * Empty until a fetch succeeds; a non-empty value makes the mobile button go straight to quick
     * pass.
     */
    public String mobile = "";
    /**
     * Set by fetchPhoneNumber before the SDK request, so it is already filled whenever a
     * successful fetch fills mobile; navigateToQuickPass calls name() on it.
     */
    public SdkHelper.OperatorType operatorType;

    /**
     * Set only by the SDK error callback; a tap then retries the fetch with a dialog rather than
     * going straight to the mobile check page.
     */
    private boolean phoneNumberFailed = false;
    private boolean isFetchingPhone = false;
    /**
     * Records a tap made during a silent fetch; the fetch callbacks clear it and navigate for the
     * user.
     */
    private boolean loginPending = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageTracker.onPageShow("");

        tipsView = findView(R.id.tv_tips);
        logoView = findView(R.id.iv_logo);
        thirdAccountEntranceView = findView(R.id.iv_third_account_login_entrance);

        View thirdAccountLoginEntranceLayout = findView(R.id.layout_third_account_login);
        JSONObject loginConfig = UrsLoginManager.getExtraConfig();
        //如果三方登录控件不为空才进行自适应
        if (null != thirdAccountLoginEntranceLayout) {
            // optBoolean gives false for a missing key, so an absent flag hides the entrance just
            // like a null extra config.
            if (loginConfig == null || !loginConfig.optBoolean("show_third_login_entrance")) {
                thirdAccountLoginEntranceLayout.setVisibility(View.GONE);
            } else {
                thirdAccountLoginEntranceLayout.setVisibility(View.VISIBLE);
                thirdAccountLoginEntranceLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UrsLoginManager.notifyActivity( getActivity());
                    }
                });
            }
        }

        tipsView.setText(loginManager.getLoginTips());
        // The logo size and image come from the login manager instead of the layout.
        ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
        layoutParams.width = loginManager.getLogoWidth();
        layoutParams.height = loginManager.getLogoHeight();
        logoView.setLayoutParams(layoutParams);
        logoView.setImageResource(loginManager.getLogoResId());
        findView(R.id.btn_login_urs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavController navController = Navigation.findNavController(v);
                if (canNavigateHere(navController)) {
                    navController.navigate(R.id.action_ursLoginTypeSelectFragment_to_ursMailLoginFragment);
                }
            }
        });
        findView(R.id.btn_login_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UrsLoginManager.eventListener!=null){
                    UrsLoginManager.eventListener.onEvent("login_1","");
                }
                // Four cases are checked in order: number known, silent fetch in flight, last
                // fetch failed, or no fetch result at all (no SDK, no permission, or unsupported
                // operator or network).
                if (!TextUtils.isEmpty(mobile)) {
                    navigateToQuickPass();
                } else if (isFetchingPhone) {
                    // isFetchingPhone is cleared here, so a second tap before the result arrives
                    // reaches the last branch and opens the mobile check page. The loading message
                    // gets a 10000 ms timeout.
                    isFetchingPhone = false;
                    loginPending = true;
                    showLoadingMessage("本机号码校验中..");
                    setLoadingTimeout(10000L);
                } else if (phoneNumberFailed) {
                    // Retry with a visible dialog. Here the callback decides the page, and the
                    // permission and operator checks in fetchPhoneNumber also report through its
                    // onError.
                    fetchPhoneNumber(true, new Callback<String>() {
                        @Override
                        public void onSuccess(String phoneNum) {
                            navigateToQuickPass();
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            navigateToMobileLoginCheck();
                        }
                    });
                } else {
                    navigateToMobileLoginCheck();
                }

            }
        });

        // The receiver is registered per view and unregistered in onDestroyView, so each
        // registration here has a matching removal.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_PHONE_STATE_PERMISSION_AGREED");
        intentFilter.addAction("INTENT_THIRD_ACCOUNT_LOGIN_SUCCESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(phoneStateReceiver, intentFilter);
        // Without READ_PHONE_STATE the event listener is asked to open a page for it. A later
        // INTENT_PHONE_STATE_PERMISSION_AGREED broadcast restarts the silent fetch.
        if (!PermissionHelper.hasPermission(getContext(), "android.permission.READ_PHONE_STATE")
                && UrsLoginManager.eventListener != null) {
            UrsLoginManager.eventListener.onOpenPage(getActivity(),"android.permission.READ_PHONE_STATE",1);
        }
    }

    private void navigateToQuickPass() {
        Bundle bundle = new Bundle();
        // Passes the operator enum name and the fetched number to the quick-pass page as
        // arguments.
        bundle.putString("operator_type", operatorType.name());
        bundle.putString("mobile", mobile);
        NavController navController = NavHostFragment.findNavController(this);
        if (canNavigateHere(navController)) {
            navController.
                    navigate(R.id.action_ursLoginTypeSelectFragment_to_ursQuickPassFragment, bundle);
        }
    }

    private void navigateToMobileLoginCheck() {
        NavController navController = NavHostFragment.findNavController(this);
        if (canNavigateHere(navController)) {
            navController.
                    navigate(R.id.action_ursLoginTypeSelectFragment_to_ursMobileLoginCheckFragment);
        }
    }

    /**
     * True only while this fragment is the current destination. A late callback or repeated tap
     * after leaving would otherwise ask for an action that the new destination lacks, and
     * NavController rejects that with an exception.
     */
    private boolean canNavigateHere(NavController navController) {
        return navController.getCurrentDestination() != null &&
                R.id.ursLoginTypeSelectFragment ==
                        navController.getCurrentDestination().getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(phoneStateReceiver);
    }

    BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Permission granted elsewhere, so the silent fetch is retried now that the permission
            // check can pass.
            if (TextUtils.equals(action, "INTENT_PHONE_STATE_PERMISSION_AGREED")) {
                fetchPhoneNumber(false, null);
            } else if (TextUtils.equals(action, "INTENT_THIRD_ACCOUNT_LOGIN_SUCCESS")){
                String code = intent.getStringExtra("code");
                if(!TextUtils.isEmpty(code)){
                    ToastUtils.show(getContext(), "");
                }else{
                    ToastUtils.show(getContext(), "");
                }
            }
        }
    };

    /**
     * showDialog true means a user-started retry with a loading dialog and a 10000 ms timeout. The
     * callback receives the result, including onError(0, "") when the permission or operator check
     * fails.
     */
    private void fetchPhoneNumber(boolean showDialog, Callback<String> callback) {
        if (onePassSdk == null) {
            return;
        }
        // Continues only when the retry count has its 2 bit set: 2 or 3 continue, while 0 or 1
        // return with no callback and no state change.
        if ((UrsLoginManager.getInstance().getRetryCount()&2)==0) {
            return;
        }
        // Cleared before the checks, so a retry that stops at the permission or operator check
        // leaves no failed state, and the next tap goes straight to the mobile check page.
        phoneNumberFailed = false;

        if (showDialog) {
            showLoadingMessage("本机号码校验中..");
            setLoadingTimeout(10000L);
        }
        // hideLoadingDialog runs even for silent fetches that showed nothing.
        if (!PermissionHelper.hasPermission(getContext(), "android.permission.READ_PHONE_STATE")) {
            hideLoadingDialog();
            if (callback != null) {
                callback.onError(0,"");
            }
            return;
        }

        operatorType = SdkHelper.getOperatorType(getContext());
        // Both the SIM operator and the current network type must be in OperatorAgreements'
        // supported sets, otherwise the fetch is reported as failed without calling the SDK.
        if (!OperatorAgreements.operators.contains(operatorType) ||
                !OperatorAgreements.networkTypes.contains(SdkHelper.getNetWorkType(getContext()))) {
            hideLoadingDialog();
            if (callback != null) {
                callback.onError(0,"");
            }
            return;
        }

        // Only silent fetches set isFetchingPhone; a dialog retry already blocks the screen and
        // reports through its callback.
        if (!showDialog) {
            isFetchingPhone = true;
        }
        Log.d("suntest", "tryGetPhoneNumber");
        onePassSdk.tryGetPhoneNumber(new Callback<String>() {

            @Override
            public void onSuccess(final String phoneNumber) {
                // Results can arrive after the fragment is detached; isAdded stops them from
                // touching views or navigating.
                if (!isAdded()) {
                    return;
                }
                isFetchingPhone = false;
                if (showDialog) {
                    hideLoadingDialog();
                }
                mobile = phoneNumber;
                // A callback decides the page itself, so loginPending is cleared to prevent a
                // second navigation below.
                if (callback != null) {
                    callback.onSuccess(phoneNumber);
                    loginPending = false;
                }
                // The user tapped during the silent fetch: open quick pass with the fresh number
                // and close the loading message that the tap showed.
                if (loginPending) {
                    loginPending = false;
                    navigateToQuickPass();
                    hideLoadingDialog();
                }
            }

            @Override
            public void onError(int errCode, final String errMsg) {
                if (!isAdded()) {
                    return;
                }
                // Marks the failure so the next tap retries with a dialog instead of waiting on a
                // request that has ended.
                phoneNumberFailed = true;
                isFetchingPhone = false;
                hideLoadingDialog();
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                    loginPending = false;
                }
                if (loginPending) {
                    loginPending = false;
                    navigateToMobileLoginCheck();
                }
                Log.d("suntest", "onError:" + errCode + ":" + errMsg);
            }
        });
    }




}
