/*
 * Hosts one fragment whose class, title and toolbar visibility come as intent extras under the
 * prefixed EXTRA_ keys. onCreate sets up the toolbar and, only on a fresh start, creates the
 * fragment from its class with all intent extras as arguments and adds it to layout_fragment.
 * onResume clears the callback held by CallbackManager each time the activity comes to the front.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.callback.ActivityCallback;
import com.netease.cbgbase.callback.CallbackManager;
import com.netease.xyqcbg.R;

@Deprecated
public class EmbedFragmentActivity extends CbgBaseActivity {
    private static final String TAG = "EmbedFragmentActivity";
    // prefix that makes the intent extra keys unique to this activity
    private static final String keyPrefix = TAG + "_" + TAG.hashCode() + "_";

    /**
     * A full key is keyPrefix plus the name, e.g. EmbedFragmentActivity_, the hash of TAG, _, then
     * extra_fragment_class; this extra must hold a Fragment subclass as a Serializable Class.
     */
    public static final String EXTRA_FRAGMENT_CLASS = keyPrefix + "extra_fragment_class";
    public static final String EXTRA_TITLE = keyPrefix + "extra_title";
    public static final String EXTRA_SHOW_TITLE = keyPrefix + "extra_show_title";
    public static Thunder thunderState;

    @Override
    protected void onResume() {
        if (thunderState == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 492)) {
            super.onResume();
            // The cast picks the ActivityCallback overload of setCallback for the null argument.
            CallbackManager.getInstance().setCallback((ActivityCallback) null);
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 492);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderState, false, 493)) {
            ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderState, false, 493);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_embed_fragment);
            setupToolbar();
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
            // The toolbar stays visible unless EXTRA_SHOW_TITLE is passed as false.
            if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true)) {
                mToolbar.setVisibility(View.GONE);
            }
            // A restored activity already holds its restored fragment.
            if (savedInstanceState != null) {
                return;
            }
            try {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =
                        mFragmentManager.beginTransaction();

                Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra
                        (EXTRA_FRAGMENT_CLASS);
                // newInstance needs an accessible no-argument constructor; a missing class extra
                // leads to a NullPointerException that the catches below do not handle.
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                // The fragment receives all intent extras as its arguments, including the three
                // EXTRA_ keys.
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction.add(R.id.layout_fragment, fragment);
                fragmentTransaction.commit();
            } catch (InstantiationException e) {
                // On either instantiation failure the stack trace is printed and the fragment
                // container stays empty.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
