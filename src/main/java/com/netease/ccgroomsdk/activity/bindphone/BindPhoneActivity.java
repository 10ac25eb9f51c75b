/*
 * Lets the user bind a phone, or change a bound one, by showing one of two fragments in the same
 * container, chosen by whether a bound phone is known. onCreate shows a fragment from the locally
 * stored phone, subscribes to EventBus and asks BindPhoneController for bind info. A successful
 * BindPhoneEvent stores the server's BindPhoneConfig and picks the fragment again from the
 * returned mobile. Logout closes the screen. On destroy, a logged-in user who still has no phone
 * and whose config forbids closing is handed to BindPhoneGuard.handleConfig.
 */
package com.netease.ccgroomsdk.activity.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.base.BaseActivity;
import com.netease.ccgroomsdk.activity.bindphone.event.BindPhoneEvent;
import com.netease.ccgroomsdk.activity.bindphone.fragment.BindNewPhoneFragment;
import com.netease.ccgroomsdk.activity.bindphone.fragment.ChangeBindPhoneFragment;
import com.netease.ccgroomsdk.activity.bindphone.guard.BindPhoneGuard;
import com.netease.ccgroomsdk.activity.bindphone.model.BindPhoneConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.bindphone.BindPhoneController;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * After a successful change, the change fragment calls back here and the screen switches to the
 * new-phone fragment.
 */
public class BindPhoneActivity extends BaseActivity implements ChangeBindPhoneFragment.BindSuccessListener{

    /**
     * Both fragment references are null until their show method first runs; each show method hides
     * the other one only if it is added.
     */
    private BindNewPhoneFragment newPhoneFragment;
    private ChangeBindPhoneFragment changePhoneFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }

    /**
     * Stays null until a matching bind-info event arrives; onDestroy skips the guard while it is
     * null.
     */
    private BindPhoneConfig bindConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccgroomsdk__activity_bind_phone);

        initView();
        // Registration comes before the request, so a reply posted after this point reaches
        // onEvent.
        EventBusUtil.register(this);
        BindPhoneController.getInstance().requestBindInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Fixed result value passed to handleConfig.
        int bindPhoneResult = 200;
        if (UserInfoHelper.isLoggedIn() && bindConfig != null) {
            // Applies only when closing is forbidden (can_close is not 1) and no phone is bound
            // yet.
            if (!bindConfig.isCanClose() && StringUtil.isEmptyOrNull(UserInfoHelper.getBindPhone())) {
                BindPhoneGuard.handleConfig(bindConfig, bindPhoneResult);
            }
        }
    }

    private void initView() {
        initTopBar(ResourceUtils.getString(R.string.ccgroomsdk__txt_bind_phone_title));
        showPhoneFragment(UserInfoHelper.getBindPhone());
    }

    private void showPhoneFragment(String phone){
        // A null or empty phone means nothing is bound, so the new-phone fragment is shown;
        // otherwise the change fragment is shown.
        if(StringUtil.isEmptyOrNull(phone)){
            showNewPhoneFragment();
        }else{
            showChangePhoneFragment();
        }
    }

    private void showChangePhoneFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looks up a fragment the FragmentManager may have restored after recreation, so a second
        // copy is not added to the container. The success listener is set only on a newly created
        // instance.
        changePhoneFragment = FragmentUtil.findFragment(getSupportFragmentManager(),ChangeBindPhoneFragment.class);
        if(changePhoneFragment == null){
            changePhoneFragment = new ChangeBindPhoneFragment();
            changePhoneFragment.setBindSuccessListener(this);
            transaction.add(R.id.ccgroomsdk__fragment_container,changePhoneFragment,ChangeBindPhoneFragment.class.getSimpleName());
        }else {
            transaction.show(changePhoneFragment);
        }

        if(newPhoneFragment != null && newPhoneFragment.isAdded()) {
            transaction.hide(newPhoneFragment);
        }
        // Allowing state loss lets the switch run even after state is saved, for example when an
        // event arrives in the background; the change may then not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    private void showNewPhoneFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        newPhoneFragment = FragmentUtil.findFragment(getSupportFragmentManager(),BindNewPhoneFragment.class);
        if(newPhoneFragment == null){
            newPhoneFragment = new BindNewPhoneFragment();
            transaction.add(R.id.ccgroomsdk__fragment_container,newPhoneFragment,BindNewPhoneFragment.class.getSimpleName());
        }else{
            transaction.show(newPhoneFragment);
        }
        if(changePhoneFragment != null && changePhoneFragment.isAdded()){
            transaction.hide(changePhoneFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBindSuccess() {
        showNewPhoneFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent event) {
        // Only code 40 with result 0 and a JSON payload is handled. A missing "mobile" extra gives
        // null, so the new-phone fragment is shown.
        if (event.code == 40 && event.result == 0 &&  event.hasData()) {
            bindConfig = BindPhoneConfig.parse(event.data);
            showPhoneFragment((String)event.getExtra("mobile"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event.isLogout()) {
            // The toast uses the SDK's context because this activity is finishing.
            finish();
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_account_login_other_mobile, Toast.LENGTH_SHORT);

        }
    }

}
