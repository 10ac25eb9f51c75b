package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.netease.cbg.R;
import com.netease.cbg.fragments.CbgSinglePageFragment;

/**
 * Generic host page: shows one fragment, named by class in the intent, with its arguments.
 */
public class ContainerActivity extends CbgBaseActivity {

    public static final String KEY_FRAGMENT_CLASS = "key_fragment_class";
    public static final String KEY_FRAGMENT_ARGS = "key_fragment_args";
    public static final String KEY_NEED_LOGIN = "key_need_login";
    private static final String TAG_FRAGMENT = "container_fragment";

    /** A hosted fragment that wants the page's touch events first. */
    public interface ActivityCallback {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    /** A full page shown in this host: its toolbar has a back button that closes the page. */
    public static class SinglePageFragment extends CbgSinglePageFragment {
    }

    private Fragment mFragment;

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        if (args != null) {
            intent.putExtra(KEY_FRAGMENT_ARGS, args);
            String product = args.getString("product");
            if (product != null) {
                intent.putExtra("product", product);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void showFragment(Context context, Class<? extends Fragment> fragmentClass) {
        showFragment(context, fragmentClass, null);
    }

    public static void showFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        showFragment(context, fragmentClass, args, false);
    }

    /** With needLogin the page asks for login first and shows the fragment once logged in. */
    public static void showFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle args, boolean needLogin) {
        Intent intent = createIntent(context, fragmentClass, args);
        intent.putExtra(KEY_NEED_LOGIN, needLogin);
        context.startActivity(intent);
    }

    public static void showFragmentForResult(Activity activity, Class<? extends Fragment> fragmentClass, Bundle args, int requestCode) {
        activity.startActivityForResult(createIntent(activity, fragmentClass, args), requestCode);
    }

    public static void showFragmentForResult(Fragment fragment, Class<? extends Fragment> fragmentClass, Bundle args, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.requireContext(), fragmentClass, args), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        mFragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (mFragment != null) {
            return;
        }
        if (getIntent().getBooleanExtra(KEY_NEED_LOGIN, false) && !checkIsLogin()) {
            checkAndLogin(this::showFragment);
        } else {
            showFragment();
        }
    }

    private void showFragment() {
        String className = getIntent().getStringExtra(KEY_FRAGMENT_CLASS);
        if (className == null) {
            finish();
            return;
        }
        mFragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        mFragment.setArguments(getIntent().getBundleExtra(KEY_FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, mFragment, TAG_FRAGMENT)
                .commitNowAllowingStateLoss();
    }

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFragment instanceof ActivityCallback && ((ActivityCallback) mFragment).dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
